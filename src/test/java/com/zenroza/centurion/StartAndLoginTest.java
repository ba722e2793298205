/*
 * Robolectric tests that drive the splash and login screens against the fake backend held in
 * `server.state`, checking which screen opens next, what is stored in `UserPrefs`, and what the
 * user sees on failure. Each test seeds `server.state` or prefs first, then builds an activity,
 * clicks views, and uses `waitUntil` for results that arrive asynchronously. `pass` advances time
 * for delayed work such as the splash jump.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.centurion.activity.LoginActivity;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.SplashActivity;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PrivacyDialog;
import com.zenroza.centurion.tool.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends BackendTestBase {

    /**
     * Used both as the typed phone number and as the key under which `server.state.captchas`
     * stores a code.
     */
    private static final String PHONE = "13800000001";

    /**
     * Adds the same `jumpKey` extra that splash sends, so login starts as if reached from splash;
     * `setup()` takes the activity through to the resumed state.
     */
    private LoginActivity openLogin() {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("jumpKey", "splash");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Returns `null` when the activity started nothing, so callers can compare the result with an
     * expected class name.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The view under `id` must be an `EditText`, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    @Test
    public void splashOpensLoginWithoutToken() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.mIvSplash);
        assertNotNull(image.getBackground());
        // The next screen is checked only after `pass(1000)`, so splash is expected to jump once
        // that delay has elapsed.
        pass(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("jumpKey"));
    }

    @Test
    public void splashOpensMainWithStoredToken() {
        // The token is stored before the activity is built, so splash already sees it when it
        // starts.
        UserPrefs.setToken(app, "stored-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(1000);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void captchaNeedsPhoneThenCountsDown() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_get_captcha).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        // Without a phone number, the click must only show a toast and send no captcha request.
        assertTrue(server.state.captchas.isEmpty());

        pass(1000);
        type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.tv_get_captcha).performClick();
        waitUntil(() -> server.state.captchas.containsKey(PHONE));
        TextView button = login.findViewById(R.id.tv_get_captcha);
        // The countdown label is expected to end in `s` once it starts; the wait covers the
        // asynchronous captcha reply.
        waitUntil(() -> button.getText().toString().endsWith("s"));
    }

    @Test
    public void loginWithWrongCaptchaShowsServerMessage() {
        // The server holds `123456`, but `654321` is typed, so the server rejects the login.
        server.state.captchas.put(PHONE, "123456");
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_captcha, "654321");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> showing(MessageDialog.class) != null);
        TextView message = showing(MessageDialog.class).findViewById(R.id.dialog_message_text);
        assertEquals("验证码错误", message.getText().toString());
        // A rejected login stores no token and leaves the login screen open.
        assertTrue(UserPrefs.getToken(app).isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithCaptchaStoresAccountAndShopThenOpensMain() {
        // Seeds an existing account with one shop and a valid captcha, so the login response can
        // carry both account and shop data.
        State.Account boss = new State.Account(server.state.newId(), PHONE);
        server.state.accounts.put(boss.id, boss);
        State.Shop shop = server.state.addShop("一号店", boss);
        server.state.captchas.put(PHONE, "123456");

        LoginActivity login = openLogin();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_captcha, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Finishing the login activity marks the end of the successful login flow.
        waitUntil(login::isFinishing);

        assertEquals(boss.id, UserPrefs.getAccountId(app));
        assertEquals(boss.token, UserPrefs.getToken(app));
        assertEquals(shop.id, UserPrefs.getShopId(app));
        assertEquals("一号店", UserPrefs.getShopName(app));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // The account's current shop is updated on the server asynchronously, so it gets its own
        // wait after navigation.
        waitUntil(() -> shop.id.equals(boss.nowShopId));
    }

    @Test
    public void protocolLinkOpensPrivacyDialog() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_protocol).performClick();
        assertNotNull(showing(PrivacyDialog.class));
    }
}
