/* Backend replacement (see BackendServer): members (list, add, details with the cards they hold,
 * their orders, profile and templates) and goods (list, edit, delete, stock, categories). The cards
 * and coupons members hold are Cards'. */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Members {

    static void register(BackendServer server) {
        final State state = server.state;

        // ---- members ----
        server.route("/auth/biz/user/userList", request -> {
            String shopId = request.require("shopId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> member : of(state.members, shopId)) {
                list.add(memberRow(state, member));
            }
            return list;
        });
        server.route("/auth/biz/user/addUser", request -> {
            String shopId = request.require("shopId");
            JsonObject bean = new JsonParser().parse(request.require("bizUserData")).getAsJsonObject();
            JsonObject user = bean.getAsJsonObject("user");
            String name = text(user, "name");
            String phone = text(user, "phone");
            if (name.isEmpty() || phone.isEmpty()) {
                throw new BackendServer.ApiError(1, "请输入姓名和手机号");
            }
            phoneFree(state, shopId, phone, null);
            // The card and coupon are checked before anything is stored, so a bad one adds nothing.
            String cardTypeId = bean.has("bizCardId") ? bean.get("bizCardId").getAsString() : null;
            String couponId = bean.has("bizCouponId") ? bean.get("bizCouponId").getAsString() : null;
            Map<String, Object> card = cardTypeId == null ? null : find(of(state.cards, shopId), cardTypeId);
            if (cardTypeId != null && card == null) {
                throw new BackendServer.ApiError(4006, "会员卡不存在");
            }
            Map<String, Object> coupon = couponId == null ? null
                    : Cards.sendableCoupon(state, Accounts.shop(state, request), couponId);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("id", state.newId());
            member.put("shopId", shopId);
            member.put("name", name);
            member.put("phone", phone);
            member.put("sex", text(user, "sex").isEmpty() ? "1" : text(user, "sex"));
            member.put("avatar", text(user, "avatar"));
            member.put("birth", "");
            member.put("referrer", "");
            member.put("bizEmp", "");
            member.put("tmplData", "");
            member.put("createTime", String.valueOf(System.currentTimeMillis()));
            state.members.add(member);
            if (card != null) {
                Cards.issueCard(state, member, card);
            }
            if (coupon != null) {
                Cards.giveCoupon(state, member, coupon);
            }
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/userInfo", request -> {
            Map<String, Object> member = member(state, request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", member);
            data.put("cards", cardsOf(state, member));
            return data;
        });
        server.route("/auth/biz/user/editUser", request -> {
            JsonObject user = new JsonParser().parse(request.require("bizUserData")).getAsJsonObject()
                    .getAsJsonObject("user");
            Map<String, Object> member = find(of(state.members, request.require("shopId")), text(user, "id"));
            if (member == null) {
                throw new BackendServer.ApiError(4002, "会员不存在");
            }
            if (text(user, "name").isEmpty() || text(user, "phone").isEmpty()) {
                throw new BackendServer.ApiError(1, "姓名和手机号不能为空");
            }
            phoneFree(state, request.require("shopId"), text(user, "phone"), member);
            for (String field : Arrays.asList("name", "phone", "avatar", "sex", "birth", "referrer", "bizEmp", "tmplData")) {
                if (user.has(field)) {
                    member.put(field, text(user, field));
                }
            }
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/editUserTemplate", request -> {
            List<String> items = new ArrayList<>();
            String template = request.get("template");
            if (template != null && !template.isEmpty()) {
                items.addAll(Arrays.asList(template.split(",")));
            }
            state.memberTemplates.put(request.require("shopId"), items);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/getWeiXinAvatar", request -> {
            String url = state.wechatAvatars.get(request.require("phone"));
            if (url == null) {
                throw new BackendServer.ApiError(4003, "该用户未授权");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar", url);
            return data;
        });
        server.route("/auth/biz/user/userOrderCount", request -> {
            List<Map<String, Object>> orders = ordersOf(state, member(state, request));
            BigDecimal total = BigDecimal.ZERO;
            Map<String, Integer> times = new LinkedHashMap<>();
            for (Map<String, Object> order : orders) {
                total = total.add(new BigDecimal(String.valueOf(order.get("totalPrice"))));
                for (Map<String, Object> cost : costs(order)) {
                    times.merge(String.valueOf(cost.get("priceName")), 1, Integer::sum);
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("totalPrice", total.toPlainString());
            count.put("orderCount", String.valueOf(orders.size()));
            count.put("avgPrice", orders.isEmpty() ? "0"
                    : total.divide(BigDecimal.valueOf(orders.size()), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            List<Map<String, Object>> high = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : times.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("priceName", entry.getKey());
                row.put("costTimes", String.valueOf(entry.getValue()));
                high.add(row);
            }
            high.sort(Comparator.comparing(row -> -Integer.parseInt((String) row.get("costTimes"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userOrderCount", count);
            data.put("userHighCost", high);
            return data;
        });
        server.route("/auth/biz/user/userOrderLogs", request -> {
            List<Map<String, Object>> orders = ordersOf(state, member(state, request));
            orders.sort(Comparator.comparing(order -> -Long.parseLong(String.valueOf(order.get("createTime")))));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                records.add(record(state, order));
            }
            return page(records, request);
        });

        // ---- goods ----
        server.route("/auth/biz/shop/serviceList", request -> {
            String type = request.get("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : of(state.goods, request.require("shopId"))) {
                if (type == null || type.isEmpty() || "0".equals(type) || type.equals(item.get("type"))) {
                    item.put("delay", String.valueOf(sold(state, item)));
                    // The food screens name an item by its price id (bizPriceId), the goods id.
                    item.put("bizPriceId", item.get("id"));
                    list.add(item);
                }
            }
            list.sort(Comparator.comparing(item -> -Long.parseLong(String.valueOf(item.get("sortNum")))));
            return list;
        });
        server.route("/auth/biz/shop/addService", request -> {
            String shopId = request.require("shopId");
            String type = request.require("type");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", state.newId());
            item.put("shopId", shopId);
            item.put("type", type);
            item.put("prodNum", "0");
            item.put("packingPrice", "0");
            item.put("createTime", String.valueOf(System.currentTimeMillis()));
            item.put("sortNum", String.valueOf(state.goods.size() + 1));
            writeGoods(state, shopId, item, request);
            state.goods.add(item);
            log(state, request, item, "新增" + ("1".equals(type) ? "商品" : "服务") + " " + item.get("priceName"));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/shop/editService", request -> {
            String shopId = request.require("shopId");
            Map<String, Object> item = goods(state, request, "id");
            String before = item.get("priceName") + " ¥" + item.get("price");
            writeGoods(state, shopId, item, request);
            log(state, request, item, "修改 " + before + " → " + item.get("priceName") + " ¥" + item.get("price"));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/shop/delService", request -> {
            Map<String, Object> item = goods(state, request, "serviceId");
            state.goods.remove(item);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/shop/sortTop", request -> {
            Map<String, Object> item = goods(state, request, "serviceId");
            long top = 0;
            for (Map<String, Object> other : of(state.goods, request.require("shopId"))) {
                top = Math.max(top, Long.parseLong(String.valueOf(other.get("sortNum"))));
            }
            item.put("sortNum", String.valueOf(top + 1));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/shop/priceOperaLog", request -> {
            Map<String, Object> item = goods(state, request, "id");
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> log : state.goodsLogs) {
                if (item.get("id").equals(log.get("bizPriceId"))) {
                    logs.add(0, log);
                }
            }
            return page(logs, request);
        });
        server.route("/auth/biz/shop/inPriceLib", request -> stock(state, request, 1));
        server.route("/auth/biz/shop/outPriceLib", request -> stock(state, request, -1));
        server.route("/auth/biz/shop/serviceTypeList", request -> {
            List<Map<String, Object>> list = of(state.goodsTypes, request.require("shopId"));
            list.sort(Comparator.comparing(type -> Integer.parseInt(String.valueOf(type.get("sortNum")))));
            return list;
        });
        server.route("/auth/biz/shop/addServiceType", request -> {
            String shopId = request.require("shopId");
            String name = request.require("name").trim();
            for (Map<String, Object> other : of(state.goodsTypes, shopId)) {
                if (name.equals(other.get("name"))) {
                    throw new BackendServer.ApiError(4011, "该分类已存在");
                }
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", state.newId());
            type.put("shopId", shopId);
            type.put("name", name);
            type.put("sortNum", String.valueOf(of(state.goodsTypes, shopId).size() + 1));
            state.goodsTypes.add(type);
            return type;
        });
        server.route("/auth/biz/shop/delServiceType", request -> {
            String shopId = request.require("shopId");
            Map<String, Object> type = find(of(state.goodsTypes, shopId), request.require("typeId"));
            if (type == null) {
                throw new BackendServer.ApiError(4012, "分类不存在");
            }
            state.goodsTypes.remove(type);
            for (Map<String, Object> item : of(state.goods, shopId)) {
                if (type.get("id").equals(item.get("typeId"))) {
                    item.put("typeId", "");
                    item.put("typeName", "");
                }
            }
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/shop/sortServiceType", request -> {
            List<Map<String, Object>> types = of(state.goodsTypes, request.require("shopId"));
            String[] ids = request.require("typeIds").split(",");
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> type = find(types, ids[i]);
                if (type == null) {
                    throw new BackendServer.ApiError(4012, "分类不存在");
                }
                type.put("sortNum", String.valueOf(i + 1));
            }
            return new LinkedHashMap<>();
        });
    }

    /** The records of one shop, in their stored order. */
    static List<Map<String, Object>> of(List<Map<String, Object>> records, String shopId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (shopId.equals(record.get("shopId"))) {
                list.add(record);
            }
        }
        return list;
    }

    /** The records of one shop from a map by id, in their stored order. */
    static List<Map<String, Object>> of(Map<String, Map<String, Object>> records, String shopId) {
        return of(new ArrayList<>(records.values()), shopId);
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String id) {
        for (Map<String, Object> record : records) {
            if (String.valueOf(record.get("id")).equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** A phone number belongs to one member of a shop: an error when another member has it. */
    private static void phoneFree(State state, String shopId, String phone, Map<String, Object> self)
            throws BackendServer.ApiError {
        for (Map<String, Object> other : of(state.members, shopId)) {
            if (other != self && phone.equals(other.get("phone"))) {
                throw new BackendServer.ApiError(4001, "该手机号已是会员");
            }
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    private static Map<String, Object> member(State state, BackendServer.Request request) throws BackendServer.ApiError {
        Map<String, Object> member = find(of(state.members, request.require("shopId")), request.require("bizUserId"));
        if (member == null) {
            throw new BackendServer.ApiError(4002, "会员不存在");
        }
        return member;
    }

    /** The cards the member holds, as the screens read them: the card's details under the held card's id. */
    private static List<Map<String, Object>> cardsOf(State state, Map<String, Object> member) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> held : state.memberCards.values()) {
            if (member.get("id").equals(held.get("memberId"))) {
                Map<String, Object> card = new LinkedHashMap<>(state.cards.get(held.get("cardId")));
                card.putAll(held);
                cards.add(card);
            }
        }
        return cards;
    }

    /** The member's counted orders (see Home.counts). */
    private static List<Map<String, Object>> ordersOf(State state, Map<String, Object> member) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : state.orders) {
            if (member.get("id").equals(order.get("bizUserId")) && Home.counts(order)) {
                orders.add(order);
            }
        }
        return orders;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> costs(Map<String, Object> order) {
        Object costs = order.get("costs");
        return costs instanceof List ? (List<Map<String, Object>>) costs : new ArrayList<>();
    }

    /** A member as the lists show it: the profile, the first card held, and the order totals. */
    static Map<String, Object> memberRow(State state, Map<String, Object> member) {
        Map<String, Object> row = new LinkedHashMap<>(member);
        List<Map<String, Object>> cards = cardsOf(state, member);
        List<Map<String, Object>> orders = ordersOf(state, member);
        BigDecimal total = BigDecimal.ZERO;
        long last = 0;
        for (Map<String, Object> order : orders) {
            total = total.add(new BigDecimal(String.valueOf(order.get("totalPrice"))));
            last = Math.max(last, Long.parseLong(String.valueOf(order.get("createTime"))));
        }
        BigDecimal balance = BigDecimal.ZERO;
        for (Map<String, Object> card : cards) {
            balance = balance.add(new BigDecimal(String.valueOf(card.get("balance"))));
        }
        row.put("userName", member.get("name"));
        row.put("hasAccount", cards.isEmpty() ? "0" : "1");
        row.put("costCount", String.valueOf(orders.size()));
        row.put("totalPrice", total.toPlainString());
        row.put("orderTime", String.valueOf(last));
        row.put("balance", balance.toPlainString());
        row.put("score", value(member, "score"));
        if (!cards.isEmpty()) {
            Map<String, Object> card = cards.get(0);
            row.put("bizUserCardId", card.get("id"));
            for (String field : Arrays.asList("cardName", "cardType", "cardNum", "discount", "totalCount", "hasUsed", "endTime")) {
                row.put(field, card.get(field));
            }
        }
        return row;
    }

    /** An order as the member's records read it: the photos, the card's discount and the coupon used. */
    private static Map<String, Object> record(State state, Map<String, Object> order) {
        Map<String, Object> record = new LinkedHashMap<>(order);
        record.put("bizImageUrl", order.get("bizImgUrl"));
        record.put("userImageUrl", order.get("userImgUrl"));
        record.put("discount", order.get("cardDiscount"));
        Map<String, Object> coupon = state.coupons.get(String.valueOf(order.get("bizUserCouponId")));
        if (coupon != null) {
            record.put("couponType", coupon.get("type"));
            record.put("couponMoney", coupon.get("money"));
            record.put("couponDiscount", coupon.get("discount"));
        }
        return record;
    }

    private static String value(Map<String, Object> record, String field) {
        Object value = record.get(field);
        return value == null || String.valueOf(value).isEmpty() ? "0" : String.valueOf(value);
    }

    /** One page of the list, from the 1-based page and size parameters, with the total count. */
    private static BackendServer.Counted page(List<Map<String, Object>> all, BackendServer.Request request)
            throws BackendServer.ApiError {
        int page = Integer.parseInt(request.require("page"));
        int size = Integer.parseInt(request.require("size"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new BackendServer.Counted(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    private static Map<String, Object> goods(State state, BackendServer.Request request, String param)
            throws BackendServer.ApiError {
        Map<String, Object> item = find(of(state.goods, request.require("shopId")), request.require(param));
        if (item == null) {
            throw new BackendServer.ApiError(4009, "商品不存在");
        }
        return item;
    }

    /** Writes the goods form's fields into the item; optional ones only when sent. */
    private static void writeGoods(State state, String shopId, Map<String, Object> item, BackendServer.Request request)
            throws BackendServer.ApiError {
        item.put("priceName", request.require("priceName").trim());
        String price = request.require("price");
        try {
            new BigDecimal(price);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(1, "价格格式错误");
        }
        item.put("price", price);
        item.put("isOnlineSales", "1".equals(request.get("isOnlineSales")) ? "1" : "0");
        String barCode = request.get("barCode");
        if (barCode != null && !barCode.isEmpty()) {
            for (Map<String, Object> other : of(state.goods, shopId)) {
                if (other != item && barCode.equals(other.get("barCode"))) {
                    throw new BackendServer.ApiError(4010, "此SN码已被占用");
                }
            }
        }
        for (String field : Arrays.asList("barCode", "prodNum", "remarks", "imgUrl", "packingPrice")) {
            if (request.get(field) != null) {
                item.put(field, request.get(field));
            }
        }
        if (request.get("bizTypeId") != null) {
            Map<String, Object> type = find(of(state.goodsTypes, shopId), request.get("bizTypeId"));
            if (type == null) {
                throw new BackendServer.ApiError(4012, "分类不存在");
            }
            item.put("typeId", type.get("id"));
            item.put("typeName", type.get("name"));
        }
    }

    /** Stock in (+1) or out (-1) by the typed number; stock cannot go below zero. */
    private static Object stock(State state, BackendServer.Request request, int sign) throws BackendServer.ApiError {
        Map<String, Object> item = goods(state, request, "id");
        BigDecimal num;
        try {
            num = new BigDecimal(request.require("num"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(1, "数量格式错误");
        }
        if (num.signum() <= 0) {
            throw new BackendServer.ApiError(1, "数量必须大于0");
        }
        BigDecimal stock = new BigDecimal(value(item, "prodNum")).add(sign > 0 ? num : num.negate());
        if (stock.signum() < 0) {
            throw new BackendServer.ApiError(4013, "库存不足");
        }
        item.put("prodNum", stock.stripTrailingZeros().toPlainString());
        log(state, request, item, (sign > 0 ? "入库 " : "出库 ") + num.toPlainString());
        return new LinkedHashMap<>();
    }

    /**
     * Takes (sign -1) or puts back (+1) the stocked goods (type "1") that the order lines name by
     * id or bizPriceId; nothing changes when one would go below zero.
     */
    static void moveStock(State state, String shopId, Object lines, int sign) throws BackendServer.ApiError {
        Map<Map<String, Object>, BigDecimal> left = new java.util.IdentityHashMap<>();
        for (Object line : lines instanceof List ? (List<?>) lines : new ArrayList<>()) {
            Map<?, ?> cost = (Map<?, ?>) line;
            Object id = cost.get("id") == null ? cost.get("bizPriceId") : cost.get("id");
            Map<String, Object> item = find(of(state.goods, shopId), String.valueOf(id));
            if (item != null && "1".equals(item.get("type"))) {
                BigDecimal num = new BigDecimal(cost.get("num") == null ? "0" : String.valueOf(cost.get("num")));
                BigDecimal stock = left.getOrDefault(item, new BigDecimal(value(item, "prodNum")));
                left.put(item, stock.add(sign > 0 ? num : num.negate()));
                if (left.get(item).signum() < 0) {
                    throw new BackendServer.ApiError(4013, item.get("priceName") + "库存不足");
                }
            }
        }
        left.forEach((item, stock) -> item.put("prodNum", stock.stripTrailingZeros().toPlainString()));
    }

    /** How many of the item the shop's counted orders sold. */
    private static long sold(State state, Map<String, Object> item) {
        long sold = 0;
        for (Map<String, Object> order : state.orders) {
            if (!Home.counts(order)) {
                continue;
            }
            for (Map<String, Object> cost : costs(order)) {
                if (item.get("id").equals(String.valueOf(cost.get("id")))) {
                    sold += Long.parseLong(value(cost, "num"));
                }
            }
        }
        return sold;
    }

    private static void log(State state, BackendServer.Request request, Map<String, Object> item, String oper) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("id", state.newId());
        log.put("bizPriceId", item.get("id"));
        log.put("bizEmpId", request.account.id);
        log.put("operaName", request.account.phone);
        log.put("oper", oper);
        log.put("createTime", String.valueOf(System.currentTimeMillis()));
        state.goodsLogs.add(log);
    }
}
