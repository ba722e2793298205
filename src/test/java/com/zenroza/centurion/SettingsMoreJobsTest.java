package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.device.SetZZDZActivity;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.activity.set.ContactUsActivity;
import com.zenroza.centurion.activity.set.FontSizeActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.activity.shop.ShopDetailsActivity;
import com.zenroza.centurion.activity.shop.ShopInfoActivity;
import com.zenroza.centurion.dialog.ConfirmDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.FontResizeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class SettingsMoreJobsTest extends BackendTestBase {

    private State.Account boss;
    private State.Shop shop;

    /** A boss signed in with one shop, as after the login. */
    private void signIn() {
        boss = new State.Account(server.state.newId(), "13800000001");
        boss.token = "token-" + boss.id;
        server.state.accounts.put(boss.id, boss);
        shop = server.state.addShop("一号店", boss);
        UserPrefs.setAccountId(app, boss.id);
        UserPrefs.setToken(app, boss.token);
        UserPrefs.setShopId(app, shop.id);
        UserPrefs.setShopName(app, shop.name);
        UserPrefs.setIsBoss(app, "1");
        UserPrefs.setIsManager(app, "1");
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static View withText(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    /** A tap at x on the view, as a finger would make it. */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() * 0.65f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // --- Jobs ---------------------------------------------------------------------------------

    @Test
    public void fontSizeIsKeptOnlyAfterTheRestartIsConfirmed() {
        FontSizeActivity screen = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        FontResizeView slider = screen.findViewById(R.id.font_resize_view);
        slider.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1080, 300);
        TextView sample = screen.findViewById(R.id.tv_1);
        float standard = sample.getTextSize();

        tap(slider, 1080);
        assertEquals(standard * 1.4f, sample.getTextSize(), 0.5f);
        screen.onBackPressed();
        PromptDialog restart = showing(PromptDialog.class);
        assertNotNull(restart);
        assertEquals("1", SpUtils.getString(app, "fontScale", "1"));
        restart.findViewById(R.id.dialog_confirm_button).performClick();
        assertEquals("1.4", SpUtils.getString(app, "fontScale", "1"));
    }

    @Test
    public void fontSizeBackWithTheSavedScaleLeavesWithoutAsking() {
        SpUtils.putString(app, "fontScale", "1.2");
        FontSizeActivity screen = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        screen.onBackPressed();
        assertNull(showing(PromptDialog.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactUsDialsSupportAndTitleTapsTurnOnDeveloperMode() {
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        screen.findViewById(R.id.tv_phone).performClick();
        ConfirmDialog call = showing(ConfirmDialog.class);
        assertNotNull(call);
        call.findViewById(R.id.dialog_delete_button).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        View title = withText(screen.findViewById(R.id.mTitleView), "联系我们");
        for (int i = 0; i < 4; i++) {
            title.performClick();
        }
        assertFalse(SpUtils.getBoolean(app, "devMode", false));
        assertFalse(screen.isFinishing());
        title.performClick();
        assertTrue(SpUtils.getBoolean(app, "devMode", false));
        assertEquals("已进入开发者模式", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void receiptPrinterNeedsBluetoothThenFindsNoPrinterAndSavesItsSettings() {
        SetZZDZActivity screen = Robolectric.buildActivity(SetZZDZActivity.class).setup().get();
        View all = screen.findViewById(R.id.mLayoutAll);
        assertEquals(View.GONE, all.getVisibility());
        ((android.widget.CompoundButton) screen.findViewById(R.id.mSbEnable)).setChecked(true);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertTrue(SpUtils.get(app, "zzdz_enable_printer", false));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.findViewById(R.id.mItemBluetoothDevice).performClick();
        PromptDialog enable = showing(PromptDialog.class);
        assertEquals("打开蓝牙", ((TextView) enable.findViewById(R.id.dialog_message_title)).getText().toString());
        enable.findViewById(R.id.dialog_confirm_button).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pass(1000);
        screen.findViewById(R.id.mItemBluetoothDevice).performClick();
        Intent list = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ZZDZBTListActivity.class.getName(), list.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(ZZDZBTListActivity.class, list).setup().get();
        pass(100);
        RecyclerView found = devices.findViewById(R.id.mRecyclerView);
        assertEquals(0, found.getAdapter().getItemCount());
        assertTrue(shows(devices, "未找到蓝牙设备"));

        EditText count = screen.findViewById(R.id.mEtPrintCount);
        count.setText("");
        ((android.widget.CompoundButton) screen.findViewById(R.id.mSbBillingPrinting)).setChecked(true);
        withText(screen.findViewById(R.id.mTitleView), "保存").performClick();
        assertFalse(SpUtils.get(app, "zzdz_enable_billing_printing", false));
        count.setText("2");
        pass(1000);
        withText(screen.findViewById(R.id.mTitleView), "保存").performClick();
        assertEquals(2, (int) SpUtils.get(app, "zzdz_printer_count", 1));
        assertTrue(SpUtils.get(app, "zzdz_enable_billing_printing", false));
    }

    @Test
    public void savedPrinterThatCannotBeReachedIsShownAsNotConnected() {
        SpUtils.put(app, "zzdz_enable_printer", true);
        SpUtils.put(app, "zzdz_last_bluetooth_mac", "00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SetZZDZActivity screen = Robolectric.buildActivity(SetZZDZActivity.class).setup().get();
        pass(100);
        assertTrue(shows(screen, "暂未连接"));
        assertEquals("00:11:22:33:44:55", SpUtils.get(app, "zzdz_last_bluetooth_mac", ""));
    }

    /** The shop list's manage button on the only shop opens its details. */
    private ShopDetailsActivity openShopDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        main.findViewById(R.id.layout_menu_head).performClick();
        pass(100);
        RecyclerView shops = main.findViewById(R.id.recyclerView);
        waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        shops.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        shops.layout(0, 0, 1080, 4000);
        shops.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_manage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, next).setup().get();
        pass(100);
        return details;
    }

    @Test
    public void uploadedReceiptCodeIsSavedAndShownWhenTheCardFeeIsCollected() throws Exception {
        signIn();
        CosClient.getInstance(app).release();
        File picture = new File(app.getCacheDir(), "alipay.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShopDetailsActivity details = openShopDetails();
        pass(1000);
        details.findViewById(R.id.layout_shop_details).performClick();
        Activity info = Robolectric.buildActivity(ShopInfoActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.layout_alipay).performClick();
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        android.widget.ImageView code = info.findViewById(R.id.iv_alipay);
        Object before = code.getDrawable();
        waitUntil(() -> code.getDrawable() != before);
        pass(100);
        ((com.zenroza.centurion.view.GlobalEditView) info.findViewById(R.id.item_phone)).setRightText("02012345678");
        ((com.zenroza.centurion.view.GlobalEditView) info.findViewById(R.id.item_address)).setRightText("天河路2号");
        info.findViewById(R.id.tv_confirm).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(info::isFinishing);
        String saved = (String) server.state.shopSettings.get(shop.id).get("aliPayQr");
        assertTrue(saved, saved.startsWith(server.baseUrl() + "/cos/"));

        Activity fee = Robolectric.buildActivity(PayCardFeeActivity.class,
                new Intent(app, PayCardFeeActivity.class).putExtra("cardFee", "20")).setup().get();
        pass(100);
        assertTrue(shows(fee, "开卡费(20)元，请注意收取开卡费"));
        fee.findViewById(R.id.tv_confirm).performClick();
        assertTrue(fee.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fee).getResultCode());
    }
}
