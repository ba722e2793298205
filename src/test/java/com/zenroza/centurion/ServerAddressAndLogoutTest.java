/*
 * Drives the login and main screens under Robolectric against the base class's test server and
 * checks two flows. The first saves a server address in developer mode and checks that ApiUrl
 * builds later request URLs from it. The second signs in with a token the server refuses, which
 * ends on the login screen with the token cleared. Both tests share the app context and server
 * that BackendTestBase provides.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroza.centurion.activity.LoginActivity;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.set.ConfigIpActivity;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServerAddressAndLogoutTest extends BackendTestBase {

    /**
     * Clicks the first view under the window whose text matches the string. The assertion message
     * is the text itself, so a missing label names itself in the failure.
     */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
    }

    @Test
    public void serverAddressScreenStoresTheUrlTheNextRequestUses() {
        // Developer mode is stored before the login screen is built. The next assertion expects
        // the address row's click to start ConfigIpActivity.
        SpUtils.putBoolean(app, "devMode", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_ip).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ConfigIpActivity.class.getName(), next.getComponent().getClassName());

        ConfigIpActivity config = Robolectric.buildActivity(ConfigIpActivity.class, next).setup().get();
        EditText field = config.findViewById(R.id.et_ip);
        // A blank entry is refused with a toast, and the stored base URL stays the test server's
        // own address.
        field.setText("  ");
        clickText(config, "保存");
        assertEquals("请填写IP地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(server.baseUrl(), SpUtils.getString(app, "baseUrl", ""));

        // Time passes before the second save so that it is handled as a new click.
        pass(1000);
        field.setText("http://127.0.0.1:9");
        clickText(config, "保存");
        assertEquals("http://127.0.0.1:9/getCaptcha", ApiUrl.withBaseUrl("/getCaptcha"));
    }

    @Test
    public void rejectedTokenLogsOutToTheLoginScreen() {
        // The main screen sends this account and token on its first request. The test expects the
        // server to refuse them and the screen to show a MessageDialog with the bad-login title.
        UserPrefs.setAccountId(app, "404");
        UserPrefs.setToken(app, "stale");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> showing(MessageDialog.class) != null);
        MessageDialog dialog = showing(MessageDialog.class);
        TextView title = dialog.findViewById(R.id.dialog_message_title);
        assertEquals("登陆状态异常", title.getText().toString());

        // Confirming must both empty the stored token and start LoginActivity with jumpKey
        // token_error.
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        assertTrue(UserPrefs.getToken(app).isEmpty());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token_error", next.getStringExtra("jumpKey"));
    }
}
