/* Backend replacement (see BackendServer): the in-memory data behind every handler. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** One user of the app, created at the first login with a phone number. */
    public static class Account {
        public final String id;
        public final String phone;
        public String token;
        public String nowShopId;

        public Account(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        public String alias() {
            return "user" + id;
        }
    }

    /** One shop and the accounts that work in it. */
    public static class Shop {
        public final String id;
        public String name;
        public String bossId;
        public final List<String> adminIds = new ArrayList<>();
        public final List<String> employeeIds = new ArrayList<>();
        public String logo = "";
        public String licenseName = "";
        public String isWork = "1";
        public String isOpenNetworkShop = "0";

        Shop(String id, String name, String bossId) {
            this.id = id;
            this.name = name;
            this.bossId = bossId;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    /** The shops' members (see Members): id, shopId, name, phone, sex, avatar, birth, referrer, bizEmp, tmplData, createTime. */
    public final List<Map<String, Object>> members = new ArrayList<>();
    /** Goods (type "1") and services (type "2") (see Members): id, shopId, priceName, price, imgUrl, prodNum, typeId, sortNum, ... */
    public final List<Map<String, Object>> goods = new ArrayList<>();
    /** Goods categories: id, shopId, name, sortNum. */
    public final List<Map<String, Object>> goodsTypes = new ArrayList<>();
    /** Operation log of goods: id, bizPriceId, operaName, oper, createTime. */
    public final List<Map<String, Object>> goodsLogs = new ArrayList<>();
    /** Orders (see Home; status "2" = counted): id, shopId, bizUserId, status, isNetwork, totalPrice, price, addPrice, createTime, costs (priceName, price, num, id), bizUserCardId, bizUserCouponId, ... */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Each shop's member-description template items, by shop id. */
    public final Map<String, List<String>> memberTemplates = new LinkedHashMap<>();
    /** The WeChat avatar URL of each phone whose owner allowed it. */
    public final Map<String, String> wechatAvatars = new LinkedHashMap<>();
    /** Member cards the shops offer, by id (see Cards): id, shopId, cardName, cardType, sellPrice, worth, discount, totalCount, validDay, styleUrl, ... */
    public final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    /** Cards held by members, by id: id, shopId, memberId, cardId, cardNum, balance, totalCount, hasUsed, endTime, createTime. */
    public final Map<String, Map<String, Object>> memberCards = new LinkedHashMap<>();
    /** Card recharges, oldest first: shopId, memberId, userCardId, cardName, patType (the pay type's name), money, bizEmpName, createTime. */
    public final List<Map<String, Object>> rechargeLogs = new ArrayList<>();
    /** Member prices on one-price cards, by id: cardId, goodsId, price. */
    public final Map<String, Map<String, Object>> cardPrices = new LinkedHashMap<>();
    /** Coupons the shops issue, by id (see Cards): id, shopId, type, money, discount, fullMoney, useTarget, expireTime, totalSend, ... */
    public final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    /** Coupons held by members, by id: id, memberId, couponId, isUsed, createTime. */
    public final Map<String, Map<String, Object>> memberCoupons = new LinkedHashMap<>();
    /** Channel QR codes, by id (see Cards). */
    public final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    /** Scans of channel codes from the mini program: channelId, bizUserId, name, avatar, hide, convert, createTime. */
    public final List<Map<String, Object>> channelScans = new ArrayList<>();
    /** Channel QR codes each shop has bought (QR version or licence, see Settings.pay), by shop id; none until bought. */
    public final Map<String, Integer> qrQuota = new LinkedHashMap<>();
    /** The last code sent to each phone, standing for the SMS. */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    /** Settings of each shop by shop id (see Settings: phone, address, licence, SMS bought, operating fee, delivery, pushes, printer, receipt QR codes); QR quota is qrQuota, templates memberTemplates. */
    public final Map<String, Map<String, Object>> shopSettings = new LinkedHashMap<>();
    /** Merchant info that an account completes before its first shop, by account id: regionId, industryId, bizName. */
    public final Map<String, Map<String, Object>> bizInfo = new LinkedHashMap<>();
    /** Staff: id, shopId, accountId, empName, empPhone, createTime, remarks, isManager ("1" = shop manager). */
    public final List<Map<String, Object>> employees = new ArrayList<>();
    /** Purchases (licence, sms, qr, serviceCharge): id, shopId, kind, itemId, name, money, payType, paid, payTime. */
    public final List<Map<String, Object>> payments = new ArrayList<>();
    /** Sent SMS and WeChat notices: id, shopId, kind ("sms"/"wechat"), userIds, text, type, defineTime, createTime, useCount, title, url. */
    public final List<Map<String, Object>> pushes = new ArrayList<>();
    /** System messages to shops: id, shopId, content, createTime. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Food mode: table areas (id, shopId, areaName), tables (id, shopId, areaId, tableName, tableStatus, tableOpenId) and table orders. */
    public final List<Map<String, Object>> tableAreas = new ArrayList<>();
    public final List<Map<String, Object>> tables = new ArrayList<>();
    public final List<Map<String, Object>> tableOrders = new ArrayList<>();
    /** Crash reports the app uploaded (see Reports): os, contributor, deviceManufacturer, deviceModel, deviceApiLevel, deviceAndroidVersion, log, createTime. */
    public final List<Map<String, Object>> crashReports = new ArrayList<>();
    /** The newest app version the server offers: code, name, notes, must ("1" = forced), url; the app's own (its manifest's) until a newer one is published. */
    public String[] version = {"1", "1.0", "", "0", ""};
    private int nextId = 1;

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public Shop addShop(String name, Account boss) {
        Shop shop = new Shop(newId(), name, boss.id);
        shops.put(shop.id, shop);
        return shop;
    }

    /** The account that the id and token name; a stale or missing login is error -1. */
    Account signedIn(String accountId, String token) throws BackendServer.ApiError {
        Account account = accountId == null ? null : accounts.get(accountId);
        if (account == null || token == null || !token.equals(account.token)) {
            throw new BackendServer.ApiError(-1, "登录已失效，请重新登录");
        }
        return account;
    }
}
