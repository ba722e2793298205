/* Backend replacement (see BackendServer): captcha, login, shop switching and app versions. */
package backend;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Accounts {

    /** The key the app encrypts the phone number with. */
    static final String PHONE_KEY = "CHANGEME";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        final State state = server.state;
        server.route("/getCaptcha", request -> {
            String phone = decryptPhone(request.require("phone"));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.captchas.put(phone, code);
            System.out.println("SMS to " + phone + ": captcha " + code);
            return new LinkedHashMap<>();
        });
        server.route("/loginByCaptcha", request -> {
            String phone = request.require("phone");
            String code = state.captchas.get(phone);
            if (code == null || !code.equals(request.require("captcha"))) {
                throw new BackendServer.ApiError(2001, "验证码错误");
            }
            state.captchas.remove(phone);
            State.Account account = state.accountByPhone(phone);
            if (account == null) {
                account = new State.Account(state.newId(), phone);
                state.accounts.put(account.id, account);
            }
            account.token = UUID.randomUUID().toString();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", account.id);
            data.put("token", account.token);
            data.put("alias", account.alias());
            putShops(state, account, data);
            return data;
        });
        server.route("/exchangeShop", request -> {
            State.Account account = state.signedIn(request.get("accountId"), request.get("token"));
            State.Shop shop = state.shops.get(request.require("nowShopId"));
            if (shop == null || role(shop, account) == null) {
                throw new BackendServer.ApiError(3001, "店铺不存在");
            }
            account.nowShopId = shop.id;
            return new LinkedHashMap<>();
        });
        server.route("/auth/version/last", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versionCode", state.version[0]);
            data.put("versionName", state.version[1]);
            data.put("notes", state.version[2]);
            data.put("isMust", state.version[3]);
            data.put("downloadUrl", state.version[4]);
            return data;
        });
    }

    /** Fills selfShops, adminShops and otherShops with the shops the account works in. */
    static void putShops(State state, State.Account account, Map<String, Object> data) {
        List<Object> self = new ArrayList<>();
        List<Object> admin = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        for (State.Shop shop : state.shops.values()) {
            String role = role(shop, account);
            if ("boss".equals(role)) {
                self.add(shopData(state, shop, account));
            } else if ("admin".equals(role)) {
                admin.add(shopData(state, shop, account));
            } else if ("employee".equals(role)) {
                other.add(shopData(state, shop, account));
            }
        }
        data.put("selfShops", self);
        data.put("adminShops", admin);
        data.put("otherShops", other);
    }

    static String role(State.Shop shop, State.Account account) {
        if (shop.bossId.equals(account.id)) {
            return "boss";
        }
        if (shop.adminIds.contains(account.id)) {
            return "admin";
        }
        return shop.employeeIds.contains(account.id) ? "employee" : null;
    }

    /** The shop named by shopId, which the signed-in account must work in. */
    static State.Shop shop(State state, BackendServer.Request request) throws BackendServer.ApiError {
        State.Shop shop = state.shops.get(request.require("shopId"));
        if (shop == null || role(shop, request.account) == null) {
            throw new BackendServer.ApiError(3001, "店铺不存在");
        }
        return shop;
    }

    static Map<String, Object> shopData(State state, State.Shop shop, State.Account account) {
        String role = role(shop, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", shop.id);
        data.put("bizId", shop.bossId);
        data.put("shopName", shop.name);
        data.put("shopLogo", shop.logo);
        data.put("licenseName", shop.licenseName);
        data.put("isManager", "employee".equals(role) ? "0" : "1");
        data.put("isBoss", "boss".equals(role) ? "1" : "0");
        data.put("bizEmpName", account.phone);
        data.put("shareUrl", "https://vip.service.example/shop/" + shop.id);
        data.put("isWork", shop.isWork);
        data.put("isOpenNetworkShop", shop.isOpenNetworkShop);
        return data;
    }

    /** Undoes the app's DES/ECB/PKCS7 encryption of the phone number (Base64 text). */
    static String decryptPhone(String encrypted) throws BackendServer.ApiError {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PHONE_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendServer.ApiError(1, "手机号格式错误");
        }
    }
}
