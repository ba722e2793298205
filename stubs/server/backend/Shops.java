/* Backend replacement (see BackendServer): shops (list, add, details, receipt codes), merchant
 * info with its regions and industries, staff and their roles, user-info templates, and the
 * tables of food mode. The licence in force limits how many shops and staff a boss may have. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Settings.nonNull;
import static backend.Settings.record;
import static backend.Settings.settings;
import static backend.Accounts.shop;

class Shops {

    /** Without a licence in force a boss may keep this many shops and this many staff per shop. */
    static final int FREE_SHOPS = 1;
    static final int FREE_STAFF = 2;
    /** Regions: provinceId, provinceName, cityId, cityName, regionId, regionName. */
    static final String[][] REGIONS = {
            {"11", "北京市", "1101", "北京市", "110101", "东城区"},
            {"11", "北京市", "1101", "北京市", "110105", "朝阳区"},
            {"44", "广东省", "4401", "广州市", "440106", "天河区"},
            {"44", "广东省", "4403", "深圳市", "440305", "南山区"},
            {"81", "香港特别行政区", "", "", "", ""},
    };
    /** Industries: id, tradeName. */
    static final String[][] INDUSTRIES = {{"1", "餐饮"}, {"2", "美容美发"}, {"3", "零售"}, {"4", "洗车"}};

    static void register(BackendServer server) {
        final State state = server.state;
        server.route("/auth/biz/shop/shopList", request -> {
            Map<String, Object> data = Settings.ok();
            Accounts.putShops(state, request.account, data);
            return data;
        });
        server.route("/auth/biz/shop/checkAddShop", request -> {
            checkAddShop(state, request.account);
            return Settings.ok();
        });
        server.route("/auth/biz/shop/completeInfo", request -> {
            String regionId = request.require("regionId");
            boolean known = false;
            for (String[] region : REGIONS) {
                known |= regionId.equals(region[0]) || regionId.equals(region[2]) || regionId.equals(region[4]);
            }
            String industryId = request.require("industryId");
            boolean industry = false;
            for (String[] row : INDUSTRIES) {
                industry |= row[0].equals(industryId);
            }
            if (!known || !industry) {
                throw new BackendServer.ApiError(1, "请选择地区和行业");
            }
            state.bizInfo.put(request.account.id, record("regionId", regionId, "industryId", industryId,
                    "bizName", request.require("bizName").trim()));
            return Settings.ok();
        });
        server.route("/auth/biz/shop/addShop", request -> {
            checkAddShop(state, request.account);
            State.Shop shop = state.addShop(request.require("shopName").trim(), request.account);
            Map<String, Object> settings = settings(state, shop.id);
            settings.put("shopPhone", request.require("shopPhone").trim());
            settings.put("address", request.require("address").trim());
            return Settings.ok();
        });
        server.route("/auth/biz/shop/shopInfo", request -> shopData(state, shop(state, request), request.account));
        server.route("/auth/biz/shop/getReceiptQr", request -> shopData(state, shop(state, request), request.account));
        server.route("/auth/biz/shop/editShop", request -> {
            State.Shop shop = shop(state, request);
            if (!"boss".equals(Accounts.role(shop, request.account)) && !"admin".equals(Accounts.role(shop, request.account))) {
                throw new BackendServer.ApiError(3002, "没有权限");
            }
            Map<String, Object> settings = settings(state, shop.id);
            shop.name = request.require("shopName").trim();
            settings.put("shopPhone", request.require("shopPhone").trim());
            settings.put("address", request.require("address").trim());
            if (request.get("aliPayCode") != null) {
                settings.put("aliPayQr", request.get("aliPayCode"));
            }
            if (request.get("weChatPayCode") != null) {
                settings.put("weChatPayQr", request.get("weChatPayCode"));
            }
            return Settings.ok();
        });
        server.route("/auth/address/province", request -> {
            List<Object> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (String[] region : REGIONS) {
                if (!seen.contains(region[0])) {
                    seen.add(region[0]);
                    list.add(record("provinceId", region[0], "provinceName", region[1]));
                }
            }
            return list;
        });
        server.route("/auth/address/city", request -> level(request.require("provinceId"), 0, 2, "cityId", "cityName"));
        server.route("/auth/address/region", request -> level(request.require("cityId"), 2, 4, "regionId", "regionName"));
        server.route("/auth/industry/list", request -> {
            List<Object> list = new ArrayList<>();
            for (String[] industry : INDUSTRIES) {
                list.add(record("id", industry[0], "tradeName", industry[1]));
            }
            return list;
        });

        // Staff of a shop and their roles.
        server.route("/auth/biz/emp/empList", request -> {
            State.Shop shop = shop(state, request);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> employee : state.employees) {
                if (shop.id.equals(employee.get("shopId"))) {
                    list.add(record("id", employee.get("id"), "empName", employee.get("empName"), "empPhone", employee.get("empPhone"),
                            "createTime", employee.get("createTime"), "remarks", employee.get("remarks"),
                            "isManager", employee.get("isManager"),
                            "isBoss", shop.adminIds.contains(employee.get("accountId")) ? "1" : "0"));
                }
            }
            return list;
        });
        server.route("/auth/biz/emp/addEmp", request -> {
            State.Shop shop = manageable(state, request);
            int staff = 0;
            for (Map<String, Object> employee : state.employees) {
                staff += shop.id.equals(employee.get("shopId")) ? 1 : 0;
            }
            String[] license = Settings.license(state, shop);
            int limit = license == null ? FREE_STAFF : Integer.parseInt(license[5]);
            if (staff >= limit) {
                throw new BackendServer.ApiError(3403, "当前版本最多可添加" + limit + "名员工");
            }
            String phone = phone(request.require("empPhone"));
            State.Account account = state.accountByPhone(phone);
            if (account == null) {
                account = new State.Account(state.newId(), phone);
                state.accounts.put(account.id, account);
            }
            if (Accounts.role(shop, account) != null) {
                throw new BackendServer.ApiError(3404, "该手机号已是本店员工");
            }
            shop.employeeIds.add(account.id);
            state.employees.add(record("id", state.newId(), "shopId", shop.id, "accountId", account.id,
                    "empName", request.require("empName").trim(), "empPhone", phone, "createTime", request.require("createTime"),
                    "remarks", nonNull(request.get("remarks")), "isManager", "0"));
            return Settings.ok();
        });
        server.route("/auth/biz/emp/editEmp", request -> {
            State.Shop shop = manageable(state, request);
            Map<String, Object> employee = employee(state, shop, request.require("bizEmpId"));
            String phone = phone(request.require("empPhone"));
            if (!phone.equals(employee.get("empPhone"))) {
                State.Account other = state.accountByPhone(phone);
                if (other != null && Accounts.role(shop, other) != null) {
                    throw new BackendServer.ApiError(3404, "该手机号已是本店员工");
                }
                State.Account account = other != null ? other : new State.Account(state.newId(), phone);
                state.accounts.put(account.id, account);
                replace(shop.employeeIds, (String) employee.get("accountId"), account.id);
                replace(shop.adminIds, (String) employee.get("accountId"), account.id);
                employee.put("accountId", account.id);
                employee.put("empPhone", phone);
            }
            employee.put("empName", request.require("empName").trim());
            employee.put("createTime", request.require("createTime"));
            employee.put("remarks", nonNull(request.get("remarks")));
            return Settings.ok();
        });
        server.route("/auth/biz/emp/delEmp", request -> {
            State.Shop shop = manageable(state, request);
            Map<String, Object> employee = employee(state, shop, request.require("bizEmpId"));
            state.employees.remove(employee);
            shop.employeeIds.remove(employee.get("accountId"));
            shop.adminIds.remove(employee.get("accountId"));
            return Settings.ok();
        });
        server.route("/auth/biz/emp/setManager", request -> {
            State.Shop shop = manageable(state, request);
            Map<String, Object> chosen = employee(state, shop, request.require("bizEmpId"));
            for (Map<String, Object> employee : state.employees) {
                if (shop.id.equals(employee.get("shopId"))) {
                    employee.put("isManager", employee == chosen ? "1" : "0");
                }
            }
            return Settings.ok();
        });
        server.route("/auth/biz/emp/setBusinessAdmin", request -> {
            State.Shop shop = boss(state, request);
            String accountId = (String) employee(state, shop, request.require("bizEmpId")).get("accountId");
            if (!shop.adminIds.contains(accountId)) {
                shop.adminIds.add(accountId);
                shop.employeeIds.remove(accountId);
            }
            return Settings.ok();
        });
        server.route("/auth/biz/emp/delBusinessAdmin", request -> {
            State.Shop shop = boss(state, request);
            String accountId = (String) employee(state, shop, request.require("bizEmpId")).get("accountId");
            if (shop.adminIds.remove(accountId)) {
                shop.employeeIds.add(accountId);
            }
            return Settings.ok();
        });

        // User-info templates: the custom fields a shop keeps for its members (State.memberTemplates,
        // saved by Members' /auth/biz/user/editUserTemplate), comma-joined.
        server.route("/auth/biz/user/getUserTemplate", request -> {
            List<String> items = state.memberTemplates.get(shop(state, request).id);
            return record("tmpl", items == null ? "" : String.join(",", items));
        });

        registerTables(server);
    }


    /** Food mode: table areas, tables, opening a table and its orders. Table status "0" idle, "1" opened. */
    static void registerTables(BackendServer server) {
        final State state = server.state;
        server.route("/auth/biz/shop/tableAreaList", request -> {
            String shopId = shop(state, request).id;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> area : state.tableAreas) {
                if (shopId.equals(area.get("shopId"))) {
                    list.add(record("id", area.get("id"), "areaName", area.get("areaName"), "bizShopId", shopId));
                }
            }
            return list;
        });
        server.route("/auth/biz/shop/addTableArea", request -> {
            String shopId = shop(state, request).id;
            Map<String, Object> area = record("id", state.newId(), "shopId", shopId, "areaName", request.require("areaName").trim());
            state.tableAreas.add(area);
            return record("id", area.get("id"), "areaName", area.get("areaName"), "bizShopId", shopId);
        });
        server.route("/auth/biz/shop/editTableArea", request -> {
            find(state.tableAreas, shop(state, request).id, request.require("areaId")).put("areaName", request.require("areaName").trim());
            return Settings.ok();
        });
        server.route("/auth/biz/shop/delTableArea", request -> {
            String shopId = shop(state, request).id;
            Map<String, Object> area = find(state.tableAreas, shopId, request.require("areaId"));
            for (Map<String, Object> table : state.tables) {
                if (area.get("id").equals(table.get("areaId")) && !"0".equals(table.get("tableStatus"))) {
                    throw new BackendServer.ApiError(6001, "该区域还有就餐中的餐桌");
                }
            }
            state.tables.removeIf(table -> area.get("id").equals(table.get("areaId")));
            state.tableAreas.remove(area);
            return Settings.ok();
        });
        server.route("/auth/biz/shop/tableNumberList", request -> {
            String shopId = shop(state, request).id;
            Map<String, Object> area = find(state.tableAreas, shopId, request.require("areaId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> table : state.tables) {
                if (area.get("id").equals(table.get("areaId"))) {
                    list.add(tableData(state, table, area));
                }
            }
            return list;
        });
        server.route("/auth/biz/shop/addTable", request -> {
            String shopId = shop(state, request).id;
            Map<String, Object> area = find(state.tableAreas, shopId, request.require("areaId"));
            Map<String, Object> table = record("id", state.newId(), "shopId", shopId, "areaId", area.get("id"),
                    "tableName", request.require("tableName").trim(), "tableStatus", "0", "tableOpenId", "");
            state.tables.add(table);
            return tableData(state, table, area);
        });
        server.route("/auth/biz/shop/editTable", request -> {
            find(state.tables, shop(state, request).id, request.require("tableId")).put("tableName", request.require("tableName").trim());
            return Settings.ok();
        });
        server.route("/auth/biz/shop/delTable", request -> {
            Map<String, Object> table = find(state.tables, shop(state, request).id, request.require("tableId"));
            if (!"0".equals(table.get("tableStatus"))) {
                throw new BackendServer.ApiError(6002, "餐桌就餐中，不能删除");
            }
            state.tables.remove(table);
            return Settings.ok();
        });
        server.route("/auth/biz/shop/openTable", request -> {
            String shopId = shop(state, request).id;
            Map<String, Object> table = find(state.tables, shopId, request.require("tableId"));
            if (!"0".equals(table.get("tableStatus"))) {
                throw new BackendServer.ApiError(6003, "该餐桌已开台");
            }
            int people = Integer.parseInt(request.require("peopleNumber"));
            if (people <= 0) {
                throw new BackendServer.ApiError(1, "请选择就餐人数");
            }
            Map<String, Object> order = record("id", state.newId(), "shopId", shopId, "tableId", table.get("id"),
                    "orderNumber", "T" + System.currentTimeMillis(), "peopleNumber", String.valueOf(people),
                    "openTime", String.valueOf(System.currentTimeMillis()), "orderStatus", "1", "pricesList", new ArrayList<>());
            state.tableOrders.add(order);
            table.put("tableStatus", "1");
            table.put("tableOpenId", order.get("id"));
            return record("id", order.get("id"), "tableId", table.get("id"));
        });
        server.route("/auth/biz/shop/updateTableStatus", request -> {
            Map<String, Object> table = find(state.tables, shop(state, request).id, request.require("tableId"));
            table.put("tableStatus", "0");
            table.put("tableOpenId", "");
            return Settings.ok();
        });
        server.route("/auth/biz/shop/addTableOrder", request -> {
            String shopId = shop(state, request).id;
            Map<String, Object> order = find(state.tableOrders, shopId, request.require("tableOpenId"));
            if ("3".equals(order.get("orderStatus")) || !order.get("tableId").equals(request.require("tableId"))) {
                throw new BackendServer.ApiError(6005, "该桌已结算");
            }
            // The screen sends the table's whole order: {"bizPrices":[{"bizPriceId","num"}]}; it replaces the earlier one.
            Map<String, List<Map<String, Object>>> sent = new com.google.gson.Gson().fromJson(request.require("tableOrder"),
                    new com.google.gson.reflect.TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            List<Object> lines = new ArrayList<>();
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (Map<String, Object> line : sent == null || sent.get("bizPrices") == null
                    ? new ArrayList<Map<String, Object>>() : sent.get("bizPrices")) {
                Map<String, Object> goods = null;
                for (Map<String, Object> item : state.goods) {
                    if (shopId.equals(item.get("shopId")) && String.valueOf(item.get("id")).equals(String.valueOf(line.get("bizPriceId")))) {
                        goods = item;
                    }
                }
                java.math.BigDecimal num = new java.math.BigDecimal(String.valueOf(line.get("num")));
                if (goods == null || num.signum() <= 0) {
                    throw new BackendServer.ApiError(6006, "餐品不存在");
                }
                java.math.BigDecimal price = new java.math.BigDecimal(String.valueOf(goods.get("price")));
                total = total.add(price.multiply(num));
                lines.add(record("bizPriceId", goods.get("id"), "priceName", goods.get("priceName"), "price", goods.get("price"),
                        "num", num.stripTrailingZeros().toPlainString(), "type", goods.get("type")));
            }
            if (lines.isEmpty()) {
                throw new BackendServer.ApiError(6007, "请选择餐品");
            }
            order.put("pricesList", lines);
            order.put("orderPrice", total.stripTrailingZeros().toPlainString());
            order.put("remarks", nonNull(request.get("remarks")));
            order.put("orderStatus", "2");
            return Settings.ok();
        });
        server.route("/auth/biz/shop/getTableOrderInfo", request -> {
            String shopId = shop(state, request).id;
            return tableOrderData(state, find(state.tableOrders, shopId, request.require("tableOpenId")));
        });
        server.route("/auth/biz/shop/getTableOrderList", request -> {
            String shopId = shop(state, request).id;
            int status = Integer.parseInt(request.require("status"));
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.set(java.util.Calendar.HOUR_OF_DAY, 0);
            day.set(java.util.Calendar.MINUTE, 0);
            day.set(java.util.Calendar.SECOND, 0);
            day.set(java.util.Calendar.MILLISECOND, 0);
            long today = day.getTimeInMillis();
            long from = status == 1 ? today : status == 2 ? today - 86400000L : status == 3 ? today - 7 * 86400000L : 0;
            long to = status == 2 ? today : Long.MAX_VALUE;
            List<Object> all = new ArrayList<>();
            for (int i = state.tableOrders.size() - 1; i >= 0; i--) {
                Map<String, Object> order = state.tableOrders.get(i);
                long open = Long.parseLong((String) order.get("openTime"));
                if (shopId.equals(order.get("shopId")) && open >= from && open < to) {
                    all.add(tableOrderData(state, order));
                }
            }
            return Settings.page(all, request);
        });
    }

    /** The table order that a settlement (Home's openOrder with tableOpenId) names: ordered and not yet settled. */
    static Map<String, Object> unsettled(State state, String shopId, String tableOpenId) throws BackendServer.ApiError {
        Map<String, Object> order = find(state.tableOrders, shopId, tableOpenId);
        if (!"2".equals(order.get("orderStatus"))) {
            throw new BackendServer.ApiError(6005, "1".equals(order.get("orderStatus")) ? "请先点餐" : "该桌已结算");
        }
        return order;
    }

    /** Marks the table order settled by the shop order that paid it and frees its table. */
    static void settle(State state, Map<String, Object> tableOrder, String orderId) {
        tableOrder.put("orderStatus", "3");
        tableOrder.put("orderId", orderId);
        for (Map<String, Object> table : state.tables) {
            if (tableOrder.get("id").equals(table.get("tableOpenId"))) {
                table.put("tableStatus", "0");
                table.put("tableOpenId", "");
            }
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String shopId, String id) throws BackendServer.ApiError {
        for (Map<String, Object> row : rows) {
            if (id.equals(row.get("id")) && shopId.equals(row.get("shopId"))) {
                return row;
            }
        }
        throw new BackendServer.ApiError(6004, "餐桌或区域不存在");
    }

    private static Map<String, Object> tableData(State state, Map<String, Object> table, Map<String, Object> area) {
        Map<String, Object> data = record("id", table.get("id"), "areaId", table.get("areaId"), "areaName", area.get("areaName"),
                "tableName", table.get("tableName"), "tableStatus", table.get("tableStatus"),
                "tableOpenId", table.get("tableOpenId"), "orderId", table.get("tableOpenId"));
        for (Map<String, Object> order : state.tableOrders) {
            if (order.get("id").equals(table.get("tableOpenId"))) {
                data.put("peopleNumber", order.get("peopleNumber"));
                data.put("openTime", order.get("openTime"));
                data.put("orderPrice", order.get("orderPrice"));
            }
        }
        return data;
    }

    private static Map<String, Object> tableOrderData(State state, Map<String, Object> order) {
        Map<String, Object> data = record("tableOpenId", order.get("id"),
                "orderId", order.containsKey("orderId") ? order.get("orderId") : order.get("id"), "orderNumber", order.get("orderNumber"),
                "tableId", order.get("tableId"), "peopleNumber", order.get("peopleNumber"), "openTime", order.get("openTime"),
                "orderStatus", order.get("orderStatus"), "pricesList", order.get("pricesList"));
        for (Map<String, Object> table : state.tables) {
            if (table.get("id").equals(order.get("tableId"))) {
                data.put("tableName", table.get("tableName"));
                for (Map<String, Object> area : state.tableAreas) {
                    if (area.get("id").equals(table.get("areaId"))) {
                        data.put("areaName", area.get("areaName"));
                    }
                }
            }
        }
        return data;
    }

    /** Error 3401 until the account owns a shop or completed its merchant info; then the licence's shop limit. */
    static void checkAddShop(State state, State.Account account) throws BackendServer.ApiError {
        int owned = 0;
        State.Shop first = null;
        for (State.Shop shop : state.shops.values()) {
            if (shop.bossId.equals(account.id)) {
                owned++;
                first = first == null ? shop : first;
            }
        }
        if (owned == 0) {
            if (!state.bizInfo.containsKey(account.id)) {
                throw new BackendServer.ApiError(3401, "请先完善商户信息");
            }
            return;
        }
        String[] license = Settings.license(state, first);
        int limit = license == null ? FREE_SHOPS : Integer.parseInt(license[4]);
        if (limit > 0 && owned >= limit) {
            throw new BackendServer.ApiError(3402, "当前版本最多可添加" + limit + "家店铺，请升级版本");
        }
    }

    static Map<String, Object> shopData(State state, State.Shop shop, State.Account account) {
        Map<String, Object> data = Accounts.shopData(state, shop, account);
        Map<String, Object> settings = settings(state, shop.id);
        for (String key : new String[]{"shopPhone", "address", "aliPayQr", "weChatPayQr"}) {
            data.put(key, settings.get(key));
        }
        return data;
    }

    /** The current shop, where the account is the boss, an admin or the shop manager. */
    static State.Shop manageable(State state, BackendServer.Request request) throws BackendServer.ApiError {
        State.Shop shop = shop(state, request);
        String role = Accounts.role(shop, request.account);
        boolean manager = false;
        for (Map<String, Object> employee : state.employees) {
            manager |= shop.id.equals(employee.get("shopId")) && request.account.id.equals(employee.get("accountId"))
                    && "1".equals(employee.get("isManager"));
        }
        if (!"boss".equals(role) && !"admin".equals(role) && !manager) {
            throw new BackendServer.ApiError(3002, "没有权限");
        }
        return shop;
    }

    static State.Shop boss(State state, BackendServer.Request request) throws BackendServer.ApiError {
        State.Shop shop = shop(state, request);
        if (!"boss".equals(Accounts.role(shop, request.account))) {
            throw new BackendServer.ApiError(3002, "只有老板可以设置管理员");
        }
        return shop;
    }

    static Map<String, Object> employee(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        for (Map<String, Object> employee : state.employees) {
            if (id.equals(employee.get("id")) && shop.id.equals(employee.get("shopId"))) {
                return employee;
            }
        }
        throw new BackendServer.ApiError(3005, "员工不存在");
    }

    static String phone(String phone) throws BackendServer.ApiError {
        if (!phone.trim().matches("1\\d{10}")) {
            throw new BackendServer.ApiError(1, "请输入正确的手机号");
        }
        return phone.trim();
    }

    private static void replace(List<String> ids, String from, String to) {
        int index = ids.indexOf(from);
        if (index >= 0) {
            ids.set(index, to);
        }
    }

    /** The next level under a parent id: cities of a province or regions of a city; none is 1001. */
    private static List<Object> level(String parentId, int parentColumn, int column, String idKey, String nameKey)
            throws BackendServer.ApiError {
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String[] region : REGIONS) {
            if (parentId.equals(region[parentColumn]) && !region[column].isEmpty() && !seen.contains(region[column])) {
                seen.add(region[column]);
                list.add(record(idKey, region[column], nameKey, region[column + 1]));
            }
        }
        if (list.isEmpty()) {
            throw new BackendServer.ApiError(1001, "没有下一级");
        }
        return list;
    }
}
