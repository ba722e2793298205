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
        /** SMS bought and used (settings); a cloud printer bound (eslink). */
        public int smsCount = 0, useSms = 0;
        public boolean eslinkBound = false;

        Shop(String id, String name, String bossId) {
            this.id = id;
            this.name = name;
            this.bossId = bossId;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    /** The last code sent to each phone, standing for the SMS. */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    /** Members (MemberData fields + shopId, createTime in ms), orders (ShopOrderData fields + shopId), goods (GoodsData fields + shopId), card recharges (shopId, bizUserId, money, createTime). */
    public final List<Map<String, Object>> members = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> goods = new ArrayList<>();
    public final List<Map<String, Object>> recharges = new ArrayList<>();
    /** Coupons handed to members: shopId, bizUserId, money, isUsed ("1" = used). */
    public final List<Map<String, Object>> userCoupons = new ArrayList<>();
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
