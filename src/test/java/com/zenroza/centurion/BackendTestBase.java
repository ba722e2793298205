package com.zenroza.centurion;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/**
 * Starts the backend replacement on a free loopback port and points the app's "baseUrl" setting
 * at it, as a person would on the server-address screen.
 */
public abstract class BackendTestBase {

    protected BackendServer server;
    protected Application app;
    protected State.Account boss;
    protected State.Shop shop;

    @Before
    public void startBackend() throws Exception {
        // The click guards are static and re-enabled by a post that an earlier test may have left
        // on its looper; each test starts with no earlier click, and no printer link either.
        setStatic(ClickUtils.class, "hasLastClick", false);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        PrinterHub.getPrintManager().disconnect();
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "baseUrl", server.baseUrl());
    }

    /**
     * A boss on the server whose account and token the app holds, as after the login; with a shop,
     * the boss's one shop is the app's shop in use.
     */
    protected void signInBoss(String phone, boolean withShop) {
        boss = new State.Account(server.state.newId(), phone);
        boss.token = "token-" + boss.id;
        server.state.accounts.put(boss.id, boss);
        UserPrefs.setAccountId(app, boss.id);
        UserPrefs.setToken(app, boss.token);
        if (withShop) {
            shop = server.state.addShop("一号店", boss);
            UserPrefs.setShopId(app, shop.id);
        }
    }

    private static void setStatic(Class<?> type, String name, boolean value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopBackend() {
        // A reply still on its way would otherwise reach this test's screens in the next test.
        settle();
        server.stop();
        // The JVM keeps the crash handler that this test's app installed; the next app starts with none.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The last dialog of that type that is showing, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return (T) dialogs.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no request is on its way and no reply is left to handle, e.g. where
     * a screen loads its list twice as it opens.
     */
    protected static void settle() {
        waitUntil(() -> {
            okhttp3.Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
            return requests.runningCallsCount() + requests.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Lets time pass on the main looper, e.g. past the app's double-click guard. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ----- seeding the server -----

    protected static final long IN_A_MONTH = System.currentTimeMillis() + 30L * 86400000L;

    protected static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    /** A coupon of the shop for money off, usable from fullMoney on, until expireTime. */
    protected Map<String, Object> coupon(String money, String fullMoney, long expireTime) {
        Map<String, Object> coupon = record("id", server.state.newId(), "shopId", shop.id, "type", "1",
                "money", money, "discount", "0", "fullMoney", fullMoney, "useRange", "0", "useTarget", "0",
                "expireTime", String.valueOf(expireTime), "totalSend", "10", "canGet", "0", "authorize", "1",
                "remarks", "", "bgUrl", "", "createTime", "0");
        server.state.coupons.put((String) coupon.get("id"), coupon);
        return coupon;
    }

    /** The coupon, given to the member and not yet used. */
    protected Map<String, Object> given(Map<String, Object> member, Map<String, Object> coupon) {
        Map<String, Object> held = record("id", server.state.newId(), "memberId", member.get("id"),
                "couponId", coupon.get("id"), "isUsed", "0", "createTime", "0");
        server.state.memberCoupons.put((String) held.get("id"), held);
        return held;
    }
}
