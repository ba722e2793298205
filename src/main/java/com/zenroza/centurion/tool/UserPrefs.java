package com.zenroza.centurion.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user and the current shop, kept in their own SharedPreferences file.
 * LoginActivity and the shop switch write them; every request reads accountId, token and shopId.
 * All values are strings; a key that was never written reads as "".
 */
public class UserPrefs {

    private static final String PREFS_NAME = "user_info";

    private static final String KEY_ACCOUNT_ID = "accountId";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_BIZ_ID = "bizId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_SHOP_LOGO = "shopLogo";
    private static final String KEY_SHOP_NAME = "shopName";
    private static final String KEY_LICENSE_NAME = "licenseName";
    private static final String KEY_IS_MANAGER = "isManager";
    private static final String KEY_BIZ_EMP_NAME = "bizEmpName";
    private static final String KEY_SHARE_URL = "shareUrl";
    private static final String KEY_IS_WORK = "isWork";
    private static final String KEY_IS_OPEN_NETWORK_SHOP = "isOpenNetworkShop";
    private static final String KEY_IS_BOSS = "isBoss";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Removes every stored login and shop value (logout, forced logout).
     */
    public static void clearUserInfo(Context context) {
        prefs(context).edit().clear().apply();
    }

    // ---------------------------------------------------------------- account

    public static String getAccountId(Context context) {
        return get(context, KEY_ACCOUNT_ID);
    }

    public static void setAccountId(Context context, String accountId) {
        put(context, KEY_ACCOUNT_ID, accountId);
    }

    public static String getPhone(Context context) {
        return get(context, KEY_PHONE);
    }

    public static void setPhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    public static String getToken(Context context) {
        return get(context, KEY_TOKEN);
    }

    public static void setToken(Context context, String token) {
        put(context, KEY_TOKEN, token);
    }

    /**
     * The push alias the server gave at login.
     */
    public static void setAlias(Context context, String alias) {
        put(context, KEY_ALIAS, alias);
    }

    // ---------------------------------------------------------------- current shop

    /**
     * The business the current shop belongs to (sent as businessId).
     */
    public static String getBusinessId(Context context) {
        return get(context, KEY_BIZ_ID);
    }

    public static void setBizId(Context context, String bizId) {
        put(context, KEY_BIZ_ID, bizId);
    }

    public static String getShopId(Context context) {
        return get(context, KEY_SHOP_ID);
    }

    public static void setShopId(Context context, String shopId) {
        put(context, KEY_SHOP_ID, shopId);
    }

    /**
     * The current shop's logo URL; it is also the picture shown as the user's avatar.
     */
    public static String getShopLogo(Context context) {
        return get(context, KEY_SHOP_LOGO);
    }

    public static void setShopLogo(Context context, String shopLogo) {
        put(context, KEY_SHOP_LOGO, shopLogo);
    }

    public static String getShopName(Context context) {
        return get(context, KEY_SHOP_NAME);
    }

    public static void setShopName(Context context, String shopName) {
        put(context, KEY_SHOP_NAME, shopName);
    }

    /**
     * The name of the licence (version) bought for the current shop.
     */
    public static String getShopVersion(Context context) {
        return get(context, KEY_LICENSE_NAME);
    }

    public static void setLicenseName(Context context, String licenseName) {
        put(context, KEY_LICENSE_NAME, licenseName);
    }

    /**
     * isManager of the current shop: "1" for the shop's own or managed shops. Screens read it as
     * the user's permission to edit and manage.
     */
    public static String getUserType(Context context) {
        return get(context, KEY_IS_MANAGER);
    }

    public static void setIsManager(Context context, String isManager) {
        put(context, KEY_IS_MANAGER, isManager);
    }

    /**
     * The employee name the user has in the current shop.
     */
    public static String getUserName(Context context) {
        return get(context, KEY_BIZ_EMP_NAME);
    }

    public static void setBizEmpName(Context context, String bizEmpName) {
        put(context, KEY_BIZ_EMP_NAME, bizEmpName);
    }

    /**
     * The shop's share URL, shown as its QR code.
     */
    public static String getQrCodeUrl(Context context) {
        return get(context, KEY_SHARE_URL);
    }

    public static void setShareUrl(Context context, String shareUrl) {
        put(context, KEY_SHARE_URL, shareUrl);
    }

    /**
     * isWork of the current shop: "1" while the online shop is open for business.
     */
    public static String getWorkStatus(Context context) {
        return get(context, KEY_IS_WORK);
    }

    public static void setIsWork(Context context, String isWork) {
        put(context, KEY_IS_WORK, isWork);
    }

    /**
     * isOpenNetworkShop of the current shop: "1" when the shop has the online version.
     */
    public static String getOnlineShopOpened(Context context) {
        return get(context, KEY_IS_OPEN_NETWORK_SHOP);
    }

    public static void setIsOpenNetworkShop(Context context, String isOpenNetworkShop) {
        put(context, KEY_IS_OPEN_NETWORK_SHOP, isOpenNetworkShop);
    }

    /**
     * isBoss of the current shop: "1" for the owner.
     */
    public static String getBossPermission(Context context) {
        return get(context, KEY_IS_BOSS);
    }

    public static void setIsBoss(Context context, String isBoss) {
        put(context, KEY_IS_BOSS, isBoss);
    }
}
