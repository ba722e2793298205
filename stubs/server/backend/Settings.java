/* Backend replacement (see BackendServer): shop settings, licences and paid packages (licence, SMS,
 * QR version, online operating fee), SMS and WeChat pushes, system messages and the cloud-printer
 * settings. A purchase only makes an unpaid order; it takes effect when pay(...) marks it paid. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Settings {

    /** The licences on sale: id, name, price, realPrice, shopNum, empNum, smsNum, qrNum, time (days), remarks. */
    static final String[][] LICENSES = {
            {"L1", "体验版", "10", "1", "1", "3", "100", "1", "90", "90天体验"},
            {"L2", "标准版", "1200", "980", "3", "20", "1000", "10", "365", "一年"},
            {"L3", "旗舰版", "3000", "2680", "0", "100", "5000", "50", "365", "一年，店铺不限"},
    };
    /** SMS packages: id, name, price, smsNum. */
    static final String[][] SMS_VERSIONS = {{"S1", "短信包500条", "30", "500"}, {"S2", "短信包2000条", "100", "2000"}};
    /** Channel-QR versions: id, name, price, qrNum. */
    static final String[][] QR_VERSIONS = {{"Q1", "渠道码10个", "50", "10"}, {"Q2", "渠道码50个", "200", "50"}};
    /** Operating-fee recharges: id, showMoney, realMoney. */
    static final String[][] SERVICE_CHARGES = {{"C1", "100", "100"}, {"C2", "500", "480"}, {"C3", "1000", "950"}};
    /** The operating fee of counted online orders, in percent of their income. */
    static final int COMMISSION = 1;
    /** Characters per charged SMS. */
    static final int SMS_LENGTH = 70;

    static void register(BackendServer server) {
        final State state = server.state;
        server.route("/auth/biz/license/setting", request -> settingData(state, Accounts.shop(state, request)));
        server.route("/auth/biz/license/checkBuy", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isBuy", hasLicense(state, Accounts.shop(state, request)) ? "1" : "0");
            return data;
        });
        server.route("/auth/biz/license/changeName", request -> {
            State.Shop shop = Accounts.shop(state, request);
            shop.name = request.require("name").trim();
            return ok();
        });
        server.route("/auth/biz/license/changeLogo", request -> {
            Accounts.shop(state, request).logo = request.require("logo");
            return ok();
        });
        server.route("/auth/biz/license/changeFreight", request -> {
            settings(state, Accounts.shop(state, request).id).put("freight", number(request.require("freight")));
            return ok();
        });
        server.route("/auth/biz/license/changeDeliveryTime", request -> {
            Map<String, Object> settings = settings(state, Accounts.shop(state, request).id);
            for (String key : new String[]{"deliveryStartTime", "deliveryEndTime", "spareDeliveryStartTime", "spareDeliveryEndTime"}) {
                settings.put(key, request.require(key));
            }
            return ok();
        });
        server.route("/auth/biz/license/changeDistance", request -> {
            settings(state, Accounts.shop(state, request).id).put("distance", number(request.require("distance")));
            return ok();
        });
        server.route("/auth/biz/license/operaSmsNotify", request -> {
            Map<String, Object> settings = settings(state, Accounts.shop(state, request).id);
            settings.put("smsNotify", flag(request.require("status")));
            settings.put("wechatNotify", flag(request.require("wechatStatus")));
            return ok();
        });

        // Licences and packages: listing, ordering (unpaid) and the paid records.
        server.route("/auth/license/list", request -> {
            List<Object> list = new ArrayList<>();
            for (String[] l : LICENSES) {
                list.add(record("id", l[0], "name", l[1], "price", l[2], "realPrice", l[3], "shopNum", l[4], "empNum", l[5],
                        "smsNum", l[6], "qrNum", l[7], "time", l[8], "remarks", l[9]));
            }
            return record("licenseList", list);
        });
        server.route("/auth/smsVersion/list", request -> {
            List<Object> list = new ArrayList<>();
            for (String[] v : SMS_VERSIONS) {
                list.add(record("id", v[0], "name", v[1], "price", v[2], "smsNum", v[3]));
            }
            return list;
        });
        server.route("/auth/qrVersion/list", request -> {
            List<Object> list = new ArrayList<>();
            for (String[] v : QR_VERSIONS) {
                list.add(record("id", v[0], "name", v[1], "price", v[2], "qrNum", v[3]));
            }
            return list;
        });
        server.route("/auth/biz/license/listServiceChargeVersion", request -> {
            List<Object> list = new ArrayList<>();
            for (String[] v : SERVICE_CHARGES) {
                list.add(record("id", v[0], "showMoney", v[1], "realMoney", v[2]));
            }
            return list;
        });
        server.route("/auth/biz/license/buyLicense", request -> {
            String[] license = find(LICENSES, request.require("licenseId"), true);
            String shopId = request.get("shopId") == null ? "" : Accounts.shop(state, request).id;
            return order(state, shopId, "license", license[0], license[1], license[3]);
        });
        server.route("/auth/smsVersion/buySmsVersion", request -> {
            String[] version = find(SMS_VERSIONS, request.require("smsVersionId"), true);
            return order(state, Accounts.shop(state, request).id, "sms", version[0], version[1], version[2]);
        });
        server.route("/auth/qrVersion/buyQrVersion", request -> {
            String[] version = find(QR_VERSIONS, request.require("qrVersionId"), true);
            return order(state, Accounts.shop(state, request).id, "qr", version[0], version[1], version[2]);
        });
        server.route("/auth/biz/license/rechargeServiceCharge", request -> {
            String[] version = find(SERVICE_CHARGES, request.require("serviceChargeVersionId"), true);
            return order(state, Accounts.shop(state, request).id, "serviceCharge", version[0], "运营费充值" + version[1] + "元", version[2]);
        });
        server.route("/auth/biz/license/bizRechargeList", request -> {
            String shopId = Accounts.shop(state, request).id;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> payment : state.payments) {
                if (shopId.equals(payment.get("shopId")) && Boolean.TRUE.equals(payment.get("paid"))) {
                    list.add(record("versionName", payment.get("name"), "money", payment.get("money"),
                            "payType", payment.get("payType"), "payTime", payment.get("payTime")));
                }
            }
            return list;
        });
        server.route("/auth/biz/license/listNetworkLog", request -> {
            String shopId = Accounts.shop(state, request).id;
            // Orders and income of the counted online orders by month (its first day), oldest first.
            java.util.TreeMap<Long, double[]> months = new java.util.TreeMap<>();
            for (Map<String, Object> order : state.orders) {
                if (shopId.equals(order.get("shopId")) && "1".equals(order.get("isNetwork")) && Home.counts(order)) {
                    java.util.Calendar day = java.util.Calendar.getInstance();
                    day.setTimeInMillis((long) Home.num(order.get("createTime")));
                    day.set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
                    day.set(java.util.Calendar.MILLISECOND, 0);
                    double[] sums = months.computeIfAbsent(day.getTimeInMillis(), month -> new double[2]);
                    sums[0]++;
                    sums[1] += Home.num(order.get("totalPrice"));
                }
            }
            // Each month's fee is taken from what was recharged by the month's end less the earlier months' fees.
            double fees = 0;
            List<Object> logs = new ArrayList<>();
            for (Map.Entry<Long, double[]> month : months.entrySet()) {
                java.util.Calendar end = java.util.Calendar.getInstance();
                end.setTimeInMillis(month.getKey());
                end.add(java.util.Calendar.MONTH, 1);
                double before = rechargedBefore(state, shopId, end.getTimeInMillis()) - fees;
                double fee = month.getValue()[1] * COMMISSION / 100;
                fees += fee;
                logs.add(0, record("bizId", shopId, "createTime", String.valueOf(month.getKey()),
                        "networkOrderTotal", String.valueOf((long) month.getValue()[0]), "networkOrderIncome", money(month.getValue()[1]),
                        "commission", String.valueOf(COMMISSION), "originalServiceCharge", money(before),
                        "deductionServiceCharge", money(fee), "surplusServiceCharge", money(before - fee)));
            }
            return record("serviceCharge", money(rechargedBefore(state, shopId, Long.MAX_VALUE) - fees), "monthNetworkOrderLogs", logs);
        });

        // SMS and WeChat pushes.
        server.route("/auth/biz/sms/sendSms", request -> {
            State.Shop shop = Accounts.shop(state, request);
            List<String> userIds = recipients(state, shop.id, request.require("userIds"));
            String text = request.require("smsText");
            String type = request.require("type");
            String defineTime = "2".equals(type) ? request.require("defineTime") : "";
            int useCount = userIds.size() * ((text.length() + SMS_LENGTH - 1) / SMS_LENGTH);
            if (smsLeft(state, shop.id) < useCount) {
                throw new BackendServer.ApiError(4001, "短信余量不足，请先购买短信包");
            }
            state.pushes.add(record("id", state.newId(), "shopId", shop.id, "kind", "sms", "userIds", userIds,
                    "smsText", text, "type", type, "defineTime", defineTime, "useCount", String.valueOf(useCount),
                    "createTime", String.valueOf(System.currentTimeMillis())));
            return ok();
        });
        server.route("/auth/biz/sms/sendWechatNotify", request -> {
            State.Shop shop = Accounts.shop(state, request);
            List<String> userIds = recipients(state, shop.id, request.require("userIds"));
            state.pushes.add(record("id", state.newId(), "shopId", shop.id, "kind", "wechat", "userIds", userIds,
                    "notifyText", request.require("notifyText"), "type", request.require("type"), "defineTime", "",
                    "useCount", String.valueOf(userIds.size()), "createTime", String.valueOf(System.currentTimeMillis()),
                    "title", nonNull(request.get("title")), "url", nonNull(request.get("url"))));
            return ok();
        });
        // The recipients' search list is Members' /auth/biz/user/userList.
        server.route("/auth/biz/sms/smsList", request -> pushList(state, request, "sms"));
        server.route("/auth/biz/sms/wechatNotifyList", request -> pushList(state, request, "wechat"));
        server.route("/auth/biz/sms/softTextList", request -> {
            String shopId = Accounts.shop(state, request).id;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> message : state.messages) {
                if (shopId.equals(message.get("shopId")) && message.containsKey("url")) {
                    list.add(record("id", message.get("id"), "title", message.get("title"), "url", message.get("url")));
                }
            }
            return list;
        });

        // System messages (the messages without an article URL; those with one are the soft texts above).
        server.route("/auth/biz/message/messageList", request -> {
            String shopId = Accounts.shop(state, request).id;
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> message : state.messages) {
                if (shopId.equals(message.get("shopId")) && !message.containsKey("url")) {
                    all.add(record("id", message.get("id"), "content", message.get("content"), "createTime", message.get("createTime")));
                }
            }
            return page(all, request);
        });
        server.route("/auth/biz/message/delMessage", request -> {
            String shopId = Accounts.shop(state, request).id;
            String id = request.require("messageId");
            if (!state.messages.removeIf(m -> shopId.equals(m.get("shopId")) && id.equals(m.get("id")))) {
                throw new BackendServer.ApiError(1001, "消息不存在");
            }
            return ok();
        });

        // The cloud (EsLink) printer of the shop.
        server.route("/auth/biz/license/getEslinkConfig", request -> {
            Map<String, Object> settings = settings(state, Accounts.shop(state, request).id);
            return record("eslinkOpera", settings.get("eslinkOpera"), "autoTakingOrder", settings.get("autoTakingOrder"),
                    "printingFrequency", settings.get("printingFrequency"),
                    "isBinding", ((String) settings.get("machineCode")).isEmpty() ? "0" : "1");
        });
        server.route("/auth/biz/license/operaESLINK", request -> {
            Map<String, Object> settings = settings(state, Accounts.shop(state, request).id);
            String opera = flag(request.require("eslinkOpera"));
            if ("1".equals(opera) && ((String) settings.get("machineCode")).isEmpty()) {
                throw new BackendServer.ApiError(5001, "请先绑定易联云打印机");
            }
            settings.put("eslinkOpera", opera);
            return ok();
        });
        server.route("/auth/biz/license/operaAutoTakingOrder", request -> {
            settings(state, Accounts.shop(state, request).id).put("autoTakingOrder", flag(request.require("autoTakingOrder")));
            return ok();
        });
        server.route("/auth/biz/license/operaPrintingfrequency", request -> {
            String frequency = nonNull(request.get("printingFrequency")).trim();
            if (!frequency.matches("[1-9][0-9]?")) {
                throw new BackendServer.ApiError(5002, "打印次数应为1到99");
            }
            settings(state, Accounts.shop(state, request).id).put("printingFrequency", frequency);
            return ok();
        });
        server.route("/auth/biz/license/bindingESLINK", request -> {
            Map<String, Object> settings = settings(state, Accounts.shop(state, request).id);
            request.require("msign");
            settings.put("machineCode", request.require("machineCode"));
            return ok();
        });
        server.route("/auth/biz/license/relieveBindingESLINK", request -> {
            Map<String, Object> settings = settings(state, Accounts.shop(state, request).id);
            if (!request.require("machineCode").equals(settings.get("machineCode"))) {
                throw new BackendServer.ApiError(5003, "该打印机未绑定本店");
            }
            settings.put("machineCode", "");
            settings.put("eslinkOpera", "0");
            return ok();
        });
        Shops.register(server);
    }

    /**
     * Marks an order paid, as the pay provider's notice would, and applies what was bought:
     * payType "1" WeChat, "2" Alipay, "3" cash. Returns false for an unknown or already paid order.
     */
    public static boolean pay(BackendServer server, String paymentId, String payType) {
        State state = server.state;
        synchronized (state) {
            for (Map<String, Object> payment : state.payments) {
                if (!payment.get("id").equals(paymentId) || Boolean.TRUE.equals(payment.get("paid"))) {
                    continue;
                }
                payment.put("paid", true);
                payment.put("payType", payType);
                payment.put("payTime", String.valueOf(System.currentTimeMillis()));
                Map<String, Object> settings = settings(state, (String) payment.get("shopId"));
                String itemId = (String) payment.get("itemId");
                switch ((String) payment.get("kind")) {
                    case "license":
                        String[] license = find(LICENSES, itemId);
                        settings.put("licenseId", itemId);
                        settings.put("endTime", String.valueOf(System.currentTimeMillis() + Long.parseLong(license[8]) * 86400000L));
                        add(settings, "smsCount", Integer.parseInt(license[6]));
                        addQr(state, (String) payment.get("shopId"), Integer.parseInt(license[7]));
                        State.Shop shop = state.shops.get(payment.get("shopId"));
                        if (shop != null) {
                            shop.licenseName = license[1];
                        }
                        break;
                    case "sms":
                        add(settings, "smsCount", Integer.parseInt(find(SMS_VERSIONS, itemId)[3]));
                        break;
                    case "qr":
                        addQr(state, (String) payment.get("shopId"), Integer.parseInt(find(QR_VERSIONS, itemId)[3]));
                        break;
                    default:
                        settings.put("serviceCharge", (Double) settings.get("serviceCharge") + Double.parseDouble(find(SERVICE_CHARGES, itemId)[1]));
                        break;
                }
                return true;
            }
            return false;
        }
    }

    /** The operating fee recharged before the time: the shop's total less the recharges paid since. */
    private static double rechargedBefore(State state, String shopId, long time) {
        double total = (Double) settings(state, shopId).get("serviceCharge");
        for (Map<String, Object> payment : state.payments) {
            if (shopId.equals(payment.get("shopId")) && "serviceCharge".equals(payment.get("kind"))
                    && Boolean.TRUE.equals(payment.get("paid")) && Long.parseLong((String) payment.get("payTime")) >= time) {
                total -= Double.parseDouble(find(SERVICE_CHARGES, (String) payment.get("itemId"))[1]);
            }
        }
        return total;
    }

    /** The settings of a shop, with their defaults on first use. */
    static Map<String, Object> settings(State state, String shopId) {
        return state.shopSettings.computeIfAbsent(shopId == null ? "" : shopId, id -> record(
                "shopPhone", "", "address", "", "aliPayQr", "", "weChatPayQr", "",
                "licenseId", "", "endTime", "", "smsCount", 0, "serviceCharge", 0.0,
                "freight", "0", "distance", "", "deliveryStartTime", "", "deliveryEndTime", "",
                "spareDeliveryStartTime", "", "spareDeliveryEndTime", "", "smsNotify", "0", "wechatNotify", "0",
                "eslinkOpera", "0", "autoTakingOrder", "0", "printingFrequency", "1", "machineCode", ""));
    }

    /** A bought licence that has not run out. */
    static boolean hasLicense(State state, State.Shop shop) {
        String endTime = (String) settings(state, shop.id).get("endTime");
        return !endTime.isEmpty() && Long.parseLong(endTime) > System.currentTimeMillis();
    }

    /** The licence row of the shop, or null while it has none in force. */
    static String[] license(State state, State.Shop shop) {
        return hasLicense(state, shop) ? find(LICENSES, (String) settings(state, shop.id).get("licenseId")) : null;
    }

    private static Map<String, Object> settingData(State state, State.Shop shop) {
        Map<String, Object> settings = settings(state, shop.id);
        String[] license = license(state, shop);
        int employees = 0;
        for (Map<String, Object> employee : state.employees) {
            if (shop.id.equals(employee.get("shopId"))) {
                employees++;
            }
        }
        int shops = 0;
        for (State.Shop other : state.shops.values()) {
            if (other.bossId.equals(shop.bossId)) {
                shops++;
            }
        }
        int messages = 0;
        for (Map<String, Object> message : state.messages) {
            if (shop.id.equals(message.get("shopId")) && !message.containsKey("url")) {
                messages++;
            }
        }
        Map<String, Object> data = record("bizName", shop.name, "logo", shop.logo,
                "licenseName", license == null ? "免费版" : license[1], "isBuy", license == null ? "0" : "1",
                "endTime", license == null ? "" : settings.get("endTime"),
                "smsCount", String.valueOf(settings.get("smsCount")), "useSms", String.valueOf(smsUsed(state, shop.id)),
                "qrCount", String.valueOf(Cards.quota(state, shop)), "useQr", String.valueOf(Cards.channelsOf(state, shop).size()),
                "empCount", license == null ? "" : license[5],
                "useEmp", String.valueOf(employees), "shopCount", license == null ? "1" : license[4], "useShop", String.valueOf(shops),
                "noReadMsg", String.valueOf(messages));
        for (String key : new String[]{"freight", "distance", "deliveryStartTime", "deliveryEndTime", "spareDeliveryStartTime",
                "spareDeliveryEndTime", "smsNotify", "wechatNotify"}) {
            data.put(key, settings.get(key));
        }
        return data;
    }

    private static Map<String, Object> order(State state, String shopId, String kind, String itemId, String name, String money) {
        String id = state.newId();
        state.payments.add(record("id", id, "shopId", shopId, "kind", kind, "itemId", itemId, "name", name,
                "money", money, "paid", false, "payType", "", "payTime", ""));
        Map<String, Object> wechat = record("appid", "wx-app", "partnerid", "merchant", "prepayid", id, "package", "Sign=WXPay",
                "noncestr", id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        return record("aliPayOrderString", "out_trade_no=" + id + "&total_amount=" + money + "&subject=" + name,
                "weCharPayOrderString", wechat);
    }

    /** The members of the shop that the comma-joined ids name; an unknown id is an error. */
    private static List<String> recipients(State state, String shopId, String userIds) throws BackendServer.ApiError {
        List<String> ids = new ArrayList<>();
        for (String id : userIds.split(",")) {
            if (member(state, shopId, id.trim()) == null) {
                throw new BackendServer.ApiError(4002, "会员不存在");
            }
            if (!ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static Map<String, Object> member(State state, String shopId, String id) {
        for (Map<String, Object> member : state.members) {
            if (id.equals(member.get("id")) && shopId.equals(member.get("shopId"))) {
                return member;
            }
        }
        return null;
    }

    static int smsUsed(State state, String shopId) {
        int used = 0;
        for (Map<String, Object> push : state.pushes) {
            if (shopId.equals(push.get("shopId")) && "sms".equals(push.get("kind"))) {
                used += Integer.parseInt((String) push.get("useCount"));
            }
        }
        return used;
    }

    static int smsLeft(State state, String shopId) {
        return (Integer) settings(state, shopId).get("smsCount") - smsUsed(state, shopId);
    }

    @SuppressWarnings("unchecked")
    private static Object pushList(State state, BackendServer.Request request, String kind) throws BackendServer.ApiError {
        String shopId = Accounts.shop(state, request).id;
        long now = System.currentTimeMillis();
        List<Object> all = new ArrayList<>();
        for (int i = state.pushes.size() - 1; i >= 0; i--) {
            Map<String, Object> push = state.pushes.get(i);
            if (!shopId.equals(push.get("shopId")) || !kind.equals(push.get("kind"))) {
                continue;
            }
            Map<String, Object> data = new LinkedHashMap<>(push);
            String defineTime = (String) push.get("defineTime");
            boolean waiting = !defineTime.isEmpty() && Long.parseLong(defineTime) > now;
            data.put("status", waiting ? "0" : "1");
            data.put("sendTime", waiting ? "" : (defineTime.isEmpty() ? push.get("createTime") : defineTime));
            List<Object> users = new ArrayList<>();
            for (String id : (List<String>) push.get("userIds")) {
                Map<String, Object> member = member(state, shopId, id);
                if (member != null) {
                    users.add(record("id", id, "userName", member.get("name"),
                            "phone", member.get("phone"), "avatar", nonNull((String) member.get("avatar"))));
                }
            }
            data.put("users", users);
            data.remove("userIds");
            all.add(data);
        }
        return page(all, request);
    }

    /** One page (1-based "page", "size") of the list with the total count; past the end is 1001. */
    static Object page(List<Object> all, BackendServer.Request request) throws BackendServer.ApiError {
        int page = Integer.parseInt(request.require("page"));
        int size = Integer.parseInt(request.require("size"));
        int from = (page - 1) * size;
        if (from >= all.size() && page > 1) {
            throw new BackendServer.ApiError(1001, "没有更多数据");
        }
        return new BackendServer.Counted(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))), all.size());
    }

    static String[] find(String[][] table, String id) throws IllegalArgumentException {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        throw new IllegalArgumentException("unknown item " + id);
    }

    private static String[] find(String[][] table, String id, boolean orError) throws BackendServer.ApiError {
        try {
            return find(table, id);
        } catch (IllegalArgumentException e) {
            throw new BackendServer.ApiError(1, "商品不存在");
        }
    }

    private static void add(Map<String, Object> settings, String key, int amount) {
        settings.put(key, (Integer) settings.get(key) + amount);
    }

    /** Raises the channel-QR quota that the channel-code screens check (State.qrQuota, see Cards). */
    private static void addQr(State state, String shopId, int amount) {
        state.qrQuota.merge(shopId, amount, Integer::sum);
    }

    static String flag(String value) throws BackendServer.ApiError {
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new BackendServer.ApiError(1, "参数错误");
        }
        return value;
    }

    static String number(String value) throws BackendServer.ApiError {
        try {
            double number = Double.parseDouble(value.trim());
            if (number < 0) {
                throw new NumberFormatException();
            }
            return value.trim();
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(1, "请输入正确的数字");
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static String nonNull(String value) {
        return value == null ? "" : value;
    }

    static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    /** A record from alternating keys and values. */
    static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
