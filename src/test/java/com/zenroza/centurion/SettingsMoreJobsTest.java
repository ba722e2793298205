/*
 * Drives the app's screens under Robolectric against backend state held in server.state. The tests
 * cover the font size page, the contact page, receipt printer settings, shop info picture uploads,
 * the card fee notice and, in a tablet configuration, ordering for and settling a table in food
 * mode. Each test seeds server.state lists and maps through small builders such as row, taps real
 * views, then reads results back from preferences, toasts, shown texts or those same maps. The
 * table and tableOrder fields are set by openedTable and read again after the app acts, because
 * the assertions expect the server to write into these very maps. Helpers find views by text, lay
 * out RecyclerViews so their rows exist, and call pass or waitUntil between steps.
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

import com.clj.fastble.BleManager;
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
import com.zenroza.centurion.view.GlobalEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class SettingsMoreJobsTest extends BackendTestBase {

    /** A boss signed in with one shop, as after the login. */
    private void signIn() {
        signInBoss("13800000001", true);
        // The shop name comes from the seeded shop. Both role flags are stored as the string "1",
        // not as booleans.
        UserPrefs.setShopName(app, shop.name);
        UserPrefs.setIsBoss(app, "1");
        UserPrefs.setIsManager(app, "1");
    }

    /**
     * True only when a match under the decor view is shown, so matches in views that are gone or
     * under hidden parents don't count. findViewsWithText with FIND_VIEWS_WITH_TEXT matches
     * TextViews whose text contains the string, ignoring case.
     */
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
        // Each call takes one recorded start off the shadow, so a second call sees the start after
        // it. A null intent means nothing was started and gives null, not an exception.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static View withText(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // An empty search fails the test, with the searched text as its message. Unlike shows and
        // listRow, the first match is returned even when it is hidden.
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    /** A tap at x on the view, as a finger would make it. */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share x and y and are 50 ms apart. y is 65% of the current height, 195 px on
        // the 300 px slider below. The view must already be laid out; at height 0, y would fall on
        // its top edge.
        float y = view.getHeight() * 0.65f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // --- Jobs ---------------------------------------------------------------------------------

    @Test
    public void fontSizeIsKeptOnlyAfterTheRestartIsConfirmed() {
        FontSizeActivity screen = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        FontResizeView slider = screen.findViewById(R.id.font_resize_view);
        // Measured and laid out at 1080 by 300 so the slider has a width to map the tap onto.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1080, 300);
        TextView sample = screen.findViewById(R.id.tv_1);
        float standard = sample.getTextSize();

        // x = 1080 is the slider's right edge, which is expected to pick the largest step. That
        // step scales the sample's standard text size by 1.4, within half a pixel.
        tap(slider, 1080);
        assertEquals(standard * 1.4f, sample.getTextSize(), 0.5f);
        // Leaving with a changed scale must ask to restart. Until the dialog's confirm button is
        // hit, fontScale still reads "1"; only after it does it hold "1.4".
        screen.onBackPressed();
        PromptDialog restart = showing(PromptDialog.class);
        assertNotNull(restart);
        assertEquals("1", SpUtils.getString(app, "fontScale", "1"));
        restart.findViewById(R.id.dialog_confirm_button).performClick();
        assertEquals("1.4", SpUtils.getString(app, "fontScale", "1"));
    }

    @Test
    public void fontSizeBackWithTheSavedScaleLeavesWithoutAsking() {
        // With "1.2" already saved and the slider left alone, back must finish at once without a
        // PromptDialog.
        SpUtils.putString(app, "fontScale", "1.2");
        FontSizeActivity screen = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        screen.onBackPressed();
        assertNull(showing(PromptDialog.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactUsDialsSupportAndTitleTapsTurnOnDeveloperMode() {
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The call dialog's dial action sits on dialog_delete_button. The started intent must be
        // ACTION_DIAL with a tel: URI built from the contact_phone string.
        screen.findViewById(R.id.tv_phone).performClick();
        ConfirmDialog call = showing(ConfirmDialog.class);
        assertNotNull(call);
        call.findViewById(R.id.dialog_delete_button).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.contact_phone), dial.getData().toString());

        // The title is found inside mTitleView by its shown words. Four taps leave devMode false
        // and the page open; the fifth sets devMode, shows the toast and finishes the page.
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
    public void receiptPrinterFromTheDevicePageNeedsBluetoothThenConnectsAndSavesItsSettings() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(1000);
        main.findViewById(R.id.item_smart_device).performClick();
        pass(100);
        // listRow returns the RecyclerView row that holds the printer's label. The intent that row
        // starts is handed to a new SetZZDZActivity, so the screen gets the same extras.
        listRow(main.getWindow().getDecorView(), "小票打印机").performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SetZZDZActivity.class.getName(), settings.getComponent().getClassName());
        SetZZDZActivity screen = Robolectric.buildActivity(SetZZDZActivity.class, settings).setup().get();
        View all = screen.findViewById(R.id.mLayoutAll);
        // mLayoutAll stays GONE until the enable switch is checked. Checking it both shows that
        // section and stores zzdz_enable_printer as true.
        assertEquals(View.GONE, all.getVisibility());
        ((android.widget.CompoundButton) screen.findViewById(R.id.mSbEnable)).setChecked(true);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertTrue(SpUtils.get(app, "zzdz_enable_printer", false));

        // Bluetooth is switched off first, so the device row asks to turn it on. Confirming that
        // prompt must leave the default adapter enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.findViewById(R.id.mItemBluetoothDevice).performClick();
        PromptDialog enable = showing(PromptDialog.class);
        assertEquals("打开蓝牙", ((TextView) enable.findViewById(R.id.dialog_message_title)).getText().toString());
        enable.findViewById(R.id.dialog_confirm_button).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // printerList grants location and taps the row again, which yields the list intent. The
        // picked row's result code and data are passed back through receiveResult, and that path
        // must store the chosen MAC.
        Intent list = printerList(screen);
        Activity devices = Robolectric.buildActivity(ZZDZBTListActivity.class, list).setup().get();
        waitUntil(() -> listRow(devices.getWindow().getDecorView(), BleManager.PRINTER_MAC) != null);
        listRow(devices.getWindow().getDecorView(), BleManager.PRINTER_MAC).performClick();
        waitUntil(devices::isFinishing);
        shadowOf(screen).receiveResult(list, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        assertEquals(BleManager.PRINTER_MAC, SpUtils.get(app, "zzdz_last_bluetooth_mac", ""));

        // An empty print count blocks the save: billing printing stays false even though its
        // switch is on. With the count set to "2", the second save stores both the count and the
        // flag.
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

    /** With location allowed, the printer settings' device row opens the Bluetooth list. */
    private Intent printerList(SetZZDZActivity screen) {
        // Location is granted before the tap so the row opens the list. The list has to be started
        // for a result, because callers return its result through receiveResult.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pass(1000);
        screen.findViewById(R.id.mItemBluetoothDevice).performClick();
        Intent list = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ZZDZBTListActivity.class.getName(), list.getComponent().getClassName());
        return list;
    }

    @Test
    public void withNoPrinterInReachTheListSaysSo() {
        // The printer flag is set and Bluetooth is on before the page opens; as the test above
        // shows, the flag is what makes the settings section visible. The list must end with zero
        // items and show its empty text.
        BleManager.getInstance().setPrinterInReach(false);
        SpUtils.put(app, "zzdz_enable_printer", true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SetZZDZActivity screen = Robolectric.buildActivity(SetZZDZActivity.class).setup().get();
        Activity devices = Robolectric.buildActivity(ZZDZBTListActivity.class, printerList(screen)).setup().get();
        pass(100);
        assertEquals(0, ((RecyclerView) devices.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertTrue(shows(devices, "未找到蓝牙设备"));
    }

    @Test
    public void savedPrinterThatCannotBeReachedIsShownAsNotConnected() {
        SpUtils.put(app, "zzdz_enable_printer", true);
        // A saved MAC that can't be reached is shown as not connected. The stored MAC is kept, not
        // cleared.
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
        // The list must hold exactly one shop. It is measured to 1080 by 4000 so the layout
        // manager has a view at position 0 whose manage button can be tapped.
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
        // An upload client made while the app used another server address.
        SpUtils.putString(app, "baseUrl", "http://127.0.0.1:9");
        // The client is created while baseUrl points at another address, and baseUrl is then moved
        // to the test server. The aliPayQr assertion below needs the stored URL to start with the
        // test server's /cos/ path, so the upload must follow the address in force when it runs.
        CosClient.getInstance(app);
        SpUtils.putString(app, "baseUrl", server.baseUrl());
        // A 20 by 20 PNG, written to the cache dir before any screen opens, serves as the picked
        // picture.
        File picture = new File(app.getCacheDir(), "alipay.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShopDetailsActivity details = openShopDetails();
        pass(1000);
        details.findViewById(R.id.layout_shop_details).performClick();
        // The taps go from details to the info page, then to the alipay row, whose picker result
        // is delivered with the file's URI.
        Activity info = Robolectric.buildActivity(ShopInfoActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.layout_alipay).performClick();
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        android.widget.ImageView code = info.findViewById(R.id.iv_alipay);
        // The drawable is captured before the result arrives and compared by identity, so any new
        // drawable set after the upload ends the wait.
        Object before = code.getDrawable();
        waitUntil(() -> code.getDrawable() != before);
        pass(100);
        ((com.zenroza.centurion.view.GlobalEditView) info.findViewById(R.id.item_phone)).setRightText("02012345678");
        ((com.zenroza.centurion.view.GlobalEditView) info.findViewById(R.id.item_address)).setRightText("天河路2号");
        // Phone and address are filled in before confirm, and the confirm's PromptDialog must be
        // accepted before the page finishes.
        info.findViewById(R.id.tv_confirm).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(info::isFinishing);
        // The saved value is read from the server's shopSettings for this shop, not from the
        // screen.
        String saved = (String) server.state.shopSettings.get(shop.id).get("aliPayQr");
        assertTrue(saved, saved.startsWith(server.baseUrl() + "/cos/"));

        // The fee reaches the page as the string extra "20" and must appear inside the shown
        // notice. Confirming finishes the page with RESULT_OK.
        Activity fee = Robolectric.buildActivity(PayCardFeeActivity.class,
                new Intent(app, PayCardFeeActivity.class).putExtra("cardFee", "20")).setup().get();
        pass(100);
        assertTrue(shows(fee, "开卡费(20)元，请注意收取开卡费"));
        fee.findViewById(R.id.tv_confirm).performClick();
        assertTrue(fee.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fee).getResultCode());
    }

    // --- Food mode (tablets) ----------------------------------------------------------------------

    private static final String TABLET = "sw800dp-w1280dp-h800dp-land";

    /**
     * Gives the row a fresh id and the test shop's id, then adds the pairs as key, value, key,
     * value. Keys must be Strings and the count must be even, or the cast or the pairs[i + 1] read
     * throws. Later pairs overwrite earlier keys, including id and shopId. The same map is added
     * to rows and returned, so later edits to it also show in the list.
     */
    private Map<String, Object> row(List<Map<String, Object>> rows, Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", server.state.newId());
        row.put("shopId", shop.id);
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        rows.add(row);
        return row;
    }

    /**
     * Set by openedTable. The settling tests read tableStatus from it afterwards and expect "0".
     */
    private Map<String, Object> table;
    /**
     * Linked from table through tableOpenId. Tests read orderStatus, orderPrice, remarks,
     * pricesList and orderId from it after the app acts.
     */
    private Map<String, Object> tableOrder;

    /** Table 8 in the hall, opened for two people, with the dishes ordered so far. */
    private void openedTable(String status, List<Map<String, Object>> dishes) {
        // Area, table and order are linked by id: the table's areaId points at the area, the
        // order's tableId at the table, and the table's tableOpenId back at the order. Status "1"
        // is used for an empty new order and "2" for one with dishes, which the app shows as 待结算.
        // openTime is the current time in milliseconds, as a string.
        Map<String, Object> area = row(server.state.tableAreas, "areaName", "大厅");
        table = row(server.state.tables, "areaId", area.get("id"), "tableName", "8号桌", "tableStatus", "1");
        tableOrder = row(server.state.tableOrders, "tableId", table.get("id"), "orderNumber", "T1",
                "peopleNumber", "2", "openTime", String.valueOf(System.currentTimeMillis()), "orderStatus", status,
                "pricesList", dishes);
        table.put("tableOpenId", tableOrder.get("id"));
    }

    /**
     * sortNum is computed before row adds the dish, so the first dish gets "100", the second "99",
     * and so on. The stock goes into prodNum. The ordering test shows a type "1" dish with stock
     * "0" refused, while type "2" dishes with stock "0" are taken.
     */
    private Map<String, Object> dish(String name, String type, String price, String stock) {
        return row(server.state.goods, "type", type, "priceName", name, "price", price, "prodNum", stock,
                "imgUrl", "", "sortNum", String.valueOf(100 - server.state.goods.size()));
    }

    private static void layOut(RecyclerView list) {
        // Measures exactly 1000 by 4000 and lays out, so the adapter binds rows and getChildAt can
        // reach them. Rows past 4000 px stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    /** The laid-out row of the list that shows the text. */
    private static View rowWith(RecyclerView list, String text) {
        // Only rows that are laid out now are searched. When no row holds the text it returns
        // null, and callers that chain findViewById on the result then end the test with a
        // NullPointerException.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown text of the view with that id, or null while there is none. */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Gives null both for a missing id and for a view that isn't shown, so waitUntil can keep
        // polling while a pane loads. The text is trimmed.
        return view == null || !view.isShown() ? null : view.getText().toString().trim();
    }

    /** Opens table 8 with nothing ordered yet, then its ordering page with the three dishes on the menu. */
    private MainActivity orderForOpenedTable() {
        openedTable("1", new ArrayList<>());
        MainActivity main = foodMode();
        RecyclerView tables = main.findViewById(R.id.table_recycler);
        // Waits for the single table before tapping its row. The menu counts as ready once it
        // lists the three dishes and the header reads area and table joined as "大厅-8号桌".
        waitUntil(() -> tables.getAdapter().getItemCount() == 1);
        pass(1000);
        settle(); // the food page loads its tables twice as it opens
        rowWith(tables, "8号桌").performClick();
        pass(100);
        RecyclerView menu = main.findViewById(R.id.service_recycler);
        waitUntil(() -> menu.getAdapter().getItemCount() == 3 && "大厅-8号桌".equals(text(main.findViewById(R.id.food_hall_container), R.id.tv_table)));
        return main;
    }

    @Test
    @Config(qualifiers = TABLET)
    public void dishesOrderedForAnOpenedTableAreKeptWithTheirTotal() {
        signIn();
        // Three dishes: chicken at 28 (type "2", stock "0"), cola at 5 (type "1", stock "0") and
        // rice at 2 (type "1", stock "10"). Submitting with nothing picked must give 请选择餐品.
        dish("宫保鸡丁", "2", "28", "0");
        dish("可乐", "1", "5", "0");
        dish("米饭", "1", "2", "10");
        MainActivity main = orderForOpenedTable();
        RecyclerView menu = main.findViewById(R.id.service_recycler);
        main.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择餐品", ShadowToast.getTextOfLatestToast());

        // Cola is refused for its stock. Chicken and rice are then picked, and the plus on rice
        // makes it 2, so the total is 28 + 2 × 2 = 32.
        rowWith(menu, "可乐").findViewById(R.id.ll_item_container).performClick();
        assertEquals("可乐库存不足", ShadowToast.getTextOfLatestToast());
        pass(1000);
        rowWith(menu, "宫保鸡丁").findViewById(R.id.ll_item_container).performClick();
        pass(1000);
        rowWith(menu, "米饭").findViewById(R.id.ll_item_container).performClick();
        RecyclerView chosen = main.findViewById(R.id.food_recycler);
        pass(100);
        rowWith(chosen, "米饭").findViewById(R.id.iv_add).performClick();
        layOut(chosen);
        assertEquals("32", text(main, R.id.tv_price));
        ((EditText) main.findViewById(R.id.et_remark)).setText("少辣");
        pass(1000);
        main.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "提交订单成功".equals(ShadowToast.getTextOfLatestToast()));

        // The submit moves the order from "1" to "2" with price "32" and the remark. It has two
        // lines, and the second, rice, has num "2".
        assertEquals("2", tableOrder.get("orderStatus"));
        assertEquals("32", tableOrder.get("orderPrice"));
        assertEquals("少辣", tableOrder.get("remarks"));
        List<?> lines = (List<?>) tableOrder.get("pricesList");
        assertEquals(2, lines.size());
        assertEquals("2", ((Map<?, ?>) lines.get(1)).get("num"));
    }

    // Guards FoodAdapter: after minus removes a dish, the redrawn rows keep the other dishes' quantities.
    @Test
    @Config(qualifiers = TABLET)
    public void removingAPickedDishKeepsTheOtherDishesQuantities() {
        signIn();
        dish("宫保鸡丁", "2", "28", "0");
        dish("鱼香肉丝", "2", "20", "0");
        dish("麻婆豆腐", "2", "12", "0");
        MainActivity main = orderForOpenedTable();
        settle(); // the table's order, which replaces any picks, has arrived
        RecyclerView menu = main.findViewById(R.id.service_recycler);
        RecyclerView chosen = main.findViewById(R.id.food_recycler);
        // Each dish is picked once, and the chosen list is laid out again after each pick so its
        // new row exists for the next lookup.
        for (String name : new String[] {"宫保鸡丁", "鱼香肉丝", "麻婆豆腐"}) {
            pass(1000);
            rowWith(menu, name).findViewById(R.id.ll_item_container).performClick();
            layOut(chosen);
        }
        ((EditText) rowWith(chosen, "鱼香肉丝").findViewById(R.id.tv_quantity)).setText("2");
        ((EditText) rowWith(chosen, "麻婆豆腐").findViewById(R.id.tv_quantity)).setText("3");
        // The quantities 2 and 3 are typed straight into the row fields. Chicken, at 1, is removed
        // by minus, and the submitted lines must keep 2 and 3 in that order.
        rowWith(chosen, "宫保鸡丁").findViewById(R.id.iv_subtract).performClick();
        layOut(chosen);
        pass(1000);
        main.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "提交订单成功".equals(ShadowToast.getTextOfLatestToast()));

        List<?> lines = (List<?>) tableOrder.get("pricesList");
        assertEquals(2, lines.size());
        assertEquals("2", ((Map<?, ?>) lines.get(0)).get("num"));
        assertEquals("3", ((Map<?, ?>) lines.get(1)).get("num"));
    }

    /** A member holding a discount card (8折) with the balance on it. */
    private Map<String, Object> memberWithCard(String balance) {
        // The card, type "1" with discount "0.8", goes into cards, and the member's held card goes
        // into memberCards; both are keyed by their id. endTime is one day (86,400,000 ms) ahead.
        // The balance is a string, and the tests read the updated balance back from the returned
        // map.
        Map<String, Object> member = row(server.state.members, "name", "王芳", "phone", "13700000001", "sex", "2",
                "avatar", "", "createTime", "0");
        Map<String, Object> card = new HashMap<>();
        card.put("id", server.state.newId());
        card.put("shopId", shop.id);
        card.put("cardName", "八折卡");
        card.put("cardType", "1");
        card.put("discount", "0.8");
        card.put("totalCount", "0");
        server.state.cards.put((String) card.get("id"), card);
        Map<String, Object> held = new HashMap<>();
        held.put("id", server.state.newId());
        held.put("shopId", shop.id);
        held.put("memberId", member.get("id"));
        held.put("cardId", card.get("id"));
        held.put("cardNum", "0001");
        held.put("balance", balance);
        held.put("totalCount", "0");
        held.put("hasUsed", "0");
        held.put("endTime", String.valueOf(System.currentTimeMillis() + 86400000L));
        held.put("createTime", "0");
        server.state.memberCards.put((String) held.get("id"), held);
        return held;
    }

    private List<Map<String, Object>> orderedDishes() {
        // One order line for the dish just added, with bizPriceId pointing at its row: num "2" at
        // price "28", so 56 in all.
        Map<String, Object> chicken = dish("宫保鸡丁", "2", "28", "0");
        Map<String, Object> line = new HashMap<>();
        line.put("bizPriceId", chicken.get("id"));
        line.put("priceName", "宫保鸡丁");
        line.put("price", "28");
        line.put("num", "2");
        line.put("type", "2");
        List<Map<String, Object>> dishes = new ArrayList<>();
        dishes.add(line);
        return dishes;
    }

    /** The row of a shown list that holds the text. */
    private static View listRow(View root, String text) {
        // For each match, climbs the parents until the next parent is a RecyclerView or is not a
        // View. A match counts only if it is shown and the climb stopped under a RecyclerView. The
        // result is that row, or null, which lets waitUntil keep polling.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            View parent = view;
            while (parent.getParent() instanceof View && !(parent.getParent() instanceof RecyclerView)) {
                parent = (View) parent.getParent();
            }
            if (view.isShown() && parent.getParent() instanceof RecyclerView) {
                return parent;
            }
        }
        return null;
    }

    /** The main screen switched to food mode from the marketing page's "点餐模式". */
    private MainActivity foodMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        // The marketing row is awaited, tapped and its PromptDialog confirmed; pass(500) then runs
        // before the screen is returned.
        main.findViewById(R.id.item_market).performClick();
        pass(100);
        View root = main.getWindow().getDecorView();
        waitUntil(() -> listRow(root, "点餐模式") != null);
        listRow(root, "点餐模式").performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        pass(500);
        return main;
    }

    /** Opens the food menu's table-order tab; its first order opens in the right pane. */
    private MainActivity openTableOrders() {
        MainActivity main = foodMode();
        // The tab lives in the fragment held by container_food_menu, so the tap goes through that
        // fragment's view.
        main.getSupportFragmentManager().findFragmentById(R.id.container_food_menu).getView()
                .findViewById(R.id.layout_order).performClick();
        pass(100);
        return main;
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tableIsSettledFromTheMembersCardAndTheReceiptShowsIt() {
        signIn();
        // The card holds 100, and the order of 2 × 28 = 56 waits for payment with status "2".
        Map<String, Object> held = memberWithCard("100");
        openedTable("2", orderedDishes());

        MainActivity main = openTableOrders();
        waitUntil(() -> "¥56".equals(text(main, R.id.tv_total_discount_price)));
        assertEquals("待结算", text(main, R.id.tv_order_status));
        // Settling before a member is picked is refused with 请选择会员.
        main.findViewById(R.id.tv_settlement).performClick();
        assertEquals("请选择会员", ShadowToast.getTextOfLatestToast());

        pass(1000);
        main.findViewById(R.id.item_member).performClick();
        pass(100);
        View picker = main.findViewById(R.id.mFragmentContainer);
        waitUntil(() -> listRow(picker, "王芳") != null);
        // Picking the member closes the picker list and applies the 0.8 discount: 56 × 0.8 = 44.8,
        // all of it taken from the card balance.
        listRow(picker, "王芳").performClick();
        pass(100);
        assertNull(listRow(picker, "王芳"));
        assertTrue(shows(main, "王芳"));
        assertEquals("¥44.8", text(main, R.id.tv_total_discount_price));
        assertEquals("44.8", text(main, R.id.et_balance_subtraction));
        pass(1000);
        main.findViewById(R.id.tv_settlement).performClick();
        waitUntil(() -> "3".equals(tableOrder.get("orderStatus")));

        // The balance, 100 − 44.8, is formatted to two decimals before comparing, giving "55.20".
        // The table returns to "0", and one shop order, linked by orderId, records "44.80".
        assertEquals("55.20", String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble((String) held.get("balance"))));
        assertEquals("0", table.get("tableStatus"));
        Map<String, Object> order = server.state.orders.get(0);
        assertEquals(order.get("id"), tableOrder.get("orderId"));
        assertEquals("44.80", order.get("price"));

        // The list reloads and the settled order's receipt opens in the right pane.
        waitUntil(() -> main.findViewById(R.id.tv_print) != null
                && "八折卡".equals(text(main.findViewById(R.id.layout_container_right), R.id.tv_card_name)));
        View receipt = main.findViewById(R.id.layout_container_right);
        // The right pane shows 已结算, ¥44.8 taken from the balance and ¥0 added as cash.
        assertEquals("已结算", text(receipt, R.id.tv_order_status));
        assertEquals("¥44.8", text(receipt, R.id.tv_balance_subtraction));
        assertEquals("¥0", text(receipt, R.id.tv_add_money));
        assertTrue(shows(main, "宫保鸡丁"));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void settledReceiptPrintsToTheBluetoothPrinterOnceOneIsFound() {
        signIn();
        memberWithCard("100");
        openedTable("2", orderedDishes());
        // Bluetooth is on and location is granted before the screen opens, so the print tap
        // doesn't stop at the prompts seen on the printer settings page.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openTableOrders();
        // The main screen starts with the printer off; it is switched on in this session.
        SpUtils.put(app, "zzdz_enable_printer", true);
        // Settled at the counter: the table's order is paid by a shop order.
        waitUntil(() -> "¥56".equals(text(main, R.id.tv_total_discount_price)));
        main.findViewById(R.id.item_member).performClick();
        pass(100);
        View picker = main.findViewById(R.id.mFragmentContainer);
        waitUntil(() -> listRow(picker, "王芳") != null);
        listRow(picker, "王芳").performClick();
        pass(1000);
        // The settlement follows the same steps as the test above and waits for order status "3"
        // and the receipt pane.
        main.findViewById(R.id.tv_settlement).performClick();
        waitUntil(() -> "3".equals(tableOrder.get("orderStatus")));
        waitUntil(() -> main.findViewById(R.id.tv_print) != null
                && "八折卡".equals(text(main.findViewById(R.id.layout_container_right), R.id.tv_card_name)));

        pass(1000);
        main.findViewById(R.id.tv_print).performClick();
        pass(100);
        // No printer is connected: the device list opens over the receipt; the printer found there
        // is connected and the receipt printed on it.
        waitUntil(() -> listRow(main.getWindow().getDecorView(), BleManager.PRINTER_MAC) != null);
        listRow(main.getWindow().getDecorView(), BleManager.PRINTER_MAC).performClick();
        // The test passes once the bytes BleManager has printed, decoded as GBK, contain the dish
        // name.
        waitUntil(() -> new String(BleManager.getInstance().printed(), java.nio.charset.Charset.forName("GBK")).contains("宫保鸡丁"));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void shortCardBalanceIsToppedUpWithCashAndATableIsPaidOnce() {
        signIn();
        // The card holds 20 against 44.8 due, so 20 comes off the card and 44.8 − 20 = 24.8 is to
        // be paid in cash.
        Map<String, Object> held = memberWithCard("20");
        openedTable("2", orderedDishes());
        MainActivity main = openTableOrders();
        waitUntil(() -> "¥56".equals(text(main, R.id.tv_total_discount_price)));
        main.findViewById(R.id.item_member).performClick();
        pass(100);
        View picker = main.findViewById(R.id.mFragmentContainer);
        waitUntil(() -> listRow(picker, "王芳") != null);
        listRow(picker, "王芳").performClick();
        pass(100);
        assertEquals("20", text(main, R.id.et_balance_subtraction));
        assertEquals("24.8", text(main, R.id.et_add_money));
        pass(1000);
        main.findViewById(R.id.tv_settlement).performClick();
        waitUntil(() -> "3".equals(tableOrder.get("orderStatus")));
        // The card balance drops to 0, and the shop order's addPrice is "24.80".
        assertEquals(0, Double.parseDouble((String) held.get("balance")), 0.001);
        assertEquals("24.80", server.state.orders.get(0).get("addPrice"));

        // The same table order cannot be paid a second time.
        String again = post("/auth/biz/order/openOrder", "accountId=" + boss.id + "&token=" + boss.token + "&shopId=" + shop.id
                + "&status=2&tableOpenId=" + tableOrder.get("id") + "&order="
                + java.net.URLEncoder.encode("{\"bizUserId\":\"" + server.state.members.get(0).get("id")
                + "\",\"bizPrices\":[{\"bizPriceId\":\"1\",\"num\":\"1\"}],\"price\":\"0\",\"addPrice\":\"0\"}"));
        // A second openOrder for the same tableOpenId, with a member and one price line, must get
        // a reply containing "6005". No order may be created, so the count stays 1.
        assertTrue(again, again.contains("6005"));
        assertEquals(1, server.state.orders.size());
    }

    // Guards PendingSettlementFragment: 不使用优惠券 after a coupon settles the table without it.
    @Test
    @Config(qualifiers = TABLET)
    public void noCouponAfterACouponSettlesTheTableWithTheCouponUnused() {
        signIn();
        Map<String, Object> held = memberWithCard("100");
        openedTable("2", orderedDishes());
        Map<String, Object> coupon = coupon("10", "0", IN_A_MONTH);
        // Built in a throwaway list because only memberCoupons needs it, keyed by its id. It ties
        // the member to the coupon with isUsed "0".
        Map<String, Object> given = row(new ArrayList<>(), "memberId", held.get("memberId"), "couponId", coupon.get("id"), "isUsed", "0");
        server.state.memberCoupons.put((String) given.get("id"), given);
        MainActivity main = openTableOrders();
        waitUntil(() -> "¥56".equals(text(main, R.id.tv_total_discount_price)));
        main.findViewById(R.id.item_member).performClick();
        pass(100);
        View picker = main.findViewById(R.id.mFragmentContainer);
        waitUntil(() -> listRow(picker, "王芳") != null);
        listRow(picker, "王芳").performClick();
        for (int pick = 0; pick < 2; pick++) {  // first the coupon, then 不使用优惠券
            pass(1000);
            main.findViewById(R.id.item_coupon).performClick();
            pass(100);
            RecyclerView usable = main.findViewById(R.id.can_use_recycler);
            // Each round reopens the coupon list, waits for exactly one usable coupon and lays the
            // list out before the tap.
            waitUntil(() -> usable.getAdapter().getItemCount() == 1);
            layOut(usable);
            (pick == 0 ? usable.getChildAt(0).findViewById(R.id.ll_coupon_content) : main.findViewById(R.id.item_not_use)).performClick();
        }
        pass(1000);
        main.findViewById(R.id.tv_settlement).performClick();
        waitUntil(() -> "3".equals(tableOrder.get("orderStatus")));
        // After settling, the coupon that was picked and then dropped must still read isUsed "0".
        assertEquals("0", given.get("isUsed"));
    }

    /** A form post straight to the backend replacement, as the app's client makes it. */
    private String post(String path, String form) {
        try {
            // Sends the form as UTF-8 and reads the whole reply with the \A delimiter; an empty
            // reply gives "". For an error status, HttpURLConnection throws an IOException from
            // getInputStream, and that IOException turns into an AssertionError.
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
