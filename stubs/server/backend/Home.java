/* Backend replacement (see BackendServer): the home page's figures, the shop's orders (list,
 * details, open/hold, refund, online-order steps), and the business-data, member-statistics and
 * dashboard (all the boss's shops) charts, plus the online-shop switch (licence settings, the
 * cloud printer and the shop list are Settings'/Shops'). Every figure is computed from the orders, members, held cards,
 * recharges and held coupons in State; members and goods are Members', cards and coupons Cards'. */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Home {

    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 3600 * 1000;
    /** How many members each home preview list holds. */
    private static final int PREVIEW_SIZE = 10;

    static void register(BackendServer server) {
        final State state = server.state;
        registerStatistics(server);

        server.route("/auth/biz/order/index", request -> homeData(state, shopOf(state, request)));

        server.route("/auth/biz/order/dayPriceCharts", request ->
                dayCharts(state, Collections.singleton(shopOf(state, request))));
        server.route("/auth/biz/order/businessDayPriceCharts", request -> dayCharts(state, bossShops(state, request)));

        server.route("/auth/biz/order/orderList", request -> {
            String shopId = shopOf(state, request);
            return page(request, ordersOf(state, Collections.singleton(shopId), request));
        });

        server.route("/auth/biz/order/businessOrderList", request -> {
            Set<String> shopIds = bossShops(state, request);
            String wanted = request.get("shopIds");
            if (wanted != null && !wanted.isEmpty()) {
                shopIds.retainAll(java.util.Arrays.asList(wanted.split(",")));
            }
            return page(request, ordersOf(state, shopIds, request));
        });

        server.route("/auth/biz/order/orderInfo", request -> shown(order(state, request)));

        server.route("/auth/biz/order/openOrder", request -> openOrder(state, request));

        server.route("/auth/biz/order/refundOrder", request -> {
            Map<String, Object> order = order(state, request);
            if ("3".equals(order.get("status"))) {
                throw new BackendServer.ApiError(4002, "订单已退单");
            }
            // A completed order gives back what it took from the card (and a billed one its goods); a held one took nothing.
            if ("2".equals(order.get("status")) && "0".equals(order.get("isNetwork"))) {
                Members.moveStock(state, str(order.get("shopId")), order.get("costs"), 1);
            }
            if (!"1".equals(order.get("status"))) {
                Map<String, Object> held = state.memberCards.get(str(order.get("bizUserCardId")));
                if (held != null) {
                    held.put("balance", Cards.plain(num(held.get("balance")) + num(order.get("price"))));
                    held.put("hasUsed", String.valueOf((long) (num(held.get("hasUsed")) - num(order.get("countUsed")))));
                }
            }
            order.put("status", "3");
            if (request.get("refundReason") != null) {
                order.put("refundReason", request.get("refundReason"));
            }
            return new LinkedHashMap<>();
        });

        server.route("/auth/biz/order/updateNetworkStatus", request -> {
            Map<String, Object> order = order(state, request);
            String status = request.require("status");
            String now = str(order.get("status"));
            boolean allowed = ("4".equals(now) && ("5".equals(status) || "7".equals(status)))
                    || ("5".equals(now) && "6".equals(status))
                    || (("6".equals(now) || "7".equals(now)) && "2".equals(status));
            if (!allowed) {
                throw new BackendServer.ApiError(4003, "订单状态已变化，请刷新");
            }
            order.put("status", status);
            for (String key : new String[]{"deliveryPerson", "threeDelivery", "threeCode"}) {
                if (request.get(key) != null) {
                    order.put(key, request.get(key));
                }
            }
            return new LinkedHashMap<>();
        });

        server.route("/auth/biz/order/printingOrder", request -> {
            Map<String, Object> order = order(state, request);
            order.put("printCount", (int) num(order.get("printCount")) + 1);
            return new LinkedHashMap<>();
        });

        server.route("/auth/biz/order/listDeliveryUser", request -> {
            State.Shop shop = state.shops.get(shopOf(state, request));
            List<Object> staff = new ArrayList<>();
            for (String id : shop.employeeIds) {
                State.Account account = state.accounts.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                String name = account == null ? id : account.phone;
                for (Map<String, Object> employee : state.employees) {
                    if (shop.id.equals(employee.get("shopId")) && id.equals(employee.get("accountId"))) {
                        name = str(employee.get("empName"));
                    }
                }
                row.put("name", name);
                row.put("phone", account == null ? "" : account.phone);
                staff.add(row);
            }
            return staff;
        });

        server.route("/auth/biz/license/operaWork", request -> {
            State.Shop shop = state.shops.get(shopOf(state, request));
            if ("employee".equals(Accounts.role(shop, request.account))) {
                throw new BackendServer.ApiError(3002, "无操作权限");
            }
            if (!"1".equals(shop.isOpenNetworkShop)) {
                throw new BackendServer.ApiError(3003, "线上店铺未开通");
            }
            String isWork = request.require("isWork");
            if (!"0".equals(isWork) && !"1".equals(isWork)) {
                throw new BackendServer.ApiError(1, "营业状态错误");
            }
            shop.isWork = isWork;
            return new LinkedHashMap<>();
        });
    }

    /** The business-data and member-statistics figures, from the same orders and members. */
    static void registerStatistics(BackendServer server) {
        final State state = server.state;

        server.route("/auth/biz/open/openData", request -> openData(state, Collections.singleton(shopOf(state, request))));
        server.route("/auth/biz/open/businessOpenData", request -> {
            Set<String> shops = bossShops(state, request);
            Map<String, Object> data = openData(state, shops);
            putIncome(state, shops, data);
            data.put("orderCount", String.valueOf(counted(state, shops).size()));
            return data;
        });

        server.route("/auth/biz/open/openDataCharts", request -> openDataCharts(state, Collections.singleton(shopOf(state, request))));
        server.route("/auth/biz/open/businessOpenDataCharts", request -> openDataCharts(state, bossShops(state, request)));

        server.route("/auth/biz/open/orderCharts", request -> orderCharts(state, Collections.singleton(shopOf(state, request))));
        server.route("/auth/biz/open/businessOrderCharts", request -> {
            Map<String, Object> data = orderCharts(state, bossShops(state, request));
            data.put("businessOrders", data.get("shopOrders"));
            return data;
        });

        server.route("/auth/biz/open/avgOrderMoneyCharts", request -> avgOrderMoneyCharts(state, Collections.singleton(shopOf(state, request))));
        server.route("/auth/biz/open/businessAvgOrderMoneyCharts", request -> avgOrderMoneyCharts(state, bossShops(state, request)));

        server.route("/auth/biz/open/serviceOrderCharts", request ->
                ranking(state, Collections.singleton(shopOf(state, request)), request.get("isTotal")));

        server.route("/auth/biz/open/businessServiceOrderCharts", request ->
                ranking(state, bossShops(state, request), request.get("isTotal")));

        server.route("/auth/biz/user/currentAddUsersCharts", request -> {
            String shopId = shopOf(state, request);
            Map<String, Object> data = week();
            List<String> male = new ArrayList<>();
            List<String> female = new ArrayList<>();
            for (long day : days()) {
                int men = 0;
                int women = 0;
                for (Map<String, Object> member : state.members) {
                    long time = (long) num(member.get("createTime"));
                    if (shopId.equals(member.get("shopId")) && time >= day && time < day + DAY) {
                        if ("1".equals(member.get("sex"))) {
                            men++;
                        } else if ("2".equals(member.get("sex"))) {
                            women++;
                        }
                    }
                }
                male.add(String.valueOf(men));
                female.add(String.valueOf(women));
            }
            data.put("maleNums", male);
            data.put("femaleNums", female);
            return data;
        });

        server.route("/auth/biz/user/costRateCharts", request -> {
            String shopId = shopOf(state, request);
            List<Map<String, Object>> orders = counted(state, Collections.singleton(shopId));
            Map<String, Object> data = week();
            List<String> month = new ArrayList<>();
            List<String> season = new ArrayList<>();
            List<String> year = new ArrayList<>();
            for (long day : days()) {
                month.add(money(perMember(state, shopId, orders, day + DAY, 30)));
                season.add(money(perMember(state, shopId, orders, day + DAY, 90)));
                year.add(money(perMember(state, shopId, orders, day + DAY, 365)));
            }
            data.put("avgMonthOrders", month);
            data.put("avgSeasonOrders", season);
            data.put("avgYearOrders", year);
            return data;
        });

        server.route("/auth/biz/user/userOrderCharts", request -> {
            String shopId = shopOf(state, request);
            String unit = request.get("timeUnit");
            int span = "3".equals(unit) ? 365 : "2".equals(unit) ? 90 : 30;
            long end = System.currentTimeMillis();
            Map<String, Integer> visits = new LinkedHashMap<>();
            for (Map<String, Object> order : between(counted(state, Collections.singleton(shopId)), end - span * DAY, end + 1)) {
                visits.merge(str(order.get("bizUserId")), 1, Integer::sum);
            }
            // One row per number of orders in the period, most orders first, with the members' ids.
            java.util.TreeMap<Integer, List<String>> byCount = new java.util.TreeMap<>(Collections.reverseOrder());
            for (Map.Entry<String, Integer> entry : visits.entrySet()) {
                byCount.computeIfAbsent(entry.getValue(), k -> new ArrayList<>()).add(entry.getKey());
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Integer, List<String>> entry : byCount.entrySet()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue().size()));
                row.put("ids", String.join(",", entry.getValue()));
                rows.add(row);
            }
            int orders = 0;
            for (int count : visits.values()) {
                orders += count;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avgLine", money(visits.isEmpty() ? 0 : (double) orders / visits.size()));
            data.put("rate", rows);
            return data;
        });
    }

    private static Map<String, Object> openData(State state, Set<String> shops) {
        double recharged = 0;
        Map<String, Integer> rechargesByMember = new LinkedHashMap<>();
        for (Map<String, Object> recharge : state.rechargeLogs) {
            if (shops.contains(recharge.get("shopId"))) {
                recharged += num(recharge.get("money"));
                rechargesByMember.merge(str(recharge.get("memberId")), 1, Integer::sum);
            }
        }
        double fromCards = 0;
        double coupons = 0;
        Map<String, Integer> ordersByMember = new LinkedHashMap<>();
        for (Map<String, Object> order : counted(state, shops)) {
            fromCards += num(order.get("price"));
            coupons += num(order.get("couponMoney"));
            ordersByMember.merge(str(order.get("bizUserId")), 1, Integer::sum);
        }
        double onCards = 0;
        for (Map<String, Object> held : state.memberCards.values()) {
            if (shops.contains(held.get("shopId"))) {
                onCards += num(held.get("balance"));
            }
        }
        double unusedCoupons = 0;
        for (Map<String, Object> held : state.memberCoupons.values()) {
            Map<String, Object> coupon = state.coupons.get(str(held.get("couponId")));
            if (coupon != null && shops.contains(coupon.get("shopId")) && !"1".equals(held.get("isUsed"))) {
                unusedCoupons += num(coupon.get("money"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("countRechMoney", money(recharged));
        data.put("countBalanceMoney", money(fromCards));
        // What is still owed on cards, as held now and as the recharges minus card payments say.
        data.put("expect", money(onCards));
        data.put("expectBalance", money(recharged - fromCards));
        data.put("countCouponMoney", money(coupons));
        data.put("noUsedMoney", money(unusedCoupons));
        // Renewal: members who recharged again; repeat: members who came back for another order.
        data.put("renewRate", rate(rechargesByMember));
        data.put("repeatRate", rate(ordersByMember));
        return data;
    }

    private static Map<String, Object> openDataCharts(State state, Set<String> shops) {
        Map<String, Object> data = week();
        double total = 0;
        for (Map<String, Object> order : counted(state, shops)) {
            total += num(order.get("totalPrice"));
        }
        data.put("countOpenMoney", money(total));
        data.put("dayOpenMoneys", perDay(state, shops, o -> num(o.get("totalPrice"))));
        data.put("dayCouponMoneys", perDay(state, shops, o -> num(o.get("couponMoney"))));
        data.put("dayRealMoneys", perDay(state, shops, o -> "0".equals(o.get("isNetwork")) ? num(o.get("addPrice")) : 0));
        data.put("daySubMoneys", perDay(state, shops, o -> num(o.get("price"))));
        data.put("dayNetworkRealMoneys", perDay(state, shops, o -> "1".equals(o.get("isNetwork")) ? num(o.get("addPrice")) : 0));
        return data;
    }

    private static Map<String, Object> orderCharts(State state, Set<String> shops) {
        List<Map<String, Object>> orders = counted(state, shops);
        Map<String, Long> firstVisit = new LinkedHashMap<>();
        for (Map<String, Object> order : orders) {
            firstVisit.merge(str(order.get("bizUserId")), (long) num(order.get("createTime")), Math::min);
        }
        Map<String, Object> data = week();
        data.put("shopOrders", String.valueOf(orders.size()));
        List<String> newUsers = new ArrayList<>();
        List<String> oldUsers = new ArrayList<>();
        List<String> weekLine = new ArrayList<>();
        List<String> monthLine = new ArrayList<>();
        for (long day : days()) {
            int fresh = 0;
            int old = 0;
            for (Map<String, Object> order : orders) {
                long time = (long) num(order.get("createTime"));
                if (time >= day && time < day + DAY) {
                    if (startOfDay(firstVisit.get(str(order.get("bizUserId")))) == day) {
                        fresh++;
                    } else {
                        old++;
                    }
                }
            }
            newUsers.add(String.valueOf(fresh));
            oldUsers.add(String.valueOf(old));
            weekLine.add(money(between(orders, day + DAY - 7 * DAY, day + DAY).size() / 7.0));
            monthLine.add(money(between(orders, day + DAY - 30 * DAY, day + DAY).size() / 30.0));
        }
        data.put("newUserOrders", newUsers);
        data.put("oldUserOrders", oldUsers);
        data.put("avgWeekLine", weekLine);
        data.put("avgMonthLine", monthLine);
        return data;
    }

    private static Map<String, Object> avgOrderMoneyCharts(State state, Set<String> shops) {
        List<Map<String, Object>> orders = counted(state, shops);
        Map<String, Object> data = week();
        List<String> dayPrices = new ArrayList<>();
        List<String> weekPrices = new ArrayList<>();
        List<String> monthPrices = new ArrayList<>();
        for (long day : days()) {
            dayPrices.add(money(average(between(orders, day, day + DAY))));
            weekPrices.add(money(average(between(orders, day + DAY - 7 * DAY, day + DAY))));
            monthPrices.add(money(average(between(orders, day + DAY - 30 * DAY, day + DAY))));
        }
        data.put("avgDayOrderPrices", dayPrices);
        data.put("avgWeekOrderPrices", weekPrices);
        data.put("avgMonthOrderPrices", monthPrices);
        return data;
    }

    /** The counted orders of the shops. */
    private static List<Map<String, Object>> counted(State state, Set<String> shops) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : state.orders) {
            if (shops.contains(order.get("shopId")) && counts(order)) {
                list.add(order);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> between(List<Map<String, Object>> orders, long from, long to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            long time = (long) num(order.get("createTime"));
            if (time >= from && time < to) {
                list.add(order);
            }
        }
        return list;
    }

    private static double average(List<Map<String, Object>> orders) {
        double total = 0;
        for (Map<String, Object> order : orders) {
            total += num(order.get("totalPrice"));
        }
        return orders.isEmpty() ? 0 : total / orders.size();
    }

    /** Orders per member of the shop over the given number of days up to end. */
    private static double perMember(State state, String shopId, List<Map<String, Object>> orders, long end, int days) {
        int members = 0;
        for (Map<String, Object> member : state.members) {
            if (shopId.equals(member.get("shopId"))) {
                members++;
            }
        }
        return members == 0 ? 0 : (double) between(orders, end - days * DAY, end).size() / members;
    }

    /** Share of those with more than one entry, as "n%". */
    private static String rate(Map<String, Integer> counts) {
        int again = 0;
        for (int count : counts.values()) {
            if (count > 1) {
                again++;
            }
        }
        return (counts.isEmpty() ? 0 : Math.round(again * 100.0 / counts.size())) + "%";
    }

    /** Quantities sold per goods name, most first: this month (isTotal 0) or all time (1). */
    private static List<Object> ranking(State state, Set<String> shops, String isTotal) {
        long from = 0;
        if (!"1".equals(isTotal)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startOfDay(System.currentTimeMillis()));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            from = calendar.getTimeInMillis();
        }
        Map<String, Double> sold = new LinkedHashMap<>();
        for (Map<String, Object> order : between(counted(state, shops), from, Long.MAX_VALUE)) {
            Object goods = order.get("costs");
            if (goods instanceof List) {
                for (Object item : (List<?>) goods) {
                    Map<?, ?> row = (Map<?, ?>) item;
                    sold.merge(str(row.get("priceName")), num(row.get("num")), Double::sum);
                }
            }
        }
        List<Map.Entry<String, Double>> entries = new ArrayList<>(sold.entrySet());
        entries.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Double> entry : entries) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("priceName", entry.getKey());
            row.put("sum", String.valueOf(entry.getValue().longValue()));
            list.add(row);
        }
        return list;
    }

    /** The starts of the last seven days, oldest first. */
    private static List<Long> days() {
        List<Long> days = new ArrayList<>();
        long today = startOfDay(System.currentTimeMillis());
        for (int i = 6; i >= 0; i--) {
            days.add(today - i * DAY);
        }
        return days;
    }

    /** A reply holding the last seven days' dates ("yyyy-MM-dd") under "date". */
    private static Map<String, Object> week() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<String> dates = new ArrayList<>();
        for (long day : days()) {
            dates.add(format.format(day));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("date", dates);
        return data;
    }

    /** One sum per day of the last seven days over the counted orders. */
    private static List<String> perDay(State state, Set<String> shops, java.util.function.ToDoubleFunction<Map<String, Object>> value) {
        List<Map<String, Object>> orders = counted(state, shops);
        List<String> sums = new ArrayList<>();
        for (long day : days()) {
            double total = 0;
            for (Map<String, Object> order : between(orders, day, day + DAY)) {
                total += value.applyAsDouble(order);
            }
            sums.add(money(total));
        }
        return sums;
    }

    /** This month's, this week's (from Monday) and today's income figures of the shops. */
    private static void putIncome(State state, Set<String> shops, Map<String, Object> data) {
        long today = startOfDay(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(today);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long month = calendar.getTimeInMillis();
        calendar.setTimeInMillis(today);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long week = calendar.getTimeInMillis() > today ? calendar.getTimeInMillis() - 7 * DAY : calendar.getTimeInMillis();
        data.put("monthPrice", money(turnover(state, shops, month, Long.MAX_VALUE, null)));
        data.put("weekPrice", money(turnover(state, shops, week, Long.MAX_VALUE, null)));
        data.put("dayPrice", money(turnover(state, shops, today, Long.MAX_VALUE, null)));
        data.put("dayRecPrice", money(recharged(state, shops, today, Long.MAX_VALUE)));
        data.put("dayAddPrice", money(cashIn(state, shops, today, Long.MAX_VALUE, "0")));
        data.put("networkDayAddPrice", money(cashIn(state, shops, today, Long.MAX_VALUE, "1")));
    }

    /** Income per day of the last seven days: all, card recharges, offline cash, online cash. */
    private static Map<String, Object> dayCharts(State state, Set<String> shops) {
        List<String> dayPrice = new ArrayList<>();
        List<String> dayRecPrice = new ArrayList<>();
        List<String> dayAddPrice = new ArrayList<>();
        List<String> networkDayAddPrice = new ArrayList<>();
        for (long from : days()) {
            long to = from + DAY;
            dayPrice.add(money(turnover(state, shops, from, to, null)));
            dayRecPrice.add(money(recharged(state, shops, from, to)));
            dayAddPrice.add(money(cashIn(state, shops, from, to, "0")));
            networkDayAddPrice.add(money(cashIn(state, shops, from, to, "1")));
        }
        Map<String, Object> data = week();
        data.put("dayPrice", dayPrice);
        data.put("dayRecPrice", dayRecPrice);
        data.put("dayAddPrice", dayAddPrice);
        data.put("networkDayAddPrice", networkDayAddPrice);
        return data;
    }

    /** The shops the signed-in account owns (the business-wide figures of the dashboard). */
    static Set<String> bossShops(State state, BackendServer.Request request) {
        Set<String> shops = new HashSet<>();
        for (State.Shop shop : state.shops.values()) {
            if (shop.bossId.equals(request.account.id)) {
                shops.add(shop.id);
            }
        }
        return shops;
    }

    /** The shop named by shopId, which the signed-in account must work in. */
    static String shopOf(State state, BackendServer.Request request) throws BackendServer.ApiError {
        return Accounts.shop(state, request).id;
    }

    private static Map<String, Object> homeData(State state, String shopId) {
        long now = System.currentTimeMillis();
        long today = startOfDay(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(today);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long month = calendar.getTimeInMillis();

        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> member : state.members) {
            if (shopId.equals(member.get("shopId"))) {
                members.add(Members.memberRow(state, member));
            }
        }
        Set<String> live = new HashSet<>();
        Set<String> thisMonth = new HashSet<>();
        Map<String, Double> spent = new LinkedHashMap<>();
        Map<String, List<Long>> visits = new LinkedHashMap<>();
        for (Map<String, Object> order : state.orders) {
            if (!shopId.equals(order.get("shopId")) || !counts(order)) {
                continue;
            }
            String userId = str(order.get("bizUserId"));
            long time = (long) num(order.get("createTime"));
            if (time >= now - 30 * DAY) {
                live.add(userId);
            }
            if (time >= month) {
                thisMonth.add(userId);
            }
            spent.put(userId, spent.getOrDefault(userId, 0d) + num(order.get("totalPrice")));
            visits.computeIfAbsent(userId, k -> new ArrayList<>()).add(time);
        }

        List<Map<String, Object>> added = new ArrayList<>();
        List<Map<String, Object>> highBalance = new ArrayList<>();
        List<Map<String, Object>> highCost = new ArrayList<>();
        List<Map<String, Object>> soon = new ArrayList<>();
        for (Map<String, Object> member : members) {
            String id = str(member.get("id"));
            if (num(member.get("createTime")) >= month) {
                added.add(member);
            }
            if (num(member.get("balance")) > 0) {
                highBalance.add(member);
            }
            if (spent.containsKey(id)) {
                Map<String, Object> row = new LinkedHashMap<>(member);
                row.put("totalPrice", money(spent.get(id)));
                highCost.add(row);
            }
            // Expected next visit: the last visit plus the member's average gap between visits.
            List<Long> times = visits.get(id);
            if (times != null && times.size() > 1) {
                Collections.sort(times);
                long last = times.get(times.size() - 1);
                long gap = (last - times.get(0)) / (times.size() - 1);
                long next = last + gap;
                if (next >= today && next < today + 7 * DAY) {
                    soon.add(member);
                }
            }
        }
        added.sort((a, b) -> Double.compare(num(b.get("createTime")), num(a.get("createTime"))));
        highBalance.sort((a, b) -> Double.compare(num(b.get("balance")), num(a.get("balance"))));
        highCost.sort((a, b) -> Double.compare(num(b.get("totalPrice")), num(a.get("totalPrice"))));

        Map<String, Object> data = new LinkedHashMap<>();
        putIncome(state, Collections.singleton(shopId), data);
        data.put("totalUsers", String.valueOf(members.size()));
        data.put("liveUsers", String.valueOf(live.size()));
        data.put("lazyUsers", String.valueOf(members.size() - live.size()));
        data.put("monthNum", String.valueOf(thisMonth.size()));
        data.put("monthZeroUsers", String.valueOf(members.size() - thisMonth.size()));
        data.put("monthAddUsers", added);
        data.put("highBalanceUsers", highBalance.subList(0, Math.min(PREVIEW_SIZE, highBalance.size())));
        data.put("highCostUsers", highCost.subList(0, Math.min(PREVIEW_SIZE, highCost.size())));
        data.put("soonCostUsers", soon);
        return data;
    }

    /** Orders that count as business done (here and in the member records): completed offline or online ones (not held, not refunded, not pending). */
    static boolean counts(Map<String, Object> order) {
        return "2".equals(order.get("status"));
    }

    /** Sum of the order totals of counted orders in [from, to); network "0"/"1" or null for both. */
    private static double turnover(State state, Set<String> shops, long from, long to, String network) {
        return sum(state, shops, from, to, network, "totalPrice");
    }

    /** Cash taken (the part not paid from a card balance) by counted orders in [from, to). */
    private static double cashIn(State state, Set<String> shops, long from, long to, String network) {
        return sum(state, shops, from, to, network, "addPrice");
    }

    private static double sum(State state, Set<String> shops, long from, long to, String network, String field) {
        double total = 0;
        for (Map<String, Object> order : state.orders) {
            long time = (long) num(order.get("createTime"));
            if (shops.contains(order.get("shopId")) && counts(order) && time >= from && time < to
                    && (network == null || network.equals(order.get("isNetwork")))) {
                total += num(order.get(field));
            }
        }
        return total;
    }

    /** Money put on member cards in [from, to). */
    private static double recharged(State state, Set<String> shops, long from, long to) {
        double total = 0;
        for (Map<String, Object> recharge : state.rechargeLogs) {
            long time = (long) num(recharge.get("createTime"));
            if (shops.contains(recharge.get("shopId")) && time >= from && time < to) {
                total += num(recharge.get("money"));
            }
        }
        return total;
    }

    /**
     * The orders of the shops, newest first, filtered by status (0 all, 1 not finished: held or an
     * online order under way, other values that status) and by isNetwork when it is sent.
     */
    private static List<Map<String, Object>> ordersOf(State state, Set<String> shopIds, BackendServer.Request request) {
        String status = request.get("status") == null ? "0" : request.get("status");
        String network = request.get("isNetwork");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : state.orders) {
            String orderStatus = str(order.get("status"));
            boolean statusMatches = "0".equals(status)
                    || ("1".equals(status) ? !"2".equals(orderStatus) && !"3".equals(orderStatus) : status.equals(orderStatus));
            if (shopIds.contains(order.get("shopId")) && statusMatches
                    && (network == null || network.equals(order.get("isNetwork")))) {
                list.add(order);
            }
        }
        list.sort((a, b) -> Double.compare(num(b.get("createTime")), num(a.get("createTime"))));
        return list;
    }

    /** One page (page from 1, size rows) of the list with the list's full size as count. */
    private static BackendServer.Counted page(BackendServer.Request request, List<Map<String, Object>> list) {
        int page = Math.max(1, (int) num(request.get("page")));
        int size = request.get("size") == null ? 100 : Math.max(1, (int) num(request.get("size")));
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> order : list.subList(from, to)) {
            rows.add(shown(order));
        }
        return new BackendServer.Counted(rows, list.size());
    }

    /** The order named by orderId in the request's shop (any shop of the boss on business lists). */
    private static Map<String, Object> order(State state, BackendServer.Request request) throws BackendServer.ApiError {
        String orderId = request.require("orderId");
        for (Map<String, Object> order : state.orders) {
            if (orderId.equals(order.get("id"))) {
                State.Shop shop = state.shops.get(str(order.get("shopId")));
                if (shop != null && Accounts.role(shop, request.account) != null) {
                    return order;
                }
            }
        }
        throw new BackendServer.ApiError(4001, "订单不存在");
    }

    /** An order as the order screens read it: its lines (costs) also under bizPrices. */
    private static Map<String, Object> shown(Map<String, Object> order) {
        Map<String, Object> row = new LinkedHashMap<>(order);
        row.put("bizPrices", order.get("costs"));
        return row;
    }

    /**
     * Holds (status 1) or opens (status 2) an order from the billing screen's JSON. A held order
     * sent again with its id is replaced. Opening takes the balance part (and a count card's uses)
     * from the member's held card and the stocked goods from the stock, and marks the coupon used;
     * the order total is what was collected plus the difference the screen reports.
     */
    private static Object openOrder(State state, BackendServer.Request request) throws BackendServer.ApiError {
        String shopId = shopOf(state, request);
        String status = request.require("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new BackendServer.ApiError(1, "订单状态错误");
        }
        // The billing screen names each form (formId); a table's settlement sends its tableOpenId instead.
        String formId = request.get("formId");
        String tableOpenId = request.get("tableOpenId");
        Map<String, Object> table = tableOpenId == null ? null : Shops.unsettled(state, shopId, tableOpenId);
        for (Map<String, Object> order : state.orders) {
            if (formId != null && formId.equals(order.get("formId"))) {
                throw new BackendServer.ApiError(4004, "请勿重复提交");
            }
        }
        Map<String, Object> sent = GSON.fromJson(request.require("order"), new TypeToken<Map<String, Object>>() { }.getType());
        Map<String, Object> member = Members.find(state.members, str(sent.get("bizUserId")));
        if (member == null || !shopId.equals(member.get("shopId"))) {
            throw new BackendServer.ApiError(4005, "会员不存在");
        }
        Object goods = sent.get("bizPrices");
        if (!(goods instanceof List) || ((List<?>) goods).isEmpty()) {
            throw new BackendServer.ApiError(4006, "请选择消费内容");
        }
        // The balance part and the uses come from the member's held card; a coupon must be the member's and unused.
        double price = num(sent.get("price"));
        String cardId = str(sent.get("bizUserCardId"));
        Map<String, Object> held = state.memberCards.get(cardId);
        if (!cardId.isEmpty() && (held == null || !member.get("id").equals(held.get("memberId")))) {
            throw new BackendServer.ApiError(4008, "会员卡不存在");
        }
        Map<String, Object> card = held == null ? null : state.cards.get(str(held.get("cardId")));
        long used = card != null && "2".equals(card.get("cardType")) ? (long) num(sent.get("used")) : 0;
        if ("2".equals(status) && price > (held == null ? 0 : num(held.get("balance")))) {
            throw new BackendServer.ApiError(4007, "余额不足");
        }
        if ("2".equals(status) && used > 0 && num(held.get("hasUsed")) + used > num(held.get("totalCount"))) {
            throw new BackendServer.ApiError(4009, "剩余次数不足");
        }
        // The screen sends the coupon's id as the member's coupon list gives it (the issued coupon's id).
        String couponId = str(sent.get("bizUserCouponId"));
        Map<String, Object> coupon = null;
        for (Map<String, Object> mine : state.memberCoupons.values()) {
            if (coupon == null && member.get("id").equals(mine.get("memberId")) && !"1".equals(mine.get("isUsed"))
                    && couponId.equals(mine.get("couponId"))) {
                coupon = mine;
            }
        }
        if (!couponId.isEmpty() && coupon == null) {
            throw new BackendServer.ApiError(4010, "优惠券不可用");
        }
        Map<String, Object> order = null;
        if (sent.get("id") != null) {
            BackendServer.Request byId = new BackendServer.Request(Collections.singletonMap("orderId", str(sent.get("id"))));
            byId.account = request.account;
            order = order(state, byId);
            if (!"1".equals(order.get("status"))) {
                throw new BackendServer.ApiError(4002, "订单已处理");
            }
        }
        // Opening takes the goods from the stock: a held order only when it is settled.
        if ("2".equals(status)) {
            Members.moveStock(state, shopId, goods, -1);
        }
        if (order == null) {
            order = new LinkedHashMap<>();
            order.put("id", state.newId());
            order.put("shopId", shopId);
            state.orders.add(order);
        }
        order.put("formId", formId);
        order.put("status", status);
        order.put("isNetwork", "0");
        order.put("createTime", String.valueOf(System.currentTimeMillis()));
        order.put("bizEmp", request.account.phone);
        order.put("bizEmpName", request.account.phone);
        order.put("bizUserId", member.get("id"));
        order.put("name", member.get("name"));
        order.put("userName", member.get("name"));
        order.put("userPhone", member.get("phone"));
        order.put("avatar", member.get("avatar"));
        order.put("bizUserCardId", held == null ? null : cardId);
        order.put("cardName", card == null ? null : card.get("cardName"));
        order.put("cardType", card == null ? null : card.get("cardType"));
        order.put("cardDiscount", card == null ? null : card.get("discount"));
        order.put("used", str(sent.get("used")).isEmpty() ? "0" : str(sent.get("used")));
        order.put("countUsed", String.valueOf(used));
        order.put("costs", goods);
        order.put("price", money(price));
        order.put("addPrice", money(num(sent.get("addPrice"))));
        order.put("costScore", money(num(sent.get("costScore"))));
        order.put("differentPrice", money(num(sent.get("differentPrice"))));
        order.put("totalPrice", money(price + num(sent.get("addPrice")) + num(sent.get("differentPrice"))));
        order.put("userRemarks", sent.get("userRemarks"));
        order.put("userImgUrl", sent.get("userImgUrl"));
        order.put("bizRemarks", sent.get("bizRemarks"));
        order.put("bizImgUrl", sent.get("bizImgUrl"));
        order.put("bizUserCouponId", sent.get("bizUserCouponId"));
        if ("2".equals(status) && held != null) {
            held.put("balance", Cards.plain(num(held.get("balance")) - price));
            held.put("hasUsed", String.valueOf((long) num(held.get("hasUsed")) + used));
        }
        if ("2".equals(status) && coupon != null) {
            coupon.put("isUsed", "1");
        }
        if ("2".equals(status) && table != null) {
            Shops.settle(state, table, (String) order.get("id"));
        }
        return new LinkedHashMap<>();
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static double num(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
