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
    /** Members by id: id, shopId, name, phone, avatar (the member area fills in more). */
    public final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
    /** Goods and services by id: id, shopId, type ("1" goods, "2" service), priceName, price, imgUrl, prodNum. */
    public final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
    /** Member cards the shops offer, by id (see Cards). */
    public final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    /** Cards held by members, by id: memberId, cardId, balance, totalCount, hasUsed, endTime. */
    public final Map<String, Map<String, Object>> memberCards = new LinkedHashMap<>();
    /** Card recharges, oldest first: memberId, userCardId, cardName, patType, money, bizEmpName, createTime. */
    public final List<Map<String, Object>> rechargeLogs = new ArrayList<>();
    /** Member prices on one-price cards, by id: cardId, goodsId, price. */
    public final Map<String, Map<String, Object>> cardPrices = new LinkedHashMap<>();
    /** Coupons the shops issue, by id (see Cards). */
    public final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    /** Coupons held by members, by id: memberId, couponId, isUsed, createTime. */
    public final Map<String, Map<String, Object>> memberCoupons = new LinkedHashMap<>();
    /** Channel QR codes, by id (see Cards). */
    public final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    /** Scans of channel codes from the mini program: channelId, bizUserId, name, avatar, hide, convert, createTime. */
    public final List<Map<String, Object>> channelScans = new ArrayList<>();
    /** Channel QR codes each shop has bought (QR version), by shop id; none until bought. */
    public final Map<String, Integer> qrQuota = new LinkedHashMap<>();
    /** The last code sent to each phone, standing for the SMS. */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    /** The newest app version the server offers: code, name, notes, must ("1" = forced), url. */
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
