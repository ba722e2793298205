/* Backend replacement (see BackendServer): member cards, the cards members hold (issue, change,
 * transfer, destroy, recharge), one-price card prices, coupons and the coupons members hold, and
 * channel QR codes. Members and goods are Members'. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Cards {

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(BackendServer server) {
        final State state = server.state;
        // The server's own catalogue of card and coupon backgrounds.
        final List<Map<String, Object>> cardStyles = new ArrayList<>();
        final List<Map<String, Object>> couponStyles = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            cardStyles.add(record("id", "cs" + i, "styleName", "样式" + i,
                    "styleUrl", server.baseUrl() + "/cos/styles/card" + i + ".png"));
            couponStyles.add(record("id", "qs" + i, "styleUrl", server.baseUrl() + "/cos/styles/coupon" + i + ".png"));
        }

        // ----- member cards -----
        server.route("/auth/biz/card/cardStyleList", request -> {
            Accounts.shop(state, request);
            return cardStyles;
        });
        server.route("/auth/biz/card/addCard", request -> {
            State.Shop shop = Accounts.shop(state, request);
            String type = request.require("cardType");
            if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
                throw new BackendServer.ApiError(1, "会员卡类型错误");
            }
            Map<String, Object> style = find(cardStyles, request.require("cardStyleId"));
            if (style == null) {
                throw new BackendServer.ApiError(1, "会员卡样式不存在");
            }
            int validDay = positiveInt(request.require("validDay"), "有效期错误");
            Map<String, Object> card = record("id", state.newId(), "shopId", shop.id, "cardType", type,
                    "cardName", request.require("cardName").trim(), "useRange", range(state, shop, request.require("useRange")),
                    "validDay", String.valueOf(validDay), "cardStyleId", style.get("id"), "styleUrl", style.get("styleUrl"),
                    "discount", "0", "worth", "0", "totalCount", "0",
                    "remarks", orEmpty(request.get("remarks")),
                    "sellPrice", money(orZero(request.get("sellPrice")), true, "开卡费错误"),
                    "createTime", String.valueOf(System.currentTimeMillis()));
            if ("1".equals(type)) {
                double discount = number(request.require("discount"), "折扣错误");
                if (discount <= 0 || discount >= 1) {
                    throw new BackendServer.ApiError(1, "折扣需在0到10折之间");
                }
                card.put("discount", plain(discount));
            } else if ("2".equals(type)) {
                card.put("worth", money(request.require("worth"), false, "充值金额错误"));
                card.put("totalCount", String.valueOf(positiveInt(request.require("totalCount"), "次数错误")));
            }
            state.cards.put((String) card.get("id"), card);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/card/list", request -> {
            State.Shop shop = Accounts.shop(state, request);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> card : state.cards.values()) {
                if (shop.id.equals(card.get("shopId"))) {
                    list.add(cardData(state, card));
                }
            }
            return list;
        });
        server.route("/auth/biz/card/delCard", request -> {
            Map<String, Object> card = card(state, Accounts.shop(state, request), request.require("cardId"));
            if (holders(state, card).size() > 0) {
                throw new BackendServer.ApiError(1, "该会员卡已有会员使用，无法删除");
            }
            state.cards.remove(card.get("id"));
            state.cardPrices.values().removeIf(price -> card.get("id").equals(price.get("cardId")));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/sendCard", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> member = member(state, shop, request.require("bizUserId"));
            Map<String, Object> card = card(state, shop, request.require("bizCardId"));
            for (Map<String, Object> held : state.memberCards.values()) {
                if (member.get("id").equals(held.get("memberId")) && card.get("id").equals(held.get("cardId"))) {
                    throw new BackendServer.ApiError(1, "该会员已拥有此会员卡");
                }
            }
            issueCard(state, member, card);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/turnCard", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> held = heldCard(state, shop, request.require("userCardId"));
            Map<String, Object> receiver = null;
            for (Map<String, Object> member : state.members) {
                if (shop.id.equals(member.get("shopId")) && request.require("phone").equals(member.get("phone"))) {
                    receiver = member;
                }
            }
            if (receiver == null) {
                throw new BackendServer.ApiError(4004, "该手机号不是本店会员");
            }
            if (receiver.get("id").equals(held.get("memberId"))) {
                throw new BackendServer.ApiError(4005, "不能转给自己");
            }
            held.put("memberId", receiver.get("id"));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/destroyCard", request -> {
            state.memberCards.remove(heldCard(state, Accounts.shop(state, request), request.require("userCardId")).get("id"));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/card/cardUsers", request -> {
            Map<String, Object> card = card(state, Accounts.shop(state, request), request.require("bizCardId"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> held : holders(state, card)) {
                Map<String, Object> member = Members.find(state.members, (String) held.get("memberId"));
                rows.add(record("id", member.get("id"), "bizUserCardId", held.get("id"),
                        "avatar", orEmpty((String) member.get("avatar")), "name", member.get("name"),
                        "phone", member.get("phone"), "cardName", card.get("cardName"), "cardType", card.get("cardType"),
                        "discount", card.get("discount"), "totalCount", held.get("totalCount"),
                        "hasUsed", held.get("hasUsed"), "balance", held.get("balance"), "endTime", held.get("endTime"),
                        "createTime", held.get("createTime")));
            }
            return page(request, rows);
        });
        server.route("/auth/biz/card/editCardService", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> card = card(state, shop, request.require("cardId"));
            card.put("useRange", range(state, shop, request.require("serviceIds")));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/changeCard", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> held = state.memberCards.get(request.require("userCardId"));
            if (held == null || !shop.id.equals(held.get("shopId"))) {
                throw new BackendServer.ApiError(1, "原会员卡不存在");
            }
            Map<String, Object> card = card(state, shop, request.require("bizCardId"));
            if (card.get("id").equals(held.get("cardId"))) {
                throw new BackendServer.ApiError(1, "新会员卡与原会员卡相同");
            }
            for (Map<String, Object> other : state.memberCards.values()) {
                if (held.get("memberId").equals(other.get("memberId")) && card.get("id").equals(other.get("cardId"))) {
                    throw new BackendServer.ApiError(1, "该会员已拥有此会员卡");
                }
            }
            String balance = money(request.require("balance"), true, "余额错误");
            giveCard(held, card);
            held.put("balance", balance);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/recharge", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> member = member(state, shop, request.require("bizUserId"));
            Map<String, Object> held = state.memberCards.get(request.require("userCardId"));
            if (held == null || !member.get("id").equals(held.get("memberId"))) {
                throw new BackendServer.ApiError(1, "会员卡不存在");
            }
            String payType = request.require("payType");
            if (!"1".equals(payType) && !"2".equals(payType) && !"3".equals(payType)) {
                throw new BackendServer.ApiError(1, "支付方式错误");
            }
            String money = money(request.require("money"), false, "充值金额错误");
            Map<String, Object> card = state.cards.get(held.get("cardId"));
            String numbers = request.get("numbers");
            if (numbers != null && !numbers.isEmpty()) {
                if (!"2".equals(card.get("cardType"))) {
                    throw new BackendServer.ApiError(1, "该会员卡不能充值次数");
                }
                int count = positiveInt(numbers, "充值次数错误");
                held.put("totalCount", String.valueOf(Integer.parseInt((String) held.get("totalCount")) + count));
            } else {
                held.put("balance", plain(Double.parseDouble((String) held.get("balance")) + Double.parseDouble(money)));
            }
            state.rechargeLogs.add(record("id", state.newId(), "shopId", shop.id, "memberId", member.get("id"), "userCardId", held.get("id"),
                    "cardName", card.get("cardName"), "patType", new String[]{"微信", "支付宝", "现金"}[Integer.parseInt(payType) - 1], "money", money,
                    "bizEmpName", request.account.phone, "createTime", String.valueOf(System.currentTimeMillis())));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/userRecLog/list", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> member = member(state, shop, request.require("bizUserId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> log : state.rechargeLogs) {
                if (member.get("id").equals(log.get("memberId"))) {
                    list.add(log);
                }
            }
            Collections.reverse(list);
            return list;
        });

        // ----- one-price cards -----
        server.route("/auth/biz/cardPrice/typeList", request -> {
            State.Shop shop = Accounts.shop(state, request);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> card : state.cards.values()) {
                if (shop.id.equals(card.get("shopId")) && "4".equals(card.get("cardType"))) {
                    list.add(cardData(state, card));
                }
            }
            return list;
        });
        server.route("/auth/biz/cardPrice/priceList", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> card = card(state, shop, request.require("bizCardId"));
            if (!"4".equals(card.get("cardType"))) {
                throw new BackendServer.ApiError(1, "该会员卡不是一物一价卡");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> goods : state.goods) {
                if (!shop.id.equals(goods.get("shopId"))) {
                    continue;
                }
                Map<String, Object> price = null;
                for (Map<String, Object> p : state.cardPrices.values()) {
                    if (card.get("id").equals(p.get("cardId")) && goods.get("id").equals(p.get("goodsId"))) {
                        price = p;
                    }
                }
                if (price == null) {
                    // Until the shop sets one, the member price is the goods' own price.
                    price = record("id", state.newId(), "cardId", card.get("id"), "goodsId", goods.get("id"),
                            "price", goods.get("price"));
                    state.cardPrices.put((String) price.get("id"), price);
                }
                list.add(record("id", price.get("id"), "priceName", goods.get("priceName"),
                        "imgUrl", orEmpty((String) goods.get("imgUrl")), "originalPrice", goods.get("price"),
                        "price", price.get("price"), "type", goods.get("type")));
            }
            return list;
        });
        server.route("/auth/biz/cardPrice/editPrice", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> price = state.cardPrices.get(request.require("cardPriceId"));
            if (price == null || !shop.id.equals(state.cards.get(price.get("cardId")).get("shopId"))) {
                throw new BackendServer.ApiError(1, "会员价不存在");
            }
            price.put("price", money(request.require("price"), false, "会员价格不能为0"));
            return new LinkedHashMap<>();
        });

        // ----- coupons -----
        // Sent with no shopId: the styles are the same for every shop.
        server.route("/auth/biz/coupon/couponStyleList", request -> couponStyles);
        server.route("/auth/biz/coupon/addCoupon", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> style = find(couponStyles, request.require("couponStyleId"));
            if (style == null) {
                throw new BackendServer.ApiError(1, "优惠券样式不存在");
            }
            String type = oneOf(request.require("type"), "优惠券类型错误", "1", "2");
            long expire = (long) number(request.require("expire"), "有效期错误");
            if (expire <= System.currentTimeMillis()) {
                throw new BackendServer.ApiError(1, "有效期需晚于今天");
            }
            Map<String, Object> coupon = record("id", state.newId(), "shopId", shop.id, "type", type,
                    "money", "0", "discount", "0", "fullMoney", money(orZero(request.get("fullMoney")), true, "使用门槛错误"),
                    "useRange", range(state, shop, request.require("useRange")),
                    "useTarget", oneOf(request.require("useTarget"), "适用对象错误", "0", "1", "2"),
                    "expireTime", String.valueOf(expire),
                    "totalSend", String.valueOf(positiveInt(request.require("totalSend"), "发行数量错误")),
                    "canGet", oneOf(request.require("canGet"), "参数错误", "0", "1"),
                    "authorize", oneOf(request.require("authorize"), "参数错误", "0", "1"),
                    "remarks", orEmpty(request.get("remarks")), "couponStyleId", style.get("id"),
                    "bgUrl", style.get("styleUrl"),
                    "createTime", String.valueOf(System.currentTimeMillis()));
            if ("1".equals(type)) {
                coupon.put("money", money(request.require("money"), false, "优惠金额错误"));
            } else {
                double discount = number(request.require("discount"), "折扣错误");
                if (discount <= 0 || discount >= 1) {
                    throw new BackendServer.ApiError(1, "折扣需在0到10折之间");
                }
                coupon.put("discount", plain(discount));
            }
            state.coupons.put((String) coupon.get("id"), coupon);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/coupon/list", request -> {
            State.Shop shop = Accounts.shop(state, request);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> coupon : state.coupons.values()) {
                if (shop.id.equals(coupon.get("shopId"))) {
                    list.add(couponData(state, coupon));
                }
            }
            return list;
        });
        server.route("/auth/biz/coupon/delCoupon", request -> {
            Map<String, Object> coupon = coupon(state, Accounts.shop(state, request), request.require("bizCouponId"));
            if (!couponHolders(state, coupon).isEmpty()) {
                throw new BackendServer.ApiError(1, "该优惠券已发出，无法删除");
            }
            state.coupons.remove(coupon.get("id"));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/user/sendCoupon", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> member = member(state, shop, request.require("bizUserId"));
            giveCoupon(state, member, sendableCoupon(state, shop, request.require("bizCouponId")));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/coupon/couponUsers", request -> {
            Map<String, Object> coupon = coupon(state, Accounts.shop(state, request), request.require("bizCouponId"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> held : couponHolders(state, coupon)) {
                Map<String, Object> member = Members.find(state.members, (String) held.get("memberId"));
                Map<String, Object> firstCard = null;
                for (Map<String, Object> card : state.memberCards.values()) {
                    if (firstCard == null && member.get("id").equals(card.get("memberId"))) {
                        firstCard = card;
                    }
                }
                rows.add(record("id", member.get("id"), "bizUserCouponId", held.get("id"),
                        "bizUserCardId", firstCard == null ? "" : firstCard.get("id"),
                        "cardName", firstCard == null ? "" : state.cards.get(firstCard.get("cardId")).get("cardName"),
                        "avatar", orEmpty((String) member.get("avatar")), "name", member.get("name"),
                        "phone", member.get("phone"), "createTime", held.get("createTime"), "isUsed", held.get("isUsed")));
            }
            return page(request, rows);
        });
        server.route("/auth/biz/user/getUserCoupon", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> member = member(state, shop, request.require("bizUserId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> held : state.memberCoupons.values()) {
                if (member.get("id").equals(held.get("memberId"))) {
                    Map<String, Object> data = couponData(state, state.coupons.get(held.get("couponId")));
                    data.put("isUsed", held.get("isUsed"));
                    list.add(data);
                }
            }
            return list;
        });

        // ----- channel QR codes -----
        server.route("/auth/biz/channel/list", request -> {
            State.Shop shop = Accounts.shop(state, request);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> channel : channelsOf(state, shop)) {
                list.add(channelData(state, server, channel));
            }
            return list;
        });
        server.route("/auth/biz/channel/addChannel", request -> {
            State.Shop shop = Accounts.shop(state, request);
            String name = request.require("channelName").trim();
            if (channelsOf(state, shop).size() >= quota(state, shop)) {
                throw new BackendServer.ApiError(1, "渠道二维码数量已用完，请购买渠道码版本");
            }
            Map<String, Object> channel = record("id", state.newId(), "shopId", shop.id, "channelName", name,
                    "channelNum", "C" + shop.id + "-" + state.newId(), "status", "0", "bizCardId", "", "bizCouponId", "",
                    "targetUrl", orEmpty(request.get("targetUrl")), "createTime", String.valueOf(System.currentTimeMillis()));
            bindToChannel(state, shop, channel, request.get("bizCardId"), request.get("bizCouponId"));
            state.channels.put((String) channel.get("id"), channel);
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/channel/editChannel", request -> {
            State.Shop shop = Accounts.shop(state, request);
            Map<String, Object> channel = channel(state, shop, request.require("channelId"));
            String status = request.get("status");
            if (status != null) {
                channel.put("status", oneOf(status, "参数错误", "0", "1"));
            }
            bindToChannel(state, shop, channel, request.get("bizCardId"), request.get("bizCouponId"));
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/channel/relieveBinding", request -> {
            Map<String, Object> channel = channel(state, Accounts.shop(state, request), request.require("channelId"));
            String type = oneOf(request.require("type"), "参数错误", "1", "2");
            channel.put("1".equals(type) ? "bizCardId" : "bizCouponId", "");
            return new LinkedHashMap<>();
        });
        server.route("/auth/biz/channel/channelScanList", request -> {
            Map<String, Object> channel = channel(state, Accounts.shop(state, request), request.require("channelId"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> scan : scans(state, channel)) {
                rows.add(scan);
            }
            Collections.reverse(rows);
            return page(request, rows);
        });
    }

    // ----- records -----

    static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    private static Map<String, Object> cardData(State state, Map<String, Object> card) {
        Map<String, Object> data = new LinkedHashMap<>(card);
        data.put("hasUse", String.valueOf(holders(state, card).size()));
        data.put("bizPrices", goodsIn(state, (String) card.get("useRange")));
        return data;
    }

    private static Map<String, Object> couponData(State state, Map<String, Object> coupon) {
        Map<String, Object> data = new LinkedHashMap<>(coupon);
        int sent = couponHolders(state, coupon).size();
        data.put("haSend", String.valueOf(sent));
        data.put("canDel", sent == 0 ? "1" : "0");
        data.put("bizPrices", goodsIn(state, (String) coupon.get("useRange")));
        return data;
    }

    private static Map<String, Object> channelData(State state, BackendServer server, Map<String, Object> channel) {
        Map<String, Object> data = new LinkedHashMap<>(channel);
        List<Map<String, Object>> scans = scans(state, channel);
        int converted = 0;
        for (Map<String, Object> scan : scans) {
            if ("1".equals(scan.get("convert"))) {
                converted++;
            }
        }
        data.put("countNum", String.valueOf(scans.size()));
        data.put("convertRate", (scans.isEmpty() ? 0 : Math.round(converted * 100.0 / scans.size())) + "%");
        data.put("channelQr", server.baseUrl() + "/channel?channelNum=" + channel.get("channelNum"));
        Map<String, Object> card = state.cards.get(channel.get("bizCardId"));
        data.put("bizCardName", card == null ? "" : card.get("cardName"));
        Map<String, Object> coupon = state.coupons.get(channel.get("bizCouponId"));
        data.put("bizCouponMoney", coupon == null ? "" : coupon.get("money"));
        data.put("bizCouponDiscount", coupon == null ? "" : coupon.get("discount"));
        return data;
    }

    /** Gives the member the card (also used by Members when a member is added with one). */
    static void issueCard(State state, Map<String, Object> member, Map<String, Object> card) {
        String id = state.newId();
        Map<String, Object> held = record("id", id, "memberId", member.get("id"), "shopId", card.get("shopId"),
                "cardNum", String.format("%08d", Integer.parseInt(id)), "createTime", String.valueOf(System.currentTimeMillis()));
        giveCard(held, card);
        state.memberCards.put(id, held);
    }

    /** The shop's coupon when it can still be sent: not expired and not all sent. */
    static Map<String, Object> sendableCoupon(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        Map<String, Object> coupon = coupon(state, shop, id);
        if (Long.parseLong((String) coupon.get("expireTime")) <= System.currentTimeMillis()) {
            throw new BackendServer.ApiError(1, "优惠券已过期");
        }
        if (couponHolders(state, coupon).size() >= Integer.parseInt((String) coupon.get("totalSend"))) {
            throw new BackendServer.ApiError(1, "优惠券已发完");
        }
        return coupon;
    }

    /** Gives the member the coupon (also used by Members when a member is added with one). */
    static void giveCoupon(State state, Map<String, Object> member, Map<String, Object> coupon) {
        Map<String, Object> held = record("id", state.newId(), "memberId", member.get("id"),
                "couponId", coupon.get("id"), "isUsed", "0", "createTime", String.valueOf(System.currentTimeMillis()));
        state.memberCoupons.put((String) held.get("id"), held);
    }

    /** Gives the card to a held-card record: the balance starts from the card's worth (zero unless set), the count from its count. */
    private static void giveCard(Map<String, Object> held, Map<String, Object> card) {
        held.put("cardId", card.get("id"));
        held.put("balance", card.get("worth") == null || "".equals(card.get("worth")) ? "0" : card.get("worth"));
        held.put("totalCount", card.get("totalCount"));
        held.put("hasUsed", "0");
        held.put("endTime", String.valueOf(System.currentTimeMillis()
                + Long.parseLong((String) card.get("validDay")) * DAY));
    }

    private static void bindToChannel(State state, State.Shop shop, Map<String, Object> channel,
                                      String cardId, String couponId) throws BackendServer.ApiError {
        if (cardId != null && !cardId.isEmpty()) {
            Map<String, Object> card = card(state, shop, cardId);
            if (Double.parseDouble((String) card.get("sellPrice")) > 0 || Double.parseDouble((String) card.get("worth")) > 0) {
                throw new BackendServer.ApiError(1, "涉及卡费的会员卡暂时无法绑定到渠道二维码");
            }
            channel.put("bizCardId", card.get("id"));
        }
        if (couponId != null && !couponId.isEmpty()) {
            channel.put("bizCouponId", coupon(state, shop, couponId).get("id"));
        }
    }

    private static List<Map<String, Object>> holders(State state, Map<String, Object> card) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> held : state.memberCards.values()) {
            if (card.get("id").equals(held.get("cardId"))) {
                list.add(held);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> couponHolders(State state, Map<String, Object> coupon) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> held : state.memberCoupons.values()) {
            if (coupon.get("id").equals(held.get("couponId"))) {
                list.add(held);
            }
        }
        return list;
    }

    static List<Map<String, Object>> channelsOf(State state, State.Shop shop) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> channel : state.channels.values()) {
            if (shop.id.equals(channel.get("shopId"))) {
                list.add(channel);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> scans(State state, Map<String, Object> channel) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> scan : state.channelScans) {
            if (channel.get("id").equals(scan.get("channelId"))) {
                list.add(scan);
            }
        }
        return list;
    }

    static int quota(State state, State.Shop shop) {
        Integer quota = state.qrQuota.get(shop.id);
        return quota == null ? 0 : quota;
    }

    /** The goods named by a range ("0" = all, so none listed): id, priceName, price, imgUrl, type. */
    private static List<Object> goodsIn(State state, String range) {
        List<Object> list = new ArrayList<>();
        if (range == null || "0".equals(range)) {
            return list;
        }
        for (String id : range.split(",")) {
            Map<String, Object> goods = Members.find(state.goods, id.trim());
            if (goods != null) {
                list.add(goods);
            }
        }
        return list;
    }

    /** "0" (no restriction) or comma-joined ids of the shop's goods, each checked. */
    private static String range(State state, State.Shop shop, String ids) throws BackendServer.ApiError {
        if ("0".equals(ids.trim())) {
            return "0";
        }
        StringBuilder joined = new StringBuilder();
        for (String id : ids.split(",")) {
            Map<String, Object> goods = Members.find(state.goods, id.trim());
            if (goods == null || !shop.id.equals(goods.get("shopId"))) {
                throw new BackendServer.ApiError(1, "服务不存在");
            }
            joined.append(joined.length() == 0 ? "" : ",").append(id.trim());
        }
        return joined.toString();
    }

    // ----- lookups that answer with an error when the record is not the shop's -----

    private static Map<String, Object> card(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        return owned(state.cards.get(id), shop, 1, "会员卡不存在");
    }

    private static Map<String, Object> coupon(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        return owned(state.coupons.get(id), shop, 1, "优惠券不存在");
    }

    private static Map<String, Object> channel(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        return owned(state.channels.get(id), shop, 1, "渠道二维码不存在");
    }

    private static Map<String, Object> heldCard(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        return owned(state.memberCards.get(id), shop, 4008, "会员卡不存在");
    }

    /** The record when it exists and belongs to the shop; otherwise the error reply given. */
    private static Map<String, Object> owned(Map<String, Object> record, State.Shop shop, int code, String message)
            throws BackendServer.ApiError {
        if (record == null || !shop.id.equals(record.get("shopId"))) {
            throw new BackendServer.ApiError(code, message);
        }
        return record;
    }

    private static Map<String, Object> member(State state, State.Shop shop, String id) throws BackendServer.ApiError {
        Map<String, Object> member = Members.find(state.members, id);
        if (member == null || !shop.id.equals(member.get("shopId"))) {
            throw new BackendServer.ApiError(1, "会员不存在");
        }
        return member;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    // ----- values -----

    private static double number(String text, String error) throws BackendServer.ApiError {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(1, error);
        }
    }

    private static int positiveInt(String text, String error) throws BackendServer.ApiError {
        try {
            int value = Integer.parseInt(text.trim());
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new BackendServer.ApiError(1, error);
    }

    /** An amount as plain text; zero is allowed only where said. */
    private static String money(String text, boolean zeroAllowed, String error) throws BackendServer.ApiError {
        double value = number(text, error);
        if (value < 0 || (!zeroAllowed && value == 0)) {
            throw new BackendServer.ApiError(1, error);
        }
        return plain(value);
    }

    private static String oneOf(String value, String error, String... allowed) throws BackendServer.ApiError {
        for (String a : allowed) {
            if (a.equals(value)) {
                return value;
            }
        }
        throw new BackendServer.ApiError(1, error);
    }

    /** 12.0 → "12", 0.85 → "0.85". */
    static String plain(double value) {
        return new java.math.BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String orZero(String value) {
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    private static Object page(BackendServer.Request request, List<Object> rows) throws BackendServer.ApiError {
        int page = positiveInt(request.require("page"), "参数错误");
        int size = positiveInt(request.require("size"), "参数错误");
        int from = Math.min((page - 1) * size, rows.size());
        return new BackendServer.Counted(new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))), rows.size());
    }
}
