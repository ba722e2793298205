/*
 * Runs the settings-side jobs of the app end to end under Robolectric. Each screen is built
 * directly, or from the intent an earlier screen started, and is driven by clicks found by id or
 * by text. The results are checked against the in-memory backend held in server.state. Most tests
 * start with signIn, and some call enterShop so the shop's server data is stored as it is after
 * entering the shop. The buy screens create payments, which complete only through Settings.pay, so
 * the tests can assert that nothing takes effect before then. The helpers lay out RecyclerView
 * rows by hand, find shown views by text, and hand picker results back through receiveResult.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.device.SetEsLinkActivity;
import com.zenroza.centurion.activity.device.SetZKCScanGunActivity;
import com.zenroza.centurion.activity.set.BuyChannelVersionActivity;
import com.zenroza.centurion.activity.set.BuyLicenseActivity;
import com.zenroza.centurion.activity.set.EditShopNameActivity;
import com.zenroza.centurion.activity.set.LicenseRechargeRecordActivity;
import com.zenroza.centurion.activity.set.OnlineOperatingFeeActivity;
import com.zenroza.centurion.activity.set.OnlineShopSetActivity;
import com.zenroza.centurion.activity.set.PushSetActivity;
import com.zenroza.centurion.activity.set.RechargeOperatingFeeActivity;
import com.zenroza.centurion.activity.set.SystemMessageActivity;
import com.zenroza.centurion.activity.set.BuySmsActivity;
import com.zenroza.centurion.activity.sms.AddPublicNumberPushActivity;
import com.zenroza.centurion.activity.sms.AddSmsPushActivity;
import com.zenroza.centurion.activity.sms.ShopSoftTextActivity;
import com.zenroza.centurion.activity.shop.AddEmployeeActivity;
import com.zenroza.centurion.activity.shop.AddShopActivity;
import com.zenroza.centurion.activity.shop.AddressActivity;
import com.zenroza.centurion.activity.shop.EditEmployeeActivity;
import com.zenroza.centurion.activity.shop.IndustryActivity;
import com.zenroza.centurion.activity.shop.PayCodeActivity;
import com.zenroza.centurion.activity.shop.ImproveInfoActivity;
import com.zenroza.centurion.activity.shop.ShopDetailsActivity;
import com.zenroza.centurion.activity.shop.ShopInfoActivity;
import com.zenroza.centurion.dialog.EditDialog;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.LoadingDialog;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PickerDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;
import com.zenroza.centurion.wxapi.WXPayEntryActivity;

import cn.bertsir.zbar.QrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Settings;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends BackendTestBase {

    /** A boss signed in with one shop, as after the login. */
    private void signIn() {
        // Signs in the base class's boss by phone and then marks the base class's shop as current
        // in the prefs.
        signInBoss("13800000001", true);
        useShop(shop);
    }

    /**
     * Writes the shop as current in UserPrefs, with the boss and manager flags both set to "1",
     * the state a boss has after choosing the shop.
     */
    private void useShop(State.Shop current) {
        UserPrefs.setShopId(app, current.id);
        UserPrefs.setShopName(app, current.name);
        UserPrefs.setIsBoss(app, "1");
        UserPrefs.setIsManager(app, "1");
    }

    /** Opens the main screen and the menu page behind the given menu item. */
    private MainActivity openMenuPage(int item) {
        // Each call builds a fresh MainActivity. The short passes before and after the click let
        // its posted work run before the caller inspects the page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        main.findViewById(item).performClick();
        pass(100);
        return main;
    }

    /** Enters the shop from the shop list, which stores the shop's data as the server sends it. */
    private void enterShop() {
        // Waits for exactly one shop row, so it expects signIn's single shop. With a second shop
        // the wait condition is never met.
        MainActivity main = openMenuPage(R.id.layout_menu_head);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_enter).performClick();
        // Entering shows a LoadingDialog. Waiting until none is showing lets the shop request
        // finish before the caller goes on.
        waitUntil(() -> showing(LoadingDialog.class) == null);
    }

    /**
     * Returns true only when some view whose text matches is actually shown on screen. Views that
     * exist but are hidden do not count, unlike clickText, which takes the first match whether
     * shown or not.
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

    /**
     * Uses the same lookup as shows, but without the isShown check. It fails when no view has the
     * text and otherwise clicks the first match in tree order.
     */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
    }

    /** The row view at that position once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at a fixed 1080 by 4000 pixels before the lookup. A position outside that area, or past
        // the item count, yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The cast is unchecked, so the id must name a TextView inside parent, otherwise the call
     * throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call returns the one after
     * it. Returns null when nothing more was started.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Asserts there is exactly one payment record and returns the map the server stores for it.
     */
    private Map<String, Object> onlyPayment() {
        assertEquals(1, server.state.payments.size());
        return server.state.payments.get(0);
    }

    // --- Jobs ---------------------------------------------------------------------------------

    @Test
    public void settingsPageShowsTheShopsFreeVersionAndQuotas() {
        signIn();
        MainActivity main = openMenuPage(R.id.item_setting);
        waitUntil(() -> shows(main, "免费版"));
        assertTrue(shows(main, "一号店"));
        assertTrue(shows(main, "剩余0条"));

        // Tapping the licence row must start BuyLicenseActivity, and nextScreen consumes that
        // intent.
        main.findViewById(R.id.item_license_name).performClick();
        assertEquals(BuyLicenseActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void buyingALicenceMakesAnUnpaidOrderThatOnlyPaymentPutsInForce() throws Exception {
        signIn();
        ActivityController<BuyLicenseActivity> screen = Robolectric.buildActivity(BuyLicenseActivity.class).setup();
        BuyLicenseActivity buy = screen.get();
        RecyclerView list = buy.findViewById(R.id.mRecyclerView);
        // The licence screen is expected to list three packages, and the first one is bought.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.tv_buy).performClick();
        // Buying runs through a chain of dialogs: the EditDialog confirm, then the PickerDialog of
        // payment methods, where item 2 is the WeChat entry checked by its label.
        showing(EditDialog.class).findViewById(R.id.dialog_edit_confirm_button).performClick();
        View wechat = showing(PickerDialog.class).findViewById(R.id.picture_menu_item_2);
        assertEquals("微信支付", ((TextView) ((ViewGroup) wechat).getChildAt(0)).getText().toString());
        wechat.performClick();
        // The not-installed toast ends the app's part of the flow, but the order already exists on
        // the server, as onlyPayment checks below.
        waitUntil(() -> "暂未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // The order belongs to this shop and is unpaid, and the licence name is still empty, so
        // placing an order alone changes nothing.
        Map<String, Object> order = onlyPayment();
        assertEquals(shop.id, order.get("shopId"));
        assertEquals(false, order.get("paid"));
        assertEquals("", shop.licenseName);

        // The first pay call on the id returns true and the second returns false, so an order is
        // applied only once.
        assertTrue(Settings.pay(server, (String) order.get("id"), "1"));
        assertFalse(Settings.pay(server, (String) order.get("id"), "1"));
        // WeChat reports the payment; the purchase screen comes back to the front and goes back.
        screen.pause().stop();
        // The WeChat result entry is built from StartJobsTest.payResult(0), retargeted at
        // WXPayEntryActivity. The purchase screen is stopped before it and restarted after it, as
        // when the user returns from WeChat.
        Robolectric.buildActivity(WXPayEntryActivity.class, StartJobsTest.payResult(0).setClass(app, WXPayEntryActivity.class)).setup();
        screen.restart().start().resume();
        // The buy screen finishes on its own after the result. A fresh main screen then reads the
        // paid licence, with the shop's licence name and QR quota updated on the server.
        waitUntil(buy::isFinishing);
        MainActivity main = openMenuPage(R.id.item_setting);
        waitUntil(() -> shows(main, "体验版"));
        assertTrue(shows(main, "剩余100条"));
        assertEquals("体验版", shop.licenseName);
        assertEquals(Integer.valueOf(1), server.state.qrQuota.get(shop.id));
    }

    @Test
    public void enteringAnotherShopMakesItCurrentHereAndOnTheServer() {
        signIn();
        // addShop gives the same boss a second shop, so the list shows two rows and row 1 is the
        // new shop.
        State.Shop second = server.state.addShop("二号店", boss);
        MainActivity main = openMenuPage(R.id.layout_menu_head);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(R.id.tv_enter).performClick();
        // The server's current shop for the boss changes first, and the local prefs are checked
        // after it.
        waitUntil(() -> second.id.equals(boss.nowShopId));
        assertEquals(second.id, UserPrefs.getShopId(app));
        assertEquals("二号店", UserPrefs.getShopName(app));
    }

    /**
     * Sets the right-hand text of a GlobalEditView row. The id must name such a row or the cast
     * throws.
     */
    private static void type(Activity activity, int item, String text) {
        ((GlobalEditView) activity.findViewById(item)).setRightText(text);
    }

    @Test
    public void addingAShopAsksForMerchantInfoFirstThenAddsIt() {
        // An account with no shop and no merchant info is signed in by hand instead of through
        // signIn, so no shop is current.
        State.Account owner = new State.Account(server.state.newId(), "13800000009");
        owner.token = "t";
        server.state.accounts.put(owner.id, owner);
        UserPrefs.setAccountId(app, owner.id);
        UserPrefs.setToken(app, owner.token);
        MainActivity main = openMenuPage(R.id.layout_menu_head);
        main.findViewById(R.id.tvAddShop).performClick();
        // Without bizInfo for the owner, the add button leads to ImproveInfoActivity. The wait
        // covers whatever work runs before that screen is started.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ImproveInfoActivity.class.getName(), nextScreen(main));

        // With bizInfo holding a bizName for the owner, AddShopActivity is built directly.
        Map<String, Object> info = new HashMap<>();
        info.put("bizName", "小店");
        server.state.bizInfo.put(owner.id, info);
        AddShopActivity add = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        type(add, R.id.item_name, "新店");
        // With only the name filled, saving is refused with the phone prompt, even though the
        // address is empty too.
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入店铺电话", ShadowToast.getTextOfLatestToast());
        pass(1000);
        type(add, R.id.item_phone, "02088886666");
        type(add, R.id.item_address, "天河路1号");
        add.findViewById(R.id.tv_confirm).performClick();
        waitUntil(add::isFinishing);
        // The server then holds exactly one shop, named from the form and owned by the new
        // account.
        assertEquals(1, server.state.shops.size());
        State.Shop added = server.state.shops.values().iterator().next();
        assertEquals("新店", added.name);
        assertEquals(owner.id, added.bossId);
    }

    /** The shop list's manage button on the only shop opens its details. */
    private ShopDetailsActivity openShopDetails() {
        // Expects a single shop. The manage button's intent is consumed here and replayed into
        // ShopDetailsActivity, so the main screen has no pending intent left afterwards.
        MainActivity main = openMenuPage(R.id.layout_menu_head);
        RecyclerView shops = main.findViewById(R.id.recyclerView);
        waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        row(shops, 0).findViewById(R.id.tv_manage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, next).setup().get();
        pass(100);
        return details;
    }

    @Test
    public void addedEmployeeIsListedInTheShopAndCanBeMadeAdminAndManager() {
        signIn();
        AddEmployeeActivity add = Robolectric.buildActivity(AddEmployeeActivity.class).setup().get();
        type(add, R.id.item_name, "小王");
        type(add, R.id.item_phone, "13900000002");
        // Saving creates a server account for the phone and lists it among the shop's employees.
        add.findViewById(R.id.tv_confirm).performClick();
        waitUntil(add::isFinishing);
        State.Account clerk = server.state.accountByPhone("13900000002");
        assertTrue(shop.employeeIds.contains(clerk.id));

        ShopDetailsActivity details = openShopDetails();
        RecyclerView staff = details.findViewById(R.id.recyclerView);
        // The staff row can be laid out before its data arrives, so the wait checks the name as
        // well as the count.
        waitUntil(() -> staff.getAdapter().getItemCount() == 1 && row(staff, 0) != null
                && "小王".equals(text(row(staff, 0), R.id.tv_employee_name)));

        pass(1000);
        // cb_boss asks for confirmation in a PromptDialog. On success the clerk moves from
        // employeeIds to adminIds, so afterwards only adminIds holds the clerk.
        row(staff, 0).findViewById(R.id.cb_boss).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop.adminIds.contains(clerk.id));
        assertFalse(shop.employeeIds.contains(clerk.id));

        // The list reloads itself and marks the admin; its refresh ends before the next one starts.
        pass(1000);
        // isSelected on cb_boss is the admin mark after the reload.
        waitUntil(() -> row(staff, 0) != null && row(staff, 0).findViewById(R.id.cb_boss).isSelected());
        pass(1000);
        // The manager toggle also confirms through a PromptDialog and sets isManager to "1" on the
        // first employee record.
        row(staff, 0).findViewById(R.id.cb_manager).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> showing(LoadingDialog.class) == null);
        assertEquals("1", server.state.employees.get(0).get("isManager"));
        // The list reloads itself and marks the new manager red.
        pass(1000);
        waitUntil(() -> row(staff, 0) != null && ((GradientDrawable) ((ImageView) row(staff, 0)
                .findViewById(R.id.cb_manager)).getDrawable()).getColor().getDefaultColor() == 0xFFE53935);
    }

    private Map<String, Object> addMember(String name, String phone) {
        // Adds a member for the current shop straight into server state and returns the same map,
        // so callers can read its generated id.
        Map<String, Object> member = new HashMap<>();
        member.put("id", server.state.newId());
        member.put("shopId", shop.id);
        member.put("name", name);
        member.put("phone", phone);
        server.state.members.add(member);
        return member;
    }

    /** Orders the first package on the buy screen with WeChat and returns the unpaid order. */
    private Map<String, Object> orderFirstPackage(Class<? extends Activity> screen, int buyButton) {
        // Position 0 picks the first package. The other work is done by orderPackage.
        return orderPackage(screen, buyButton, 0);
    }

    private Map<String, Object> orderPackage(Class<? extends Activity> screen, int buyButton, int position) {
        // Counts the payments first and returns the newest one once the count grows, so it works
        // when earlier orders exist. BuyChannelVersionActivity uses recycler_view, while the other
        // buy screens use mRecyclerView. The WeChat item is chosen, so nothing completes the
        // payment here and the order stays unpaid.
        int before = server.state.payments.size();
        Activity buy = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = buy.findViewById(screen == BuyChannelVersionActivity.class ? R.id.recycler_view : R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, position).findViewById(buyButton).performClick();
        showing(EditDialog.class).findViewById(R.id.dialog_edit_confirm_button).performClick();
        showing(PickerDialog.class).findViewById(R.id.picture_menu_item_2).performClick();
        waitUntil(() -> server.state.payments.size() > before);
        return server.state.payments.get(server.state.payments.size() - 1);
    }

    @Test
    public void smsIsSentOnlyWithAPaidPackageAndThenListed() {
        signIn();
        addMember("王芳", "13700000001");
        AddSmsPushActivity add = Robolectric.buildActivity(AddSmsPushActivity.class).setup().get();
        RecyclerView members = add.findViewById(R.id.recycler_member);
        // The member list starts with just the one added member.
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        ((EditText) add.findViewById(R.id.et_search)).setText("1370");
        pass(100);
        row(members, 0).performClick();
        RecyclerView recipients = add.findViewById(R.id.recycler_recipient);
        waitUntil(() -> recipients.getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(row(recipients, 0), R.id.tv_name));
        ((EditText) add.findViewById(R.id.et_content)).setText("周末会员日，全场八折");
        // Without an SMS package the send is refused in a MessageDialog, and no push is stored.
        add.findViewById(R.id.tv_send_sms).performClick();
        waitUntil(() -> showing(MessageDialog.class) != null);
        TextView message = showing(MessageDialog.class).findViewById(R.id.dialog_message_text);
        assertEquals("短信余量不足，请先购买短信包", message.getText().toString());
        assertTrue(server.state.pushes.isEmpty());

        // orderFirstPackage leaves an unpaid sms order. The same send goes through only after
        // Settings.pay marks that order paid.
        Map<String, Object> order = orderFirstPackage(BuySmsActivity.class, R.id.btnRecharge);
        assertEquals("sms", order.get("kind"));
        assertTrue(Settings.pay(server, (String) order.get("id"), "1"));
        pass(1000);
        add.findViewById(R.id.tv_send_sms).performClick();
        waitUntil(add::isFinishing);
        assertEquals(1, server.state.pushes.size());
        // The single recipient gives a useCount of "1" on the stored push.
        assertEquals("1", server.state.pushes.get(0).get("useCount"));

        // The service page lists the sent push with the member's name and the sent status.
        MainActivity main = openMenuPage(R.id.item_service_manage);
        waitUntil(() -> shows(main, "王芳"));
        assertTrue(shows(main, "已发送"));
    }

    @Test
    public void scanGunCopyCountIsRequiredThenSaved() {
        // No sign-in is made, because the result is read from the local SpUtils setting, not from
        // the server.
        SetZKCScanGunActivity screen = Robolectric.buildActivity(SetZKCScanGunActivity.class).setup().get();
        EditText count = screen.findViewById(R.id.et_print_count);
        count.setText("");
        clickText(screen, "保存");
        // An empty count is refused with a toast.
        assertEquals("请填写次数", ShadowToast.getTextOfLatestToast());
        pass(1000);
        count.setText("3");
        clickText(screen, "保存");
        // getInt defaults to 1, so a missing key would fail the check against 3.
        assertEquals(3, SpUtils.getInt(app, "scan_gun_print_count", 1));
    }

    @Test
    public void cloudPrinterIsBoundByScanningItsCodeThenSwitchedOn() {
        signIn();
        // The online shop flag is set on the server's shop before enterShop, so the stored shop
        // data carries it.
        shop.isOpenNetworkShop = "1";
        enterShop();
        SetEsLinkActivity screen = Robolectric.buildActivity(SetEsLinkActivity.class).setup().get();
        pass(100);
        // The print count showing "1" marks the screen as loaded before the bind item is checked.
        waitUntil(() -> "1".equals(((TextView) screen.findViewById(R.id.et_print_count)).getText().toString()));
        assertTrue(screen.findViewById(R.id.itemBindDevice).isEnabled());
        screen.findViewById(R.id.itemBindDevice).performClick();
        // The JSON with machineCode and msign is fed through QrManager as the scan result of the
        // bind click. The screen is then expected to send the machine code to the server and show
        // the bound label.
        assertTrue(QrManager.getInstance().deliverScanResult("{\"machineCode\":\"4004123\",\"msign\":\"k9\"}"));
        waitUntil(() -> "4004123".equals(server.state.shopSettings.get(shop.id).get("machineCode")));
        waitUntil(() -> shows(screen, "已绑定"));

        ((CompoundButton) screen.findViewById(R.id.sbEnable)).setChecked(true);
        waitUntil(() -> "1".equals(server.state.shopSettings.get(shop.id).get("eslinkOpera")));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletSetsUpAreasAndTablesThenOpensATable() {
        // The landscape sw800dp qualifiers select the tablet layout, which holds the area, table
        // and food hall views used below.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        main.findViewById(R.id.layout_set).performClick();
        pass(100);
        RecyclerView areas = main.findViewById(R.id.recycler_area);
        waitUntil(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() == 1);
        settle();
        // At first the only area row is the add cell, and its ll_add opens an InputDialog for the
        // new area's name.
        row(areas, 0).findViewById(R.id.ll_add).performClick();
        InputDialog input = showing(InputDialog.class);
        ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("大厅");
        input.findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> server.state.tableAreas.size() == 1 && areas.getAdapter().getItemCount() == 2);
        assertEquals("大厅", server.state.tableAreas.get(0).get("areaName"));
        // The area and the add cell show side by side in the horizontal list.
        assertTrue(row(areas, 1) != null && row(areas, 0).getWidth() < 540);

        pass(1000);
        // Tapping the new area's name selects it. The table list then holds just the add cell,
        // which creates one table.
        row(areas, 0).findViewById(R.id.tv_name).performClick();
        RecyclerView tables = main.findViewById(R.id.recycler_table);
        waitUntil(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() == 1);
        pass(1000);
        row(tables, 0).findViewById(R.id.ll_add).performClick();
        waitUntil(() -> tables.getAdapter().getItemCount() == 2);
        assertEquals(1, server.state.tables.size());

        pass(1000);
        // The layout_table tab shows the dining view, with one area tab and one table to open.
        main.findViewById(R.id.layout_table).performClick();
        pass(100);
        RecyclerView areaTabs = main.findViewById(R.id.area_recycler);
        waitUntil(() -> areaTabs.getAdapter().getItemCount() == 1);
        row(areaTabs, 0).performClick();
        RecyclerView tableGrid = main.findViewById(R.id.table_recycler);
        waitUntil(() -> tableGrid.getAdapter().getItemCount() == 1);
        pass(1000);
        settle(); // the food page loads its tables twice as it opens
        row(tableGrid, 0).performClick();
        pass(1000);
        // Opening without a party size is refused with a toast. After tv_four the open goes
        // through, which records peopleNumber "4" and sets the table's status to "1".
        main.findViewById(R.id.tv_open).performClick();
        assertTrue(ShadowToast.showedToast("请选择就餐人数"));
        pass(1000);
        main.findViewById(R.id.tv_four).performClick();
        pass(1000);
        main.findViewById(R.id.tv_open).performClick();
        waitUntil(() -> server.state.tableOrders.size() == 1);
        assertEquals("1", server.state.tables.get(0).get("tableStatus"));
        assertEquals("4", server.state.tableOrders.get(0).get("peopleNumber"));
    }

    @Test
    public void shopNameAndOrderNoticesAreChangedFromTheSettingsPage() {
        signIn();
        MainActivity main = openMenuPage(R.id.item_setting);
        waitUntil(() -> shows(main, "免费版"));
        main.findViewById(R.id.item_shop_name).performClick();
        Intent rename = shadowOf(main).getNextStartedActivity();
        // The rename screen receives the current name as the shopName extra.
        assertEquals("一号店", rename.getStringExtra("shopName"));
        Activity name = Robolectric.buildActivity(EditShopNameActivity.class, rename).setup().get();
        ((EditText) name.findViewById(R.id.et_shop_name)).setText("旗舰店");
        name.findViewById(R.id.tv_confirm).performClick();
        waitUntil(name::isFinishing);
        assertEquals("旗舰店", shop.name);

        pass(1000);
        main.findViewById(R.id.item_push_set).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        Activity push = Robolectric.buildActivity(PushSetActivity.class, notices).setup().get();
        ((CompoundButton) push.findViewById(R.id.sms_push_switch_button)).setChecked(true);
        push.findViewById(R.id.tv_confirm).performClick();
        waitUntil(push::isFinishing);
        assertEquals("1", server.state.shopSettings.get(shop.id).get("smsNotify"));
        assertEquals("0", server.state.shopSettings.get(shop.id).get("wechatNotify"));
    }

    @Test
    public void rechargeRecordListsOnlyPaidPurchases() {
        signIn();
        Map<String, Object> paid = orderFirstPackage(BuySmsActivity.class, R.id.btnRecharge);
        // The SMS order is paid with the value "2" and the channel version order is left unpaid.
        // The record therefore lists one row, whose pay type label follows from that value.
        Settings.pay(server, (String) paid.get("id"), "2");
        orderFirstPackage(BuyChannelVersionActivity.class, R.id.tv_buy);
        assertEquals(2, server.state.payments.size());
        // Paying for an SMS package leaves the shop's QR quota unset.
        assertNull(server.state.qrQuota.get(shop.id));

        Activity records = Robolectric.buildActivity(LicenseRechargeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && row(list, 0) != null);
        assertEquals("短信包500条", text(row(list, 0), R.id.tv_version_name));
        assertEquals("支付宝支付", text(row(list, 0), R.id.tv_pay_type));
    }

    // --- Rules the jobs rest on -----------------------------------------------------------------

    @Test
    public void freeVersionKeepsOneShopUntilABoughtLicenceAllowsMore() {
        signIn();
        MainActivity main = openMenuPage(R.id.layout_menu_head);
        main.findViewById(R.id.tvAddShop).performClick();
        // The free version allows one shop, so the add button shows the upgrade toast and starts
        // no screen.
        waitUntil(() -> ShadowToast.showedToast("当前版本最多可添加1家店铺，请升级版本"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Buys row 1 of the licence screen, unlike row 0 in the earlier licence test.
        Map<String, Object> order = orderPackage(BuyLicenseActivity.class, R.id.tv_buy, 1);
        // A shop owned by another account is added so the test can show that paying this order
        // does not touch it.
        State.Shop other = server.state.addShop("别人的店", new State.Account("x", "13000000000"));
        // An unknown order id is refused with false.
        assertFalse(Settings.pay(server, "no-such-order", "1"));
        Settings.pay(server, (String) order.get("id"), "1");
        pass(1000);
        main.findViewById(R.id.tvAddShop).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AddShopActivity.class.getName(), nextScreen(main));
        // The add button now opens AddShopActivity, and the other account's shop still has no
        // licence.
        assertEquals("", other.licenseName);
    }

    @Test
    public void freeVersionKeepsTwoStaffPerShop() {
        signIn();
        // Three adds are made against a limit of two. The first two finish their screens and the
        // third stops at a MessageDialog, so the wait accepts either outcome.
        for (String phone : new String[]{"13900000001", "13900000002", "13900000003"}) {
            AddEmployeeActivity add = Robolectric.buildActivity(AddEmployeeActivity.class).setup().get();
            // The name is 员工 plus the phone's last digit: substring(10) of 13900000003 gives "3",
            // so the name is 员工3.
            type(add, R.id.item_name, "员工" + phone.substring(10));
            type(add, R.id.item_phone, phone);
            pass(1000);
            add.findViewById(R.id.tv_confirm).performClick();
            waitUntil(() -> add.isFinishing() || showing(MessageDialog.class) != null);
        }
        assertEquals(2, server.state.employees.size());
        TextView message = showing(MessageDialog.class).findViewById(R.id.dialog_message_text);
        assertEquals("当前版本最多可添加2名员工", message.getText().toString());
    }

    @Test
    public void cloudPrinterCannotBeSwitchedOnBeforeItIsBound() {
        signIn();
        shop.isOpenNetworkShop = "1";
        enterShop();
        SetEsLinkActivity screen = Robolectric.buildActivity(SetEsLinkActivity.class).setup().get();
        waitUntil(() -> "1".equals(((TextView) screen.findViewById(R.id.et_print_count)).getText().toString()));
        CompoundButton enable = screen.findViewById(R.id.sbEnable);
        assertTrue(enable.isEnabled());
        // Switching on before a device is bound is undone: the switch returns to unchecked and the
        // server keeps eslinkOpera "0".
        enable.setChecked(true);
        waitUntil(() -> !enable.isChecked());
        assertEquals("0", server.state.shopSettings.get(shop.id).get("eslinkOpera"));
    }

    @Test
    public void shopDetailsEditTheShopInfoAndTheMembersInfoTemplate() {
        signIn();
        ShopDetailsActivity details = openShopDetails();
        pass(1000);
        details.findViewById(R.id.layout_shop_details).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(ShopInfoActivity.class, next).setup().get();
        // Shop info saves after a PromptDialog confirm, and the phone and address end up in the
        // shop's settings.
        type(info, R.id.item_phone, "02012345678");
        type(info, R.id.item_address, "天河路2号");
        info.findViewById(R.id.tv_confirm).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(info::isFinishing);
        assertEquals("02012345678", server.state.shopSettings.get(shop.id).get("shopPhone"));
        assertEquals("天河路2号", server.state.shopSettings.get(shop.id).get("address"));

        pass(1000);
        // The template tab is found by its label. Its confirm opens an InputDialog, and the
        // entered field becomes the whole template list for the shop.
        clickText(details, "用户信息模板");
        pass(100);
        details.findViewById(R.id.tv_confirm).performClick();
        InputDialog input = showing(InputDialog.class);
        ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("生日");
        input.findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> Collections.singletonList("生日").equals(server.state.memberTemplates.get(shop.id)));
    }

    /** The shown list whose rows hold the text, after the screen has loaded it. */
    private static View shownRow(Activity activity, String text) {
        // Walks up from each matching view to the child directly under a RecyclerView and returns
        // that row. Matches that are hidden, or not inside a list, are skipped. The one-element
        // array carries the result out of the lambda, which cannot assign a local variable.
        View[] found = new View[1];
        waitUntil(() -> {
            ArrayList<View> views = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : views) {
                View parent = view;
                while (parent.getParent() instanceof View && !(parent.getParent() instanceof RecyclerView)) {
                    parent = (View) parent.getParent();
                }
                if (view.isShown() && parent.getParent() instanceof RecyclerView) {
                    found[0] = parent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs a picker screen, taps the rows with these texts and hands its result back to the caller. */
    private void pick(Activity caller, Class<? extends Activity> screen, String... rows) {
        // Takes the caller's pending startActivityForResult intent and runs the picker with it.
        // Once the picker finishes, its result code and intent are delivered to the caller as
        // Android would deliver them.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, request).setup().get();
        for (String text : rows) {
            pass(1000);
            // A tap can load the next level, so each row is looked up again through shownRow's
            // wait.
            shownRow(picker, text).performClick();
            pass(100);
        }
        waitUntil(picker::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void merchantInfoIsCompletedWithRegionAndIndustryPickers() {
        signIn();
        ImproveInfoActivity improve = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        // An empty form is refused with the region prompt.
        improve.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        pass(1000);
        improve.findViewById(R.id.item_area).performClick();
        // Three taps walk through province, city and district, and the area row then shows them
        // joined with slashes.
        pick(improve, AddressActivity.class, "广东省", "深圳市", "南山区");
        pass(1000);
        improve.findViewById(R.id.item_industry).performClick();
        pick(improve, IndustryActivity.class, "洗车");
        assertTrue(shows(improve, "广东省/深圳市/南山区"));
        type(improve, R.id.item_shop_name, "洁净车行");
        pass(1000);
        improve.findViewById(R.id.tv_confirm).performClick();
        waitUntil(improve::isFinishing);
        Map<String, Object> info = server.state.bizInfo.get(boss.id);
        // The server receives the picked region and industry as ids, along with the typed business
        // name.
        assertEquals("440305", info.get("regionId"));
        assertEquals("4", info.get("industryId"));
        assertEquals("洁净车行", info.get("bizName"));
    }

    // Guards that picking a province without cities after backing out of another keeps no earlier city.
    @Test
    public void provinceWithoutCitiesPickedAfterGoingBackKeepsNoEarlierCity() {
        signIn();
        ImproveInfoActivity improve = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        pass(1000);
        improve.findViewById(R.id.item_area).performClick();
        Intent request = shadowOf(improve).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(AddressActivity.class, request).setup().get();
        for (String text : new String[]{"广东省", "深圳市"}) {
            pass(1000);
            shownRow(picker, text).performClick();
        }
        // Waiting for the district list makes sure the second level has loaded before two back
        // presses return to the province list.
        shownRow(picker, "南山区");
        picker.onBackPressed();
        pass(100);
        picker.onBackPressed();
        pass(1000);
        // This province has no cities, so one tap finishes the picker, and the area row shows only
        // its name.
        shownRow(picker, "香港特别行政区").performClick();
        waitUntil(picker::isFinishing);
        shadowOf(improve).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("香港特别行政区", ((GlobalClickView) improve.findViewById(R.id.item_area)).getRightText());
        pass(1000);
        improve.findViewById(R.id.item_industry).performClick();
        pick(improve, IndustryActivity.class, "洗车");
        type(improve, R.id.item_shop_name, "洁净车行");
        pass(1000);
        improve.findViewById(R.id.tv_confirm).performClick();
        waitUntil(improve::isFinishing);
        assertEquals("81", server.state.bizInfo.get(boss.id).get("regionId"));
    }

    @Test
    public void wechatNoticeIsSentWithAChosenArticle() {
        signIn();
        Map<String, Object> member = addMember("李雷", "13700000002");
        Map<String, Object> article = new HashMap<>();
        article.put("id", server.state.newId());
        article.put("shopId", shop.id);
        article.put("title", "会员日活动");
        article.put("url", "https://vip.service.example/article/1");
        server.state.messages.add(article);

        AddPublicNumberPushActivity add = Robolectric.buildActivity(AddPublicNumberPushActivity.class).setup().get();
        pass(100);
        add.findViewById(R.id.iv_add).performClick();
        // The member area's multi-select screen hands back the chosen members.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        // A MemberData carrying the member's id and name is handed back as the memberList extra,
        // standing in for the multi-select screen.
        MemberData chosen = new MemberData();
        chosen.setId((String) member.get("id"));
        chosen.setUserName("李雷");
        ArrayList<MemberData> list = new ArrayList<>();
        list.add(chosen);
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("memberList", list));
        pass(1000);
        add.findViewById(R.id.item_soft_text).performClick();
        // The article is picked by its title, and the push then carries that title.
        pick(add, ShopSoftTextActivity.class, "会员日活动");
        ((EditText) add.findViewById(R.id.et_content)).setText("本周六会员日");
        pass(1000);
        add.findViewById(R.id.tv_sendSms).performClick();
        waitUntil(add::isFinishing);
        Map<String, Object> sent = server.state.pushes.get(0);
        assertEquals("wechat", sent.get("kind"));
        assertEquals("会员日活动", sent.get("title"));
        assertEquals("本周六会员日", sent.get("notifyText"));
        // A WeChat notice stores a push of kind wechat and creates no payment.
        assertEquals(0, server.state.payments.size());
    }

    @Test
    public void systemMessagesAreCountedListedAndDeleted() {
        signIn();
        for (String content : new String[]{"系统将于今晚升级", "新功能上线"}) {
            Map<String, Object> message = new HashMap<>();
            message.put("id", server.state.newId());
            message.put("shopId", shop.id);
            message.put("content", content);
            // createTime is the current time in milliseconds, stored as a string.
            message.put("createTime", String.valueOf(System.currentTimeMillis()));
            server.state.messages.add(message);
        }
        MainActivity main = openMenuPage(R.id.item_setting);
        // Both messages count as unread on the settings page.
        waitUntil(() -> shows(main, "2个未读"));
        main.findViewById(R.id.layout_info_tip).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(SystemMessageActivity.class, next).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Deleting the first row asks for confirmation, then removes that message on the server.
        // The list reloads to one row and the other message remains.
        row(list, 0).findViewById(R.id.tvOperate).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> server.state.messages.size() == 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新功能上线", server.state.messages.get(0).get("content"));
    }

    @Test
    public void receiptCodesScreenSendsTheUserBackWhenNoCodeIsUploaded() {
        signIn();
        Activity empty = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        waitUntil(() -> showing(MessageDialog.class) != null);
        TextView title = showing(MessageDialog.class).findViewById(R.id.dialog_message_title);
        assertEquals("暂未上传收款码", title.getText().toString());
        showing(MessageDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        // Confirming the dialog finishes the receipt code screen.
        assertTrue(empty.isFinishing());
    }

    @Test
    public void operatingFeeIsRechargedOnlyWhenThePaymentIsMade() {
        signIn();
        shop.isOpenNetworkShop = "1";
        enterShop();
        MainActivity main = openMenuPage(R.id.item_setting);
        main.findViewById(R.id.item_online_operating_fee).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineOperatingFeeActivity.class.getName(), next.getComponent().getClassName());
        Activity fee = Robolectric.buildActivity(OnlineOperatingFeeActivity.class, next).setup().get();
        TextView balance = fee.findViewById(R.id.balance_value_tv);
        // The balance starts at ¥0 for a shop that has never recharged.
        waitUntil(() -> "¥0".equals(balance.getText().toString()));

        fee.findViewById(R.id.item_recharge).performClick();
        Activity recharge = Robolectric.buildActivity(RechargeOperatingFeeActivity.class,
                shadowOf(fee).getNextStartedActivity()).setup().get();
        RecyclerView packages = recharge.findViewById(R.id.recycler_view);
        waitUntil(() -> packages.getAdapter().getItemCount() == 3);
        // Confirming without a package is refused. Row 0 is then chosen and paid with WeChat,
        // which creates an unpaid order.
        recharge.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        pass(1000);
        row(packages, 0).performClick();
        recharge.findViewById(R.id.tv_confirm).performClick();
        showing(PickerDialog.class).findViewById(R.id.picture_menu_item_2).performClick();
        waitUntil(() -> server.state.payments.size() == 1);
        // A new fee screen still shows ¥0 while the order is unpaid. After Settings.pay, a third
        // instance shows ¥100.
        Activity unpaid = Robolectric.buildActivity(OnlineOperatingFeeActivity.class).setup().get();
        TextView unpaidBalance = unpaid.findViewById(R.id.balance_value_tv);
        waitUntil(() -> "¥0".equals(unpaidBalance.getText().toString()));

        Settings.pay(server, (String) onlyPayment().get("id"), "1");
        Activity paid = Robolectric.buildActivity(OnlineOperatingFeeActivity.class).setup().get();
        TextView paidBalance = paid.findViewById(R.id.balance_value_tv);
        waitUntil(() -> "¥100".equals(paidBalance.getText().toString()));
    }

    @Test
    public void employeeIsEditedThenRemovedFromTheShop() {
        signIn();
        // The clerk's account, employee record and entry in employeeIds are all set up by hand, so
        // the details list starts with one row.
        State.Account clerk = new State.Account(server.state.newId(), "13900000005");
        server.state.accounts.put(clerk.id, clerk);
        shop.employeeIds.add(clerk.id);
        Map<String, Object> employee = new HashMap<>();
        employee.put("id", server.state.newId());
        employee.put("shopId", shop.id);
        employee.put("accountId", clerk.id);
        employee.put("empName", "小张");
        employee.put("empPhone", clerk.phone);
        employee.put("createTime", "1700000000000");
        employee.put("remarks", "");
        employee.put("isManager", "0");
        server.state.employees.add(employee);

        ShopDetailsActivity details = openShopDetails();
        RecyclerView staff = details.findViewById(R.id.recyclerView);
        waitUntil(() -> staff.getAdapter().getItemCount() == 1 && row(staff, 0) != null);
        pass(1000);
        row(staff, 0).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditEmployeeActivity.class, edit).setup().get();
        type(editor, R.id.item_name, "张店长");
        editor.findViewById(R.id.tv_confirm).performClick();
        waitUntil(editor::isFinishing);
        assertEquals("张店长", employee.get("empName"));

        // The same intent opens the editor again for the delete, which removes the record and the
        // clerk's id from the shop.
        Activity remover = Robolectric.buildActivity(EditEmployeeActivity.class, edit).setup().get();
        pass(1000);
        remover.findViewById(R.id.layout_delete).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(remover::isFinishing);
        assertTrue(server.state.employees.isEmpty());
        assertFalse(shop.employeeIds.contains(clerk.id));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletListsTodaysTableOrdersAndResetsAnOpenedTable() {
        signIn();
        // One area holding one free table is put straight into server state.
        Map<String, Object> area = new HashMap<>();
        area.put("id", server.state.newId());
        area.put("shopId", shop.id);
        area.put("areaName", "包间");
        server.state.tableAreas.add(area);
        Map<String, Object> table = new HashMap<>();
        table.put("id", server.state.newId());
        table.put("shopId", shop.id);
        table.put("areaId", area.get("id"));
        table.put("tableName", "8号桌");
        table.put("tableStatus", "0");
        table.put("tableOpenId", "");
        server.state.tables.add(table);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(100);
        RecyclerView tableGrid = main.findViewById(R.id.table_recycler);
        waitUntil(() -> tableGrid.getAdapter().getItemCount() == 1);
        pass(1000);
        settle(); // the food page loads its tables twice as it opens
        row(tableGrid, 0).performClick();
        pass(1000);
        main.findViewById(R.id.tv_two).performClick();
        pass(1000);
        main.findViewById(R.id.tv_open).performClick();
        // Opening the table swaps the food hall container to OrderingFragment and sets the table's
        // status to "1".
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.food_hall_container)
                instanceof com.zenroza.centurion.fragment.food.OrderingFragment);
        assertEquals("1", table.get("tableStatus"));

        pass(1000);
        // The home page has a view of the same id; the food menu's own tab is meant.
        main.getSupportFragmentManager().findFragmentById(R.id.container_food_menu).getView()
                .findViewById(R.id.layout_order).performClick();
        pass(100);
        RecyclerView orders = main.findViewById(R.id.recycler);
        waitUntil(() -> orders.getAdapter().getItemCount() == 1 && row(orders, 0) != null);
        // The order row names the table as area, then a dash, then table.
        assertEquals("包间-8号桌", text(row(orders, 0), R.id.tv_desk_info));

        pass(1000);
        main.findViewById(R.id.layout_table).performClick();
        pass(100);
        RecyclerView shownGrid = main.findViewById(R.id.table_recycler);
        waitUntil(() -> shownGrid.getAdapter().getItemCount() == 1 && row(shownGrid, 0) != null);
        pass(1000);
        settle(); // the food page loads its tables twice as it opens
        // rlNoPay on the opened table resets it after a PromptDialog confirm, which sets its
        // status back to "0".
        row(shownGrid, 0).findViewById(R.id.rlNoPay).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> "0".equals(table.get("tableStatus")));
    }

    @Test
    public void onlineShopDeliveryNeedsAFreightThenIsSaved() {
        Activity delivery = openOnlineShopSettings();
        EditText freight = delivery.findViewById(R.id.et_freight);
        // An empty freight is refused. With 5 and 3 filled in, the save stores both values for the
        // shop.
        freight.setText("");
        clickText(delivery, "保存");
        assertEquals("请输入配送费", ShadowToast.getTextOfLatestToast());

        pass(1000);
        freight.setText("5");
        ((EditText) delivery.findViewById(R.id.et_distance)).setText("3");
        clickText(delivery, "保存");
        waitUntil(delivery::isFinishing);
        assertEquals("5", server.state.shopSettings.get(shop.id).get("freight"));
        assertEquals("3", server.state.shopSettings.get(shop.id).get("distance"));
    }

    /** Signs in to a shop with the online shop on and opens its delivery settings from the menu. */
    private Activity openOnlineShopSettings() {
        signIn();
        shop.isOpenNetworkShop = "1";
        enterShop();
        MainActivity main = openMenuPage(R.id.item_setting);
        waitUntil(() -> shows(main, "免费版"));
        main.findViewById(R.id.item_online_shop_set).performClick();
        // peek checks the started screen without consuming it, so getNextStartedActivity can still
        // pass the intent on to the new screen.
        assertEquals(OnlineShopSetActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(OnlineShopSetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The wheels under root, left to right. */
    private static List<NumberPicker> wheels(View root) {
        // Searches depth-first over children in index order, so wheels come back in layout order.
        // Children of a NumberPicker are not searched.
        List<NumberPicker> found = new ArrayList<>();
        if (root instanceof NumberPicker) {
            found.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    // Guards that a delivery window refused for starting after its end is not sent on a later save.
    @Test
    public void refusedDeliveryWindowIsNotSavedLater() {
        Activity delivery = openOnlineShopSettings();
        delivery.findViewById(R.id.item_delivery_time).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker start = wheels(picker).get(0);
        start.setValue(20); // 10:00, after the end wheel's 00:30
        // setValue does not call the change listener, so the listener is called by hand with old 0
        // and new 20 to make the dialog see the change.
        shadowOf(start).getOnValueChangeListener().onValueChange(start, 0, 20);
        ArrayList<View> confirm = new ArrayList<>();
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Confirming the reversed window is refused with the toast.
        confirm.get(0).performClick();
        assertEquals("结束时间应在开始时间之前", ShadowToast.getTextOfLatestToast());

        pass(1000);
        ((EditText) delivery.findViewById(R.id.et_freight)).setText("5");
        clickText(delivery, "保存");
        waitUntil(delivery::isFinishing);
        Map<String, Object> saved = server.state.shopSettings.get(shop.id);
        assertEquals("5", saved.get("freight"));
        String window = saved.get("deliveryStartTime") + "~" + saved.get("deliveryEndTime");
        // After a later save, the stored window must differ from the refused start and end pair.
        assertNotEquals("600~30", window);
    }
}
