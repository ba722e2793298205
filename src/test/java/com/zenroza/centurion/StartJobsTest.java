/*
 * Drives whole user journeys of the app under Robolectric against the backend replacement held by
 * the base class: updates, the shop QR dialog, photo paging, crash upload, order pushes, WeChat
 * pay results, continuous scanning, and billing with coupons and cards. Each test seeds
 * server.state or preferences, builds activities and clicks views. It uses pass and waitUntil to
 * let delayed and asynchronous work finish before asserting on views, toasts, started intents and
 * the server's maps. Robolectric does not run the screens an activity starts, so tests take the
 * started intent, build that screen themselves, and hand results back with receiveResult. Helpers
 * put maps into server.state and keep references to them, so tests read the server's changes
 * straight from those maps.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroza.centurion.activity.CrashActivity;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.QRContinueScanActivity;
import com.zenroza.centurion.activity.home.BillingActivity;
import com.zenroza.centurion.activity.coupon.BillingCouponActivity;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.home.BillingFragment;
import com.zenroza.centurion.activity.ShowBigPhotoActivity;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.dialog.QrCodeDialog;
import com.zenroza.centurion.dialog.UpdateDialog;
import com.zenroza.centurion.jpush.PushReceive;
import com.zenroza.centurion.service.DownloadService;
import com.zenroza.centurion.tool.StoragePaths;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.AppInfo;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.bertsir.zbar.CameraPreview;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends BackendTestBase {

    /** A boss signed in with one shop, as after the login; the auto-start tip was already seen. */
    private void signIn() {
        signInBoss("13800000001", true);
        UserPrefs.setShopName(app, shop.name);
        // Setting isFirstStart to false keeps MainActivity from opening the auto-start
        // PromptDialog, which would otherwise be showing in tests that look up other dialogs.
        SpUtils.putBoolean(app, "isFirstStart", false);
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns the class name for an explicit intent, the action for an implicit one such as a
        // system settings screen, or null when nothing was started; either way the intent is taken
        // off the shadow's queue.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void autoStartTipShowsOnFirstStartOnlyAndOpensTheSettings() {
        signIn();
        // This overrides the false written by signIn, so this start counts as the first.
        SpUtils.putBoolean(app, "isFirstStart", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        PromptDialog tip = showing(PromptDialog.class);
        assertNotNull(tip);
        assertEquals("开启自启动", ((TextView) tip.findViewById(R.id.dialog_message_title)).getText().toString());
        tip.findViewById(R.id.dialog_confirm_button).performClick();
        // The confirm button starts an implicit intent with no component, so nextScreen yields its
        // action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextScreen(main));

        // Nothing here resets isFirstStart, so the absence of the tip on this second start depends
        // on the app having recorded that it was shown.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        assertNull(showing(PromptDialog.class));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Puts a file where the backend replacement serves downloads and gives its URL. */
    private String serveFile(String name, byte[] bytes) throws Exception {
        // A PUT to /cos/<name> stores the bytes on the backend replacement; the same path is then
        // served back by GET from the returned URL.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/cos/" + name).openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, conn.getResponseCode());
        return server.baseUrl() + "/cos/" + name;
    }

    @Test
    public void optionalUpdateDownloadsInTheServiceAndInstalls() throws Exception {
        signIn();
        byte[] apk = new byte[3000];
        Arrays.fill(apk, (byte) 5);
        String url = serveFile("app.apk", apk);
        // Slot 0 is one above the installed version code, so the app sees a newer version; slot 1
        // shows as the version name, slot 3 "0" gives the optional dialog (compare "1" in the
        // forced test), and slot 4 is the download URL.
        server.state.version = new String[]{String.valueOf(AppInfo.getVersionCode(app) + 1), "2.0", "修复问题", "0", url};
        // The download writes under StoragePaths.DOWNLOAD_DIR, so storage permissions are granted
        // in advance.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> showing(UpdateDialog.class) != null);
        UpdateDialog dialog = showing(UpdateDialog.class);
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.versionText)).getText().toString());
        assertEquals("暂不更新", ((TextView) dialog.findViewById(R.id.laterButton)).getText().toString());
        // Without this, getNextStartedService would return that earlier service before the
        // download one.
        shadowOf(app).clearStartedServices(); // the scanner service bound at the app's start
        dialog.findViewById(R.id.confirmButton).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("downloadApkUrl"));

        // Robolectric does not run a started service by itself, so the captured intent is used to
        // create DownloadService and call onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        waitUntil(() -> {
            // peek leaves the install intent queued, so it can be taken and checked after the
            // wait.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        File saved = new File(StoragePaths.DOWNLOAD_DIR, AppInfo.getAppName(app) + ".apk");
        // The saved file's length matching the 3000 served bytes shows the whole download reached
        // the app-named .apk.
        assertEquals(apk.length, saved.length());
    }

    @Test
    public void settingsOffersTheNewVersionAgain() {
        signIn();
        // The URL and text are empty because this test only follows the version check, never a
        // download.
        server.state.version = new String[]{String.valueOf(AppInfo.getVersionCode(app) + 1), "2.0", "", "0", ""};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> showing(UpdateDialog.class) != null);
        showing(UpdateDialog.class).findViewById(R.id.laterButton).performClick();
        assertNull(showing(UpdateDialog.class));
        pass(1000);
        main.findViewById(R.id.item_setting).performClick();
        pass(100);
        // The settings page shows the installed version name, separately from the server's "2.0".
        assertEquals("1.0", ((TextView) main.findViewById(R.id.tv_version_name)).getText().toString());
        TextView prompt = main.findViewById(R.id.tv_prompt);
        waitUntil(() -> "发现新版本".equals(prompt.getText().toString()));
        main.findViewById(R.id.layout_version).performClick();
        waitUntil(() -> showing(UpdateDialog.class) != null);

        // Once the server offers nothing newer, the row says so and opens nothing.
        showing(UpdateDialog.class).findViewById(R.id.laterButton).performClick();
        // This changes the array that server.state already holds: the server's code now equals the
        // installed one, so nothing is newer.
        server.state.version[0] = String.valueOf(AppInfo.getVersionCode(app));
        // A fresh MainActivity is built so that its own version check sees the changed server
        // state.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(1000);
        again.findViewById(R.id.item_setting).performClick();
        pass(100);
        TextView latest = again.findViewById(R.id.tv_prompt);
        waitUntil(() -> "已是最新版".equals(latest.getText().toString()));
        pass(1000);
        again.findViewById(R.id.layout_version).performClick();
        pass(1000);
        assertNull(showing(UpdateDialog.class));
    }

    @Test
    public void forcedUpdateDownloadsInTheDialogAndInstalls() throws Exception {
        signIn();
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        String url = serveFile("app.apk", apk);
        // Slot 3 "1" makes the update forced, which changes the later button's text and keeps the
        // download inside the dialog.
        server.state.version = new String[]{String.valueOf(AppInfo.getVersionCode(app) + 1), "3.0", "必须更新", "1", url};
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> showing(UpdateDialog.class) != null);
        UpdateDialog dialog = showing(UpdateDialog.class);
        assertEquals("暂不更新，退出", ((TextView) dialog.findViewById(R.id.laterButton)).getText().toString());
        // No DownloadService is built here: the forced dialog downloads by itself and relabels its
        // confirm button once the file is saved.
        dialog.findViewById(R.id.confirmButton).performClick();
        TextView confirm = dialog.findViewById(R.id.confirmButton);
        waitUntil(() -> "立即安装".equals(confirm.getText().toString()));
        File saved = new File(StoragePaths.DOWNLOAD_DIR, AppInfo.getAppName(app) + ".apk");
        assertEquals(apk.length, saved.length());
        // The install intent is started from the main activity, not from the application as in the
        // optional flow.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Unlike the optional dialog, which closed on confirm, the forced dialog stays up after
        // install starts.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shopQrCodeDialogShowsTheShareAddress() {
        signIn();
        // The share URL is taken from preferences, so it must be set before MainActivity is built.
        UserPrefs.setShareUrl(app, server.baseUrl() + "/share/" + shop.id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        main.findViewById(R.id.layout_return).performClick();
        QrCodeDialog dialog = showing(QrCodeDialog.class);
        assertNotNull(dialog);
        assertTrue(dialog.findViewById(R.id.frameLayout).isShown());
        // A non-null drawable shows that the dialog set a code image; its content is not checked.
        assertNotNull(((android.widget.ImageView) dialog.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void bigPhotosPageThroughTheList() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                server.baseUrl() + "/cos/a.jpg", server.baseUrl() + "/cos/b.jpg", server.baseUrl() + "/cos/c.jpg"));
        // index is zero-based, so 1 opens the second of three photos, and the page label shows
        // "2".
        Intent intent = new Intent(app, ShowBigPhotoActivity.class).putExtra("index", 1).putExtra("photos", photos);
        ShowBigPhotoActivity photo = Robolectric.buildActivity(ShowBigPhotoActivity.class, intent).setup().get();
        pass(100);
        assertEquals("2", ((TextView) photo.findViewById(R.id.tvCurrentPage)).getText().toString());
        // The count label may carry text around the number, so non-digits are stripped before
        // comparing it with 3.
        assertEquals("3", ((TextView) photo.findViewById(R.id.tvCountPage)).getText().toString().replaceAll("\\D", ""));
        ((ViewPager) photo.findViewById(R.id.viewPager)).setCurrentItem(2);
        pass(100);
        assertEquals("3", ((TextView) photo.findViewById(R.id.tvCurrentPage)).getText().toString());
    }

    /** The JVM stands for the device here: the crash handler's ending of the process ends nothing. */
    @Implements(CustomActivityOnCrash.class)
    public static class ProcessStaysUp {
        @Implementation
        protected static void killCurrentProcess() {
        }
    }

    @Test
    @Config(shadows = ProcessStaysUp.class)
    public void crashReportIsUploaded() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        // The runtime hands an exception that nothing on the main thread catches to the default handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                new IllegalStateException("boom"));
        // The default handler responds to the exception by starting CrashActivity from the running
        // main screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        // CrashActivity must stay open when built with the handler's intent, or its upload button
        // could not be used.
        assertFalse(crash.isFinishing());
        crash.findViewById(R.id.tv_upload).performClick();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state.crashReports.size());
        Map<String, Object> report = server.state.crashReports.get(0);
        assertEquals("2", report.get("os"));
        assertEquals(boss.id, report.get("contributor"));
        // The uploaded log carries the thrown exception's class and message, which shows the
        // throwable given to the handler reached the report.
        assertTrue(((String) report.get("log")).contains("IllegalStateException: boom"));
    }

    /**
     * Builds the intent a JPush notification broadcast delivers, with a fixed message and the JSON
     * given as its extra.
     */
    private static Intent orderPush(String extra) {
        return new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "新订单")
                .putExtra("cn.jpush.android.EXTRA", extra);
    }

    @Test
    public void orderPushIsSavedAndNotifiedLater() {
        // Each order sound the app plays asks the media player stand-in for its data source.
        int[] sounds = {0};
        // The counter lives in a one-element array because the lambda can only capture effectively
        // final locals; MediaInfo(1000, 0) gives a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds[0]++;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        PushReceive receiver = new PushReceive();
        receiver.onReceive(app, orderPush("{\"orderId\":\"12\"}"));
        receiver.onReceive(app, orderPush("{\"orderId\":\"15\"}"));
        // This push has no orderId, so it is neither saved nor played: the list stays "12,15" and
        // the sound count stays 2.
        receiver.onReceive(app, orderPush("{\"other\":\"1\"}"));
        assertEquals("12,15", app.getSharedPreferences("my preferences", Context.MODE_PRIVATE)
                .getString("pushOrderIDArray", null));
        assertEquals(2, sounds[0]);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pushes raise no notification at once; the two order notifications appear only after
        // the clock has advanced 31 s.
        assertEquals(0, shadowOf(manager).size());
        pass(31000);
        assertEquals(2, shadowOf(manager).size());
        // The notification is looked up by id 15, the same number as the second push's orderId.
        Notification notification = shadowOf(manager).getNotification(15);
        assertNotNull(notification);


        // Opening a notification brings the main screen back.
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"orderId\":\"15\"}"));
        // Opening a notification starts MainActivity and passes the push's JSON extra through
        // unchanged.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"orderId\":\"15\"}", opened.getStringExtra("cn.jpush.android.EXTRA"));
    }

    /** The intent WeChat sends back after a payment, with the SDK's own checksum of the message. */
    static Intent payResult(int errCode) throws Exception {
        String content = "weixin://sendresult";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The checksum extra comes from a reflective SDK call given the same content, SDK version
        // and package as the extras below, so the four must stay in step.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class)
                .invoke(null, content, sdkVersion, "com.tencent.mm");
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // PayResp.toBundle writes errCode into the bundle; 0 leads to the success toast and -2 to
        // the cancelled one.
        resp.toBundle(bundle);
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", 5);
    }

    @Test
    public void wechatPayResultIsShownAndKept() throws Exception {
        Intent paid = payResult(0).setClass(app, WXPayEntryActivity.class);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The success result stores true under wechat_pay_success_flag.
        assertTrue(SpUtils.getBoolean(app, "wechat_pay_success_flag", false));
        assertTrue(entry.isFinishing());

        Intent cancelled = payResult(-2).setClass(app, WXPayEntryActivity.class);
        entry = Robolectric.buildActivity(WXPayEntryActivity.class, cancelled).setup().get();
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // The default passed here is true, so reading false shows the cancelled result overwrote
        // the earlier true rather than leaving the key unset.
        assertFalse(SpUtils.getBoolean(app, "wechat_pay_success_flag", true));
        assertTrue(entry.isFinishing());
    }

    /**
     * Adds a goods record to server.state with a fixed price of "3"; sortNum is one past the
     * current count, so the first item gets "1" and the second "2".
     */
    private Map<String, Object> addGoods(String name, String type, String barCode, String stock) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("id", server.state.newId());
        goods.put("shopId", shop.id);
        goods.put("type", type);
        goods.put("priceName", name);
        goods.put("price", "3");
        goods.put("barCode", barCode);
        goods.put("prodNum", stock);
        goods.put("sortNum", String.valueOf(server.state.goods.size() + 1));
        server.state.goods.add(goods);
        return goods;
    }

    /** Hands a code to the camera stand-in; scanning resumes once the cart animation has flown (1 s). */
    private static void scan(QRContinueScanActivity scanner, String code) {
        // The scanner restarts its preview only after the cart animation. Delivering earlier hits
        // a stopped CameraPreview, which drops the code and returns false, failing the assert.
        pass(1100);
        assertTrue(((CameraPreview) scanner.findViewById(R.id.mCameraPreview)).deliverScanResult(code));
    }

    private static String alert() {
        // Reads the message of the showing MessageDialog, then presses its confirm button so the
        // next step starts with no dialog open.
        MessageDialog dialog = showing(MessageDialog.class);
        String text = ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString();
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        return text;
    }

    @Test
    public void continuousScanFillsTheBillingCart() throws Exception {
        signIn();
        addGoods("可乐", "1", "6901", "1");
        // Type "2" with stock "0" is the service that the later scans add twice despite having no
        // stock.
        addGoods("洗车", "2", "6902", "0");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent billingIntent = new Intent(app, BillingActivity.class).putExtra("billingType", 1);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, billingIntent).setup().get();
        pass(1000);
        billing.findViewById(R.id.ivScanGoods).performClick();
        pass(100);
        Intent next = shadowOf(billing).getNextStartedActivity();
        assertEquals(QRContinueScanActivity.class.getName(), next.getComponent().getClassName());
        QRContinueScanActivity scanner = Robolectric.buildActivity(QRContinueScanActivity.class, next).setup().get();
        // The scanner's private dataLoaded flag is read by reflection, so no code is delivered
        // before the scanner has set it.
        Field loaded = QRContinueScanActivity.class.getDeclaredField("dataLoaded");
        loaded.setAccessible(true);
        waitUntil(() -> {
            try {
                return loaded.getBoolean(scanner);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        scan(scanner, "6901");
        // Services are not held in stock.
        scan(scanner, "6902");
        scan(scanner, "6902");
        // Stock for "6901" is 1 and one is already in the cart, so this second scan raises the
        // stock alert instead of adding to it.
        scan(scanner, "6901");
        assertEquals("库存不足", alert());
        // No goods record carries this code, which gives the not-added alert.
        scan(scanner, "123456");
        assertEquals("该商品暂未被添加", alert());

        pass(1000);
        scanner.findViewById(R.id.tvFinish).performClick();
        assertTrue(scanner.isFinishing());
        pass(100);
        RecyclerView lines = billing.findViewById(R.id.serviceRecycler);
        // Repeat scans raise a line's quantity rather than adding a line, so four accepted scans
        // leave two lines.
        assertEquals(2, lines.getAdapter().getItemCount());
        ArrayList<GoodsData> cart = new ArrayList<>();
        // The cart is read from the private serviceGoods list of each BillingFragment the activity
        // holds.
        Field goods = BillingFragment.class.getDeclaredField("serviceGoods");
        goods.setAccessible(true);
        for (Fragment fragment : billing.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BillingFragment) {
                cart.addAll((ArrayList<GoodsData>) goods.get(fragment));
            }
        }
        assertEquals("可乐", cart.get(0).getPriceName());
        // Quantities are strings in GoodsData, so they are parsed to double before comparing.
        assertEquals(1.0, Double.parseDouble(cart.get(0).getNum()), 0);
        assertEquals("洗车", cart.get(1).getPriceName());
        assertEquals(2.0, Double.parseDouble(cart.get(1).getNum()), 0);
    }

    /** A member holding one card of that type (1 stored value, 2 count card). */
    private Map<String, Object> memberWithCard(String name, String cardType, String balance, String totalCount) {
        // Builds a member, a card definition and the member's held card in server.state, linked
        // through memberId and cardId. The held-card map is also stored under "heldCard", so tests
        // read the same map the server updates.
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", server.state.newId());
        member.put("shopId", shop.id);
        member.put("name", name);
        // The phone number is built from the new id, so each member gets a different one.
        member.put("phone", "1390000" + member.get("id"));
        member.put("sex", "1");
        member.put("avatar", "");
        member.put("createTime", String.valueOf(System.currentTimeMillis()));
        server.state.members.add(member);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", server.state.newId());
        card.put("shopId", shop.id);
        card.put("cardName", "2".equals(cardType) ? "十次卡" : "储值卡");
        card.put("cardType", cardType);
        card.put("discount", "1");
        card.put("worth", "0");
        card.put("totalCount", totalCount);
        card.put("validDay", "30");
        server.state.cards.put((String) card.get("id"), card);
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("id", server.state.newId());
        held.put("shopId", shop.id);
        held.put("memberId", member.get("id"));
        held.put("cardId", card.get("id"));
        held.put("cardNum", "0000" + held.get("id"));
        held.put("balance", balance);
        held.put("totalCount", totalCount);
        held.put("hasUsed", "0");
        // The long multiplier makes the product long: 30 × 24 × 3600 × 1000 = 2,592,000,000, more
        // than the int maximum of 2,147,483,647.
        held.put("endTime", String.valueOf(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L));
        held.put("createTime", member.get("createTime"));
        server.state.memberCards.put((String) held.get("id"), held);
        member.put("heldCard", held);
        return member;
    }

    /** Opens billing, picks the member by name and the goods as the goods picker returns them. */
    private BillingActivity billFor(String name, GoodsData goods) {
        Intent intent = new Intent(app, BillingActivity.class).putExtra("billingType", 1);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        ((EditText) billing.findViewById(R.id.etMemberName)).setText(name);
        RecyclerView members = billing.findViewById(R.id.memberRecycler);
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand makes it create view holders; without a layout
        // pass findViewHolderForAdapterPosition returns null.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        pass(1000);
        billing.findViewById(R.id.ivAddGoods).performClick();
        // The goods picker is never run: its request is answered directly with RESULT_OK and a
        // one-item goodsData list.
        ShadowActivity.IntentForResult picker = shadowOf(billing).getNextStartedActivityForResult();
        shadowOf(billing).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("goodsData", new ArrayList<>(Collections.singletonList(goods))));
        pass(1000);
        return billing;
    }

    private static GoodsData goods(String id, String name, String price, String num) {
        GoodsData goods = new GoodsData();
        goods.setId(id);
        // The same id goes into both id and bizPriceId.
        goods.setBizPriceId(id);
        goods.setPriceName(name);
        goods.setPrice(price);
        goods.setNum(num);
        return goods;
    }

    @Test
    public void billingWithACouponTakesItOffTheCardPayment() {
        signIn();
        Map<String, Object> ann = memberWithCard("安", "1", "100", "0");
        Map<String, Object> coupon = coupon("10", "0", IN_A_MONTH);
        Map<String, Object> given = given(ann, coupon);

        BillingActivity billing = billFor("安", goods("g1", "洗车", "50", "1"));
        billing.findViewById(R.id.itemCoupon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(billing).getNextStartedActivityForResult();
        assertEquals(BillingCouponActivity.class.getName(), pick.intent.getComponent().getClassName());
        BillingCouponActivity coupons = Robolectric.buildActivity(BillingCouponActivity.class, pick.intent).setup().get();
        RecyclerView usable = coupons.findViewById(R.id.can_use_recycler);
        waitUntil(() -> usable.getAdapter() != null && usable.getAdapter().getItemCount() == 1);
        usable.measure(0, 0);
        usable.layout(0, 0, 1000, 1000);
        // The click goes to ll_coupon_content inside the row, not to the row's root view.
        usable.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_coupon_content).performClick();
        assertTrue(coupons.isFinishing());
        // The coupon screen's own result code and intent are handed back to billing, as if the
        // screen had returned.
        shadowOf(billing).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        pass(1000);

        billing.findViewById(R.id.tvConfirm).performClick();
        waitUntil(billing::isFinishing);
        Map<String, Object> order = server.state.orders.get(0);
        assertEquals(coupon.get("id"), order.get("bizUserCouponId"));
        assertEquals("1", given.get("isUsed"));
        // The card starts at 100, and the 50 bill less the 10 the coupon takes off leaves 100 − 40
        // = 60.
        assertEquals("60", ((Map<?, ?>) ann.get("heldCard")).get("balance"));
    }

    @Test
    public void billingOnACountCardUsesItsTimes() {
        signIn();
        // A count card with 10 uses and no balance, so the bill is paid by uses, not money.
        Map<String, Object> bo = memberWithCard("波", "2", "0", "10");
        BillingActivity billing = billFor("波", goods("g2", "洗车", "50", "3"));
        billing.findViewById(R.id.tvConfirm).performClick();
        waitUntil(billing::isFinishing);
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());
        Map<?, ?> held = (Map<?, ?>) bo.get("heldCard");
        // Three units of goods use three of the card's ten uses, recorded on both the held card
        // and the order.
        assertEquals("3", held.get("hasUsed"));
        assertEquals("3", server.state.orders.get(0).get("countUsed"));
    }
}
