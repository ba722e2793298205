/*
 * Drives the shop owner's screens that open from the home page under Robolectric, backed by an
 * in-memory server. Each test first seeds server.state with members, stored-value cards, orders,
 * goods, recharges or staff. It then runs the real activities through clicks, typed text and
 * activity results handed from one screen to the next by hand, and checks both the text on screen
 * and the changes in the seeded maps. The helpers link every order to its member's single held
 * card. Pager pages are reached through pageView, and each list is measured and laid out before
 * its rows are clicked. Across the assertions, status "3" follows every refund or cancel and "2"
 * marks a settled order.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.coupon.BillingCouponActivity;
import com.zenroza.centurion.activity.dashboard.BizOrderActivity;
import com.zenroza.centurion.activity.goods.InventoryManageActivity;
import com.zenroza.centurion.activity.home.AllNewMemberActivity;
import com.zenroza.centurion.activity.home.BillingActivity;
import com.zenroza.centurion.activity.home.BusinessDataActivity;
import com.zenroza.centurion.activity.home.DeliveryOptionActivity;
import com.zenroza.centurion.activity.home.ExpensesRecordActivity;
import com.zenroza.centurion.activity.home.FrequencyMemberActivity;
import com.zenroza.centurion.activity.home.MemberDataActivity;
import com.zenroza.centurion.activity.home.NetworkOrderDetailsActivity;
import com.zenroza.centurion.activity.home.RefundOrderActivity;
import com.zenroza.centurion.activity.home.SelectThirdCompanyActivity;
import com.zenroza.centurion.activity.home.ShopOrderActivity;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.dialog.LoadingDialog;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.fragment.DashboardFragment;
import com.zenroza.centurion.fragment.GoodsFragment;
import com.zenroza.centurion.fragment.HomeFragment;
import com.zenroza.centurion.fragment.MemberManageFragment;
import com.zenroza.centurion.fragment.SetFragment;
import com.zenroza.centurion.fragment.ShopManageFragment;
import com.zenroza.centurion.fragment.ShopMarketingFragment;
import com.zenroza.centurion.fragment.SmartDeviceFragment;
import com.zenroza.centurion.fragment.SmsManageFragment;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;

import cn.bertsir.zbar.QrManager;
import scanner.service.aidl.DeviceScannerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.State;

/**
 * Tests inherit the signed-in boss, shop, server and app context from BackendTestBase. Every
 * seeded value is a String, even when it is a number, and the assertions compare those strings
 * exactly. That is why "100.0", written by String.valueOf(double), shows a balance the app never
 * touched, while "60" is a value the server wrote back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends BackendTestBase {

    /** A signed-in boss with one shop, stored in the app's prefs as after login. */
    private void signIn(boolean withShop) {
        // All tests sign in as the same boss number. withShop decides whether the home page or the
        // shop page opens first, as homeWithoutShopShowsTheShopPage checks.
        signInBoss("13800000001", withShop);
    }

    /** A member who holds a stored-value card with the balance on it. */
    private Map<String, Object> addMember(String name, double balance, long createTime) {
        // A LinkedHashMap keeps the keys in the order they are put, so each record keeps a fixed
        // field order.
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", server.state.newId());
        member.put("shopId", shop.id);
        member.put("name", name);
        // The phone is built from the new id, so every member gets a different number without a
        // counter.
        member.put("phone", "1390000" + member.get("id"));
        member.put("sex", "1");
        member.put("avatar", "");
        member.put("createTime", String.valueOf(createTime));
        server.state.members.add(member);

        // Each call makes its own card template, so changing one member's card (as addCardMember
        // does) never changes another member's card. A discount of "1" means the full price is
        // paid.
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", server.state.newId());
        card.put("shopId", shop.id);
        card.put("cardName", "储值卡");
        card.put("cardType", "1");
        card.put("discount", "1");
        card.put("worth", "0");
        card.put("totalCount", "0");
        card.put("validDay", "30");
        server.state.cards.put((String) card.get("id"), card);
        // This links the member to the card template and carries the balance. heldCard finds it
        // again through memberId.
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("id", server.state.newId());
        held.put("shopId", shop.id);
        held.put("memberId", member.get("id"));
        held.put("cardId", card.get("id"));
        held.put("cardNum", "0000" + held.get("id"));
        held.put("balance", String.valueOf(balance));
        held.put("totalCount", "0");
        held.put("hasUsed", "0");
        // The end time is 30 days ahead in milliseconds. 30*24*3600 = 2,592,000 still fits in an
        // int, and multiplying by 1000L turns it into a long, giving 2,592,000,000. That is past
        // Integer.MAX_VALUE, so the L cannot be dropped.
        held.put("endTime", String.valueOf(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L));
        held.put("createTime", String.valueOf(createTime));
        server.state.memberCards.put((String) held.get("id"), held);
        return member;
    }

    /** The card the member holds. */
    private Map<String, Object> heldCard(Map<String, Object> member) {
        // Returns the first held card whose memberId matches, or null if there is none. addMember
        // gives each member exactly one card, so the first match is the only match.
        for (Map<String, Object> held : server.state.memberCards.values()) {
            if (member.get("id").equals(held.get("memberId"))) {
                return held;
            }
        }
        return null;
    }

    /**
     * Adds a finished-looking order for a member: status and isNetwork are passed through as
     * given, and totalPrice is price plus addPrice. For example, price 30 and addPrice 10 give
     * totalPrice "40.0" and one cost line of 40.
     */
    private Map<String, Object> addOrder(Map<String, Object> member, String status, String isNetwork,
                                         double price, double addPrice, long createTime) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", server.state.newId());
        order.put("shopId", shop.id);
        order.put("bizUserId", member.get("id"));
        // This needs a member created by addMember. For any other map heldCard returns null and
        // this call throws a NullPointerException.
        order.put("bizUserCardId", heldCard(member).get("id"));
        order.put("name", member.get("name"));
        order.put("userName", member.get("name"));
        order.put("status", status);
        order.put("isNetwork", isNetwork);
        order.put("price", String.valueOf(price));
        order.put("addPrice", String.valueOf(addPrice));
        order.put("costScore", "0");
        order.put("differentPrice", "0");
        // The stored total is the raw double text, such as "40.0" or "135.0" style values. The
        // screens are checked for "40" or "135", so any formatting of these numbers happens in the
        // app.
        order.put("totalPrice", String.valueOf(price + addPrice));
        order.put("createTime", String.valueOf(createTime));
        // Every order gets the same single cost line, id "g1" named 洗车, at the full total. That is
        // why the dashboard ranking shows one 洗车 row for orders from both shops.
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("id", "g1");
        goods.put("priceName", "洗车");
        goods.put("price", String.valueOf(price + addPrice));
        goods.put("num", "1");
        goods.put("discountPrice", String.valueOf(price + addPrice));
        order.put("costs", Collections.singletonList(goods));
        server.state.orders.add(order);
        return order;
    }

    /**
     * MainActivity swaps its pages into layout_container. The result is null until a fragment has
     * been placed there.
     */
    private static Fragment page(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, so this is only used for text fields.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the started list. Calling it twice
     * in a row gives the following launch, or null.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks each menu item in turn and checks that the fragment in the container has the matching
     * type. Then it checks that the online-shop row only shows a toast.
     */
    @Test
    public void menuItemsReachTheirPages() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(main) instanceof HomeFragment);
        // items and pages are matched by position, so both arrays must stay the same length and in
        // the same order. item_home comes last, which leaves the home page showing for the
        // online-shop check that follows.
        int[] items = {R.id.item_market, R.id.item_customer_manage, R.id.item_customer_management,
                R.id.item_service_manage, R.id.item_smart_device, R.id.item_setting, R.id.item_home};
        Class<?>[] pages = {ShopMarketingFragment.class, MemberManageFragment.class, GoodsFragment.class,
                SmsManageFragment.class, SmartDeviceFragment.class, SetFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            pass(1000);
            main.findViewById(items[i]).performClick();
            pass(100);
            // The simple class name is the failure message, so a failed check names the page that
            // did not appear.
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(page(main)));
        }
        // The online-shop row only tells how to open the online shop; the page stays.
        pass(1000);
        main.findViewById(R.id.layout_online_shop).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开通线上店铺后"));
        assertTrue(page(main) instanceof HomeFragment);
    }

    /**
     * With no shop, the shop page opens first. Pressing home shows the toast and leaves the shop
     * page in place.
     */
    @Test
    public void homeWithoutShopShowsTheShopPage() {
        signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(main) instanceof ShopManageFragment);
        main.findViewById(R.id.item_home).performClick();
        pass(100);
        assertEquals("请先添加店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(page(main) instanceof ShopManageFragment);
    }

    /**
     * Expected figures from the seed data: counted turnover is 100 (80+20) plus 35 for the online
     * order, giving 135. The refunded 999 is left out. There are three members; 安 and 博 have
     * orders and 辰 has none, giving 2 active and 1 inactive. The order in status "4" is what
     * lights the red dot.
     */
    @Test
    public void homeFiguresComeFromOrdersAndMembers() {
        signIn(true);
        long now = System.currentTimeMillis();
        Map<String, Object> ann = addMember("安", 300, now);
        Map<String, Object> bo = addMember("博", 0, now);
        addMember("辰", 50, now);
        addOrder(ann, "2", "0", 80, 20, now);      // counted: 100 turnover, 20 cash
        addOrder(bo, "2", "1", 0, 35, now);        // online, counted
        addOrder(bo, "3", "0", 0, 999, now);       // refunded: not counted
        addOrder(ann, "4", "1", 0, 10, now);       // new online order: the red dot

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The figures arrive after a network reply, so the test waits for the first one before
        // reading the others in one pass.
        waitUntil(() -> "135".equals(text(main, R.id.tv_daily_income)));
        assertEquals("20", text(main, R.id.tv_actual_income));
        assertEquals("35", text(main, R.id.tv_online_shop_income));
        assertEquals("3", text(main, R.id.tv_member_data));
        assertEquals("2", text(main, R.id.tv_active));
        assertEquals("1", text(main, R.id.tv_no_active));
        waitUntil(() -> main.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE);
        // The new-member preview counts the three members added this month.
        waitUntil(() -> "3".equals(text(main, R.id.tv_member)));

        // The order figure opens the full order list, which is checked only by the class of the
        // started intent.
        main.findViewById(R.id.layout_order).performClick();
        assertEquals(ShopOrderActivity.class.getName(), nextScreen(main));
    }

    /**
     * Two completed orders. The newer one, worth 40, sits at position 0, so it is the one that
     * gets opened and refunded.
     */
    @Test
    public void orderRecordOpensAndRefundsAnOrder() {
        signIn(true);
        long now = System.currentTimeMillis();
        Map<String, Object> ann = addMember("安", 100, now);
        addOrder(ann, "2", "0", 0, 50, now - 1000);
        Map<String, Object> order = addOrder(ann, "2", "0", 30, 10, now);

        // The hold-order tip is checked through the latest popup window on the application shadow,
        // because the popup is not part of the activity's views.
        ShopOrderActivity orders = Robolectric.buildActivity(ShopOrderActivity.class).setup().get();
        // The title menu shows the hold-order tip.
        MemberJobsTest.clickMenu(orders);
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.getContentView().findViewById(R.id.tv_tip)).getText().toString().startsWith("挂单"));
        ViewPager pager = orders.findViewById(R.id.vp4);
        RecyclerView list = pageView(pager, 0).findViewById(R.id.recycler_view);
        // The list fills from the server reply, so the wait must come before the layout. Otherwise
        // the list would have no view holders to click.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView only makes view holders after measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ExpensesRecordActivity.class.getName(), next.getComponent().getClassName());

        ExpensesRecordActivity record = Robolectric.buildActivity(ExpensesRecordActivity.class, next).setup().get();
        // Shows 40, the order's price 30 plus addPrice 10.
        waitUntil(() -> "40".equals(text(record, R.id.tv_actual_price)));
        assertEquals("退单", text(record, R.id.tv_confirm));
        record.findViewById(R.id.tv_confirm).performClick();
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(record::isFinishing);
        assertEquals("3", order.get("status"));
        // The card started at 100 and ends at 130. That is 100 plus the order's price of 30, not
        // plus its 40 total, so the addPrice 10 does not go back onto the card.
        assertEquals("130", heldCard(ann).get("balance"));
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Prints an order receipt on a Bluetooth printer picked from the device list, with two copies
     * set in the prefs.
     */
    @Test
    public void orderRecordReceiptPrintsOnTheBluetoothPrinter() {
        signIn(true);
        addOrder(addMember("安", 100, System.currentTimeMillis()), "2", "0", 30, 10, System.currentTimeMillis());
        ShopOrderActivity orders = openShopOrders();
        // Set after the main screen, which turns the printer settings off at each start.
        SpUtils.put(app, "zzdz_enable_printer", true);
        SpUtils.put(app, "zzdz_printer_count", 2);
        // Bluetooth is switched on and location permission is granted on the shadows before the
        // print menu is used.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecyclerView list = pageView(orders.findViewById(R.id.vp4), 0).findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExpensesRecordActivity record = Robolectric.buildActivity(ExpensesRecordActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        waitUntil(() -> "40".equals(text(record, R.id.tv_actual_price)));

        // No printer is connected yet: the print menu opens the device list, where the printer is
        // picked, and the receipt is printed on it in the set number of copies.
        ArrayList<View> menu = new ArrayList<>();
        // The print entry is found by its text 打印 inside the title view, because the menu item has
        // no id of its own.
        record.findViewById(R.id.mTitleView).findViewsWithText(menu, "打印", View.FIND_VIEWS_WITH_TEXT);
        menu.get(0).performClick();
        // No printer is connected yet, so the print click starts the device list for a result.
        // That intent is built into the picker activity.
        ShadowActivity.IntentForResult devices = shadowOf(record).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ZZDZBTListActivity.class, devices.intent).setup().get();
        RecyclerView found = picker.findViewById(R.id.mRecyclerView);
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        pass(1000);
        // The single found device is clicked. The picker finishes, and its result code and intent
        // are handed back to the record screen by hand.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(picker::isFinishing);
        shadowOf(record).receiveResult(devices.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Splitting on 洗车 with limit -1 keeps trailing empty pieces, so two copies with one 洗车
        // line each give exactly 3 pieces. The wait only ends once both copies have been printed.
        // The bytes are read as GBK.
        waitUntil(() -> new String(BleManager.getInstance().printed(), Charset.forName("GBK")).split("洗车", -1).length == 3);
        String receipt = new String(BleManager.getInstance().printed(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("合计：40元"));
    }

    /** Opens the shop orders from the home page's order figure. */
    private ShopOrderActivity openShopOrders() {
        // The shop order list is built from the intent that the home page's order figure starts,
        // not from a new intent, so it gets the same extras the app sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_order).performClick();
        return Robolectric.buildActivity(ShopOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Seeds 105 orders one second apart. The first load stops at 100 rows, and a pull-up at the
     * end of the list loads the other 5.
     */
    @Test
    public void shopOrdersLoadTheirSecondPageAtTheEndOfTheList() {
        signIn(true);
        long now = System.currentTimeMillis();
        Map<String, Object> ann = addMember("安", 0, now);
        // Each order is 1000 ms older than the one before, so the sort order is fixed and the five
        // oldest land on the second page.
        for (int i = 0; i < 105; i++) {
            addOrder(ann, "2", "0", 0, 1, now - i * 1000L);
        }
        View page = pageView(openShopOrders().findViewById(R.id.vp4), 0);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 100);
        pass(100);
        list.scrollToPosition(99);
        pass(100);
        // The finger goes on pulling up at the end of the list.
        View refresh = page.findViewById(R.id.refresh_layout);
        long time = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 pixels drag the finger 300 pixels up from the centre of the refresh
        // layout. The UP event at y - 300 ends the drag where the last move left it.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y - 300, 0));
        pass(1000);
        waitUntil(() -> list.getAdapter().getItemCount() == 105);
    }

    /**
     * Switching tabs away and back must not add the same order to the list again. The held order
     * (status "1") is the only order, so every list that shows it should count 1.
     */
    @Test
    public void goingBackToATabShowsEachOrderOnce() {
        signIn(true);
        Map<String, Object> ann = addMember("安", 100, System.currentTimeMillis());
        addOrder(ann, "1", "0", 0, 50, System.currentTimeMillis());
        ShopOrderActivity orders = openShopOrders();
        ViewPager pager = orders.findViewById(R.id.vp4);
        // A one-element array holds the current list so the waitUntil lambda can read it after
        // each tab switch. A lambda can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // Tabs are found by their visible text in the whole window and the first match is clicked.
        // The list is then read from the pager's current page.
        for (String tab : new String[]{"未完成", "全部订单", "未完成"}) {
            ArrayList<View> found = new ArrayList<>();
            orders.getWindow().getDecorView().findViewsWithText(found, tab, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            pass(100);
            list[0] = pageView(pager, pager.getCurrentItem()).findViewById(R.id.recycler_view);
            waitUntil(() -> list[0].getAdapter().getItemCount() > 0);
            settle();
        }
        // After 未完成, 全部订单 and then 未完成 again, the list still holds one row, not two.
        assertEquals(1, list[0].getAdapter().getItemCount());
    }

    /** The view of the page that the pager's adapter holds at an index. */
    private static View pageView(ViewPager pager, int index) {
        // Returns the view of the fragment that the adapter's getItem gives for the index. This
        // only works where getItem returns the fragment the pager attached, because a fragment
        // that was never added has a null view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A member with an 80% discount card and 100 on it. */
    private Map<String, Object> addCardMember() {
        // Changes the template of the member's own card into an 80% discount card. Each member has
        // their own template, so no other member changes. The balance stays "100.0".
        Map<String, Object> ann = addMember("安", 100, System.currentTimeMillis());
        Map<String, Object> card = server.state.cards.get((String) heldCard(ann).get("cardId"));
        card.put("cardName", "八折卡");
        card.put("discount", "0.8");
        return ann;
    }

    /** The goods that chooseMemberAndGoods picks, kept in stock. */
    private Map<String, Object> stockedWash(String stock) {
        // The goods id "g1" matches the id that wash() gives the picked goods, so billing this
        // item is what lowers the stock stored here in prodNum.
        Map<String, Object> wash = new LinkedHashMap<>();
        wash.put("id", "g1");
        wash.put("shopId", shop.id);
        wash.put("type", "1");
        wash.put("priceName", "洗车");
        wash.put("price", "50");
        wash.put("prodNum", stock);
        wash.put("sortNum", "1");
        server.state.goods.add(wash);
        return wash;
    }

    /**
     * billingType as used in these tests: 1 opens a new bill, 2 opens a held order by orderId, and
     * 3 comes from a scanned card. orderId may be null for a new bill.
     */
    private BillingActivity openBilling(int type, String orderId) {
        Intent intent = new Intent(app, BillingActivity.class).putExtra("billingType", type).putExtra("orderId", orderId);
        return Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
    }

    /** Picks the member by typing the name, then one 50-yuan wash as the goods picker returns it. */
    private void chooseMemberAndGoods(BillingActivity billing) {
        ((EditText) billing.findViewById(R.id.etMemberName)).setText("安");
        // Typing the name starts a member search. The single match is clicked once the list has
        // been laid out.
        RecyclerView members = billing.findViewById(R.id.memberRecycler);
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();

        pass(1000);
        // The goods are not chosen in the catalog screen. Instead the result that the picker would
        // return is delivered straight to billing.
        pickGoods(billing, wash());
        pass(1000);
    }

    /** One 50-yuan wash, as the goods picker returns it. */
    private static GoodsData wash() {
        // Only the fields billing reads from a picked item are set. bizPriceId and id are both
        // "g1" to match the stocked wash.
        GoodsData wash = new GoodsData();
        wash.setId("g1");
        wash.setBizPriceId("g1");
        wash.setPriceName("洗车");
        wash.setPrice("50");
        wash.setNum("1");
        return wash;
    }

    /** Opens the goods picker from billing and returns the goods from it. */
    private static void pickGoods(BillingActivity billing, GoodsData goods) {
        billing.findViewById(R.id.ivAddGoods).performClick();
        // A click that starts no activity for a result fails here on assertNotNull, before
        // receiveResult would fail on a null intent.
        ShadowActivity.IntentForResult picker = shadowOf(billing).getNextStartedActivityForResult();
        assertNotNull(picker);
        // The list goes in as a Serializable ArrayList under "goodsData", the key billing reads
        // the picked goods from.
        ArrayList<GoodsData> picked = new ArrayList<>(Collections.singletonList(goods));
        shadowOf(billing).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("goodsData", picked));
    }

    /**
     * Confirming before a member is chosen only shows a toast. After that, the 50 wash on the 80%
     * card comes to 40.00, the card goes from 100 to 60, and the stock take shows the stock fall
     * from 3 to 2.
     */
    @Test
    public void billingOpensAnOrderPaidFromTheCard() {
        signIn(true);
        Map<String, Object> ann = addCardMember();
        stockedWash("3");
        BillingActivity billing = openBilling(1, null);
        billing.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择会员", ShadowToast.getTextOfLatestToast());

        chooseMemberAndGoods(billing);
        billing.findViewById(R.id.tvConfirm).performClick();
        waitUntil(billing::isFinishing);
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = server.state.orders.get(0);
        assertEquals("2", order.get("status"));
        // 50 × 0.8 = 40, stored by the app as "40.00".
        assertEquals("40.00", order.get("totalPrice"));
        assertEquals("60", heldCard(ann).get("balance"));
        // The member's records read the order's lines from the same order.
        assertEquals(ann.get("id"), order.get("bizUserId"));
        assertEquals("洗车", ((Map<?, ?>) ((List<?>) order.get("costs")).get(0)).get("priceName"));
        // The stock take shows the stock less the one billed.
        InventoryManageActivity stock = Robolectric.buildActivity(InventoryManageActivity.class).setup().get();
        RecyclerView goods = stock.findViewById(R.id.recycler_view);
        waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        goods.measure(0, 0);
        goods.layout(0, 0, 1000, 1000);
        // The stock count is read from the first child view, which is the only row after the
        // layout.
        assertEquals("2", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_stock)).getText().toString());
    }

    /**
     * Holding the order creates an order in status "1" without charging the card or using stock.
     * Reopening it with type 2 and confirming then settles that same order, with the same amounts
     * as a direct bill.
     */
    @Test
    public void heldOrderIsSettledLater() {
        signIn(true);
        Map<String, Object> ann = addCardMember();
        Map<String, Object> wash = stockedWash("3");
        BillingActivity billing = openBilling(1, null);
        chooseMemberAndGoods(billing);
        billing.findViewById(R.id.tvPendingOrder).performClick();
        waitUntil(billing::isFinishing);
        Map<String, Object> order = server.state.orders.get(0);
        assertEquals("1", order.get("status"));
        // "100.0" is still the seeded text, which shows that holding an order wrote nothing to the
        // card.
        assertEquals("100.0", heldCard(ann).get("balance"));
        assertEquals("3", wash.get("prodNum"));

        // This opens the held order by id. A visible cancel button and the member name being
        // filled in show that the order was loaded.
        BillingActivity held = openBilling(2, (String) order.get("id"));
        assertEquals(View.VISIBLE, held.findViewById(R.id.tvCancelOrder).getVisibility());
        waitUntil(() -> "安".equals(text(held, R.id.etMemberName))
                && ((RecyclerView) held.findViewById(R.id.serviceRecycler)).getAdapter().getItemCount() == 1);
        pass(1000);
        held.findViewById(R.id.tvConfirm).performClick();
        waitUntil(held::isFinishing);
        // Settling updates the held order in place. The list still holds one order, and that order
        // is now "2".
        assertEquals(1, server.state.orders.size());
        assertEquals("2", order.get("status"));
        assertEquals("60", heldCard(ann).get("balance"));
        assertEquals("2", wash.get("prodNum"));
    }

    // Guards ServiceAdapter: a lone "." typed as a decimal quantity counts as 1 instead of crashing.
    @Test
    public void loneDecimalPointQuantityCountsAsOne() {
        signIn(true);
        addCardMember();
        BillingActivity billing = openBilling(1, null);
        chooseMemberAndGoods(billing);
        // The wash again, as the picker returns it from the catalog with its stock.
        GoodsData wash = wash();
        wash.setType("1");
        wash.setProdNum("3");
        pickGoods(billing, wash);
        RecyclerView rows = billing.findViewById(R.id.serviceRecycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        EditText num = row.findViewById(R.id.edt_num);
        num.requestFocus();
        num.setText("2");
        // A quantity of 2 at 50 on the 80% card gives 2 × 50 × 0.8 = 80.
        assertEquals("¥80", ((TextView) row.findViewById(R.id.tv_discount_price)).getText().toString());
        num.setText(".");
        // "." is taken as 1, so the row falls back to 1 × 50 × 0.8 = 40.
        assertEquals("¥40", ((TextView) row.findViewById(R.id.tv_discount_price)).getText().toString());
    }

    // Guards BillingFragment: choosing 不使用优惠券 after a coupon sends no coupon, so the member keeps it.
    @Test
    public void noCouponAfterACouponLeavesTheCouponUnused() {
        signIn(true);
        Map<String, Object> given = given(addCardMember(), coupon("10", "0", IN_A_MONTH));
        BillingActivity billing = openBilling(1, null);
        chooseMemberAndGoods(billing);
        // Each round opens the coupon screen again from billing and hands its result back by hand.
        // The only difference between the rounds is which view is clicked.
        for (int pick = 0; pick < 2; pick++) {  // first the coupon, then 不使用优惠券
            pass(1000);
            billing.findViewById(R.id.itemCoupon).performClick();
            ShadowActivity.IntentForResult request = shadowOf(billing).getNextStartedActivityForResult();
            BillingCouponActivity coupons = Robolectric.buildActivity(BillingCouponActivity.class, request.intent).setup().get();
            RecyclerView usable = coupons.findViewById(R.id.can_use_recycler);
            waitUntil(() -> usable.getAdapter().getItemCount() == 1);
            usable.measure(0, 0);
            usable.layout(0, 0, 1000, 1000);
            (pick == 0 ? usable.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_coupon_content)
                    : coupons.findViewById(R.id.item_not_use)).performClick();
            shadowOf(billing).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        }
        pass(1000);
        billing.findViewById(R.id.tvConfirm).performClick();
        waitUntil(billing::isFinishing);
        // isUsed still "0" shows that the confirmed bill did not spend the coupon picked in the
        // first round.
        assertEquals("0", given.get("isUsed"));
    }

    /**
     * A paid online order for a new member with no balance, in status "4". deliveryType "0" is
     * used for pickup and "1" for delivery in the tests below.
     */
    private Map<String, Object> addOnlineOrder(String deliveryType) {
        Map<String, Object> order = addOrder(addMember("安", 0, System.currentTimeMillis()), "4", "1", 0, 25,
                System.currentTimeMillis());
        order.put("deliveryType", deliveryType);
        order.put("isPay", "1");
        order.put("orderFreight", "5");
        order.put("orderPackingPrice", "0");
        return order;
    }

    /**
     * This fails with a NullPointerException if no PromptDialog is showing, so every action that
     * is expected to ask for confirmation is checked by this call.
     */
    private void confirmPrompt() {
        showing(PromptDialog.class).findViewById(R.id.dialog_confirm_button).performClick();
    }

    /**
     * Pickup flow: accepting moves the order from "4" to "7" and relabels the button 完成, and
     * finishing it sets status "2". Both steps ask for confirmation.
     */
    @Test
    public void onlinePickupOrderIsAcceptedThenHandedOver() {
        signIn(true);
        Map<String, Object> order = addOnlineOrder("0");
        Intent intent = new Intent(app, NetworkOrderDetailsActivity.class).putExtra("orderId", (String) order.get("id"));
        NetworkOrderDetailsActivity details = Robolectric.buildActivity(NetworkOrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.findViewById(R.id.tv_blue).getVisibility() == View.VISIBLE);
        assertEquals("接单", text(details, R.id.tv_blue));
        details.findViewById(R.id.tv_blue).performClick();
        confirmPrompt();
        waitUntil(() -> "完成".equals(text(details, R.id.tv_blue)));
        assertEquals("7", order.get("status"));

        pass(1000);
        details.findViewById(R.id.tv_blue).performClick();
        confirmPrompt();
        waitUntil(() -> "2".equals(order.get("status")));
    }

    /**
     * Refund flow: the red button opens the refund screen for a result. An empty reason is
     * refused, and a given reason sets status "3" and is stored as refundReason.
     */
    @Test
    public void onlineOrderRefundNeedsAReason() {
        signIn(true);
        Map<String, Object> order = addOnlineOrder("1");
        Intent intent = new Intent(app, NetworkOrderDetailsActivity.class).putExtra("orderId", (String) order.get("id"));
        NetworkOrderDetailsActivity details = Robolectric.buildActivity(NetworkOrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.findViewById(R.id.tv_red).getVisibility() == View.VISIBLE);
        assertEquals("退单", text(details, R.id.tv_red));
        details.findViewById(R.id.tv_red).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(RefundOrderActivity.class.getName(), request.intent.getComponent().getClassName());

        RefundOrderActivity refund = Robolectric.buildActivity(RefundOrderActivity.class, request.intent).setup().get();
        // With no reason typed, confirming only shows the toast and does not finish the screen.
        refund.findViewById(R.id.tv_refund_ok).performClick();
        assertEquals("请填写退单理由", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_refund_reason)).setText("缺货");
        pass(1000);
        refund.findViewById(R.id.tv_refund_ok).performClick();
        confirmPrompt();
        assertTrue(refund.isFinishing());
        // The refund screen's result has to be handed back to the details screen before any server
        // call can change the order's status.
        shadowOf(details).receiveResult(request.intent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        waitUntil(() -> "3".equals(order.get("status")));
        assertEquals("缺货", order.get("refundReason"));
    }

    /** Two members: 安 ordered twice (洗车 ×1, 打蜡 ×3) and recharged twice, 博 once (洗车 ×1). */
    private Map<String, Object> twoRegulars() {
        long now = System.currentTimeMillis();
        Map<String, Object> ann = addMember("安", 60, now);
        Map<String, Object> bo = addMember("博", 0, now);
        addOrder(ann, "2", "0", 30, 10, now - 2000);
        // The wax order's cost line is swapped after addOrder, so its quantity of 3 drives the
        // ranking while its total stays 10.
        Map<String, Object> wax = addOrder(ann, "2", "0", 10, 0, now - 1000);
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("priceName", "打蜡");
        goods.put("price", "10");
        goods.put("num", "3");
        wax.put("costs", Collections.singletonList(goods));
        addOrder(bo, "2", "0", 0, 20, now);
        // Both recharges go to 安's held card and are logged under that card's id as userCardId.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("id", server.state.newId());
            recharge.put("shopId", shop.id);
            recharge.put("memberId", ann.get("id"));
            recharge.put("userCardId", heldCard(ann).get("id"));
            recharge.put("patType", "1");
            recharge.put("money", "100");
            recharge.put("createTime", String.valueOf(now));
            server.state.rechargeLogs.add(recharge);
        }
        return ann;
    }

    @Test
    public void businessDataSumsTheShopsOrdersAndRecharges() {
        signIn(true);
        twoRegulars();
        BusinessDataActivity data = Robolectric.buildActivity(BusinessDataActivity.class).setup().get();
        waitUntil(() -> "70".equals(text(data, R.id.tvTotalTurnover)));
        waitUntil(() -> "200".equals(text(data, R.id.tvTotalAmount)));
        assertEquals("40", text(data, R.id.tvDetectingBalance));
        assertEquals("100%", text(data, R.id.tvRenewalRate));
        assertEquals("50%", text(data, R.id.tvRepurchaseRate));
        // Three counts the three seeded orders.
        assertEquals("3", text(data, R.id.tvTotalPassengers));

        RecyclerView ranking = pageView(data.findViewById(R.id.viewPager), 0).findViewById(R.id.recycler_view);
        waitUntil(() -> ranking.getAdapter().getItemCount() == 2);
        ranking.measure(0, 0);
        ranking.layout(0, 0, 1000, 1000);
        TextView first = ranking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("打蜡", first.getText().toString());
    }

    /**
     * The row at position 1 is the 2-orders row, so clicking its bar opens a list of just 安,
     * passed as a one-id memberIdList with the title 月消费2单.
     */
    @Test
    public void memberFrequencyRowOpensItsMembers() {
        signIn(true);
        Map<String, Object> ann = twoRegulars();
        MemberDataActivity data = Robolectric.buildActivity(MemberDataActivity.class).setup().get();
        RecyclerView rows = pageView(data.findViewById(R.id.viewpager), 0).findViewById(R.id.rv_card);
        // The header, the 2-orders row, the average line (1.5) and the 1-order row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The click lands on the numberbar1 view inside the row, not on the row itself.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.numberbar1).performClick();
        Intent next = shadowOf(data).getNextStartedActivity();
        assertEquals(FrequencyMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("月消费2单", next.getStringExtra("title"));
        assertEquals(Collections.singletonList(ann.get("id")), next.getSerializableExtra("memberIdList"));

        FrequencyMemberActivity members = Robolectric.buildActivity(FrequencyMemberActivity.class, next).setup().get();
        RecyclerView list = members.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Two shops owned by the same boss, with one order each. The month ranking merges both shops'
     * identical 洗车 lines into one row. Choosing the second shop in the filter drawer cuts the
     * offline tab from 2 orders to 1.
     */
    @Test
    public void dashboardOrdersFilterByShop() {
        signIn(true);
        UserPrefs.setIsBoss(app, "1");
        State.Shop second = server.state.addShop("二号店", boss);
        long now = System.currentTimeMillis();
        addOrder(addMember("安", 0, now), "2", "0", 0, 10, now);
        Map<String, Object> other = addOrder(addMember("博", 0, now), "2", "0", 0, 20, now);
        // The second order is moved to the second shop after it is created, because addOrder
        // always uses the signed-in shop.
        other.put("shopId", second.id);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_dashboard).performClick();
        pass(100);
        assertTrue(page(main) instanceof DashboardFragment);
        // The month ranking counts the goods of both shops.
        RecyclerView ranking = pageView(page(main).getView().findViewById(R.id.view_pager), 0).findViewById(R.id.recycler_view);
        waitUntil(() -> ranking.getAdapter().getItemCount() == 1);
        ranking.measure(0, 0);
        ranking.layout(0, 0, 1000, 1000);
        assertEquals("洗车", ((TextView) ranking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        pass(1000);
        main.findViewById(R.id.layout_total_order).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BizOrderActivity.class.getName(), next.getComponent().getClassName());

        BizOrderActivity orders = Robolectric.buildActivity(BizOrderActivity.class, next).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Offline orders sit on page 1 of the pager. The current item is set directly instead of
        // clicking a tab.
        pager.setCurrentItem(1);
        RecyclerView offline = pageView(pager, 1).findViewById(R.id.recycler_view);
        waitUntil(() -> offline.getAdapter().getItemCount() == 2);

        // The shop filter drawer opens from the title menu.
        DrawerLayout drawer = orders.findViewById(R.id.drawer);
        View filter = orders.findViewById(R.id.layout_filter);
        MemberJobsTest.clickMenu(orders);
        // No frames are drawn here: each computeScroll moves the drawer as a drawn frame would.
        waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(filter);
        });
        RecyclerView shops = filter.findViewById(R.id.recycler_view);
        waitUntil(() -> shops.getAdapter().getItemCount() == 2);
        shops.measure(0, 0);
        shops.layout(0, 0, 1000, 1000);
        // The check box at position 1 chooses the second shop. Position 0 is left as it is.
        shops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check_box).performClick();
        pass(1000);
        orders.findViewById(R.id.tv_finish).performClick();
        // 完成 reloads the open tab with the chosen shop.
        waitUntil(() -> offline.getAdapter().getItemCount() == 1);
    }

    /**
     * Seven members join this month and one joined 400 days ago. The home figure and the full list
     * both show 7, while the preview on the home pager shows only 5 rows.
     */
    @Test
    public void newMemberPreviewOpensTheFullList() {
        signIn(true);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            addMember("会员" + i, 0, now - i);
        }
        // 400L makes the whole product long. 400 × 24 × 3600 × 1000 = 34,560,000,000, which would
        // overflow an int.
        addMember("老会员", 0, now - 400L * 24 * 3600 * 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "7".equals(text(main, R.id.tv_member)));
        View preview = pageView(main.findViewById(R.id.view_pager), 0);
        RecyclerView rows = preview.findViewById(R.id.recycler_view);
        assertEquals(5, rows.getAdapter().getItemCount());
        preview.findViewById(R.id.layout_member).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllNewMemberActivity.class.getName(), next.getComponent().getClassName());

        AllNewMemberActivity all = Robolectric.buildActivity(AllNewMemberActivity.class, next).setup().get();
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /**
     * A refunded shop order and an unpaid online order each offer no action. The first shows a
     * disabled 已退单 button, and the second only shows a 用户未支付 prompt while its status stays "4".
     */
    @Test
    public void refundedAndUnpaidOrdersOfferNoAction() {
        signIn(true);
        Map<String, Object> refunded = addOrder(addMember("安", 0, System.currentTimeMillis()), "3", "0", 0, 10,
                System.currentTimeMillis());
        ShopOrderData data = new ShopOrderData();
        data.setId((String) refunded.get("id"));
        // The record screen gets its order as a ShopOrderData extra, so the status in the extra
        // has to match the seeded order.
        data.setStatus("3");
        Intent intent = new Intent(app, ExpensesRecordActivity.class).putExtra("shopOrderData", data);
        ExpensesRecordActivity record = Robolectric.buildActivity(ExpensesRecordActivity.class, intent).setup().get();
        assertEquals("已退单", text(record, R.id.tv_confirm));
        assertTrue(!record.findViewById(R.id.tv_confirm).isEnabled());

        Map<String, Object> unpaid = addOnlineOrder("1");
        unpaid.put("isPay", "0");
        intent = new Intent(app, NetworkOrderDetailsActivity.class).putExtra("orderId", (String) unpaid.get("id"));
        NetworkOrderDetailsActivity details = Robolectric.buildActivity(NetworkOrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> "未支付".equals(text(details, R.id.tv_blue)));
        details.findViewById(R.id.tv_blue).performClick();
        TextView message = showing(PromptDialog.class).findViewById(R.id.dialog_message_text);
        assertEquals("用户未支付", message.getText().toString());
        assertEquals("4", unpaid.get("status"));
    }

    /**
     * Delivery flow: accepting moves the order to "5" and relabels the button 配送. Choosing the
     * shop's one staff member then sends the order out in status "6", with the staff name and
     * phone stored as deliveryPerson.
     */
    @Test
    public void acceptedDeliveryOrderGoesOutWithAStaffMember() {
        signIn(true);
        // The courier has to be an account, one of the shop's employeeIds and an employee record
        // with a name. The assertions expect these three records to be listed as the shop's staff.
        State.Account courier = new State.Account(server.state.newId(), "13800000009");
        server.state.accounts.put(courier.id, courier);
        shop.employeeIds.add(courier.id);
        Map<String, Object> employee = new LinkedHashMap<>();
        employee.put("shopId", shop.id);
        employee.put("accountId", courier.id);
        employee.put("empName", "小李");
        server.state.employees.add(employee);
        Map<String, Object> order = addOnlineOrder("1");
        Intent intent = new Intent(app, NetworkOrderDetailsActivity.class).putExtra("orderId", (String) order.get("id"));
        NetworkOrderDetailsActivity details = Robolectric.buildActivity(NetworkOrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.findViewById(R.id.tv_blue).getVisibility() == View.VISIBLE);
        assertEquals("接单", text(details, R.id.tv_blue));
        details.findViewById(R.id.tv_blue).performClick();
        confirmPrompt();
        waitUntil(() -> "配送".equals(text(details, R.id.tv_blue)));
        assertEquals("5", order.get("status"));

        pass(1000);
        details.findViewById(R.id.tv_blue).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        DeliveryOptionActivity option = Robolectric.buildActivity(DeliveryOptionActivity.class, request.intent).setup().get();
        option.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no one chosen is refused with a toast before any prompt appears.
        assertEquals("还未选择配送人", ShadowToast.getTextOfLatestToast());
        RecyclerView staff = pageView(option.findViewById(R.id.vp_fragment_container), 0).findViewById(R.id.recyclerView);
        waitUntil(() -> staff.getAdapter().getItemCount() == 1);
        staff.measure(0, 0);
        staff.layout(0, 0, 1000, 1000);
        assertEquals("小李", ((TextView) staff.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Selection goes through the row's cb_selector view, not through a click on the row.
        staff.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_selector).performClick();
        pass(1000);
        option.findViewById(R.id.tv_confirm).performClick();
        confirmPrompt();
        assertTrue(option.isFinishing());
        shadowOf(details).receiveResult(request.intent, shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());
        waitUntil(() -> "6".equals(order.get("status")));
        // The stored person is the employee name and the account phone joined by a space.
        assertEquals("小李 13800000009", order.get("deliveryPerson"));
        waitUntil(() -> "配送完成".equals(text(details, R.id.tv_blue)));
    }

    /**
     * A scanned card number that matches a held card opens billing type 3 with that member and
     * card filled in. The number "999" matches no card, so it leaves the name empty and shows a
     * message dialog.
     */
    @Test
    public void scannedCardOpensBillingForItsMember() {
        signIn(true);
        heldCard(addCardMember()).put("cardNum", "8800123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_scan).performClick();
        // deliverScanResult returns true here, which the assertion uses to check that the scan
        // click left a scan waiting for a result.
        assertTrue(QrManager.getInstance().deliverScanResult("8800123"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("billingType", 0));

        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, next).setup().get();
        waitUntil(() -> "安".equals(text(billing, R.id.etMemberName)));
        assertEquals("八折卡", text(billing, R.id.tvCardName));

        // This billing is built straight from an intent with cardQr "999", without going through
        // the home page.
        BillingActivity unknown = Robolectric.buildActivity(BillingActivity.class,
                new Intent(app, BillingActivity.class).putExtra("billingType", 3).putExtra("cardQr", "999")).setup().get();
        waitUntil(() -> showing(MessageDialog.class) != null);
        TextView message = showing(MessageDialog.class).findViewById(R.id.dialog_message_text);
        assertEquals("未能找到该会员，请手动选择", message.getText().toString());
        assertTrue(text(unknown, R.id.etMemberName).isEmpty());
    }

    /** The app on a device with the scan gun: the host binds the vendor's service to its stand-in. */
    public static class ScanGunDevice extends App {
        final DeviceScannerService scanner = new DeviceScannerService();

        @Override
        public void onCreate() {
            // Both shadow settings are made before super.onCreate, so any binding to
            // ZKCServiceHelper.SERVICE made during start-up already gets scanner. The connection
            // is reported in the same call.
            shadowOf(this).setComponentNameAndServiceForBindService(ZKCServiceHelper.SERVICE, scanner);
            shadowOf(this).setBindServiceCallsOnServiceConnectedDirectly(true);
            super.onCreate();
        }
    }

    /**
     * Runs with ScanGunDevice as the application, so app can be cast to it to reach its scanner.
     */
    @Test
    @Config(application = ScanGunDevice.class)
    public void scanGunCodeOpensBillingForTheCard() throws Exception {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_scan).performClick();
        ((ScanGunDevice) app).scanner.trigger("8800123");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("billingType", 0));
        // A code from the scan gun reaches billing the same way as a camera scan: type 3, with the
        // raw code as cardQr.
        assertEquals("8800123", next.getStringExtra("cardQr"));
    }

    /**
     * Cancelling a held order asks for confirmation, then sets status "3" and leaves the card at
     * the seeded "100.0".
     */
    @Test
    public void heldOrderCanBeCancelled() {
        signIn(true);
        Map<String, Object> ann = addCardMember();
        // A held order with zero price and zero addPrice. Its bizUserCardId is set to the id
        // addOrder already used.
        Map<String, Object> order = addOrder(ann, "1", "0", 0, 0, System.currentTimeMillis());
        order.put("bizUserCardId", heldCard(ann).get("id"));
        BillingActivity held = openBilling(2, (String) order.get("id"));
        waitUntil(() -> "安".equals(text(held, R.id.etMemberName)));
        held.findViewById(R.id.tvCancelOrder).performClick();
        confirmPrompt();
        waitUntil(held::isFinishing);
        assertEquals("3", order.get("status"));
        assertEquals("消单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100.0", heldCard(ann).get("balance"));
    }

    /**
     * Third-party delivery is checked in a fixed order: first the waybill number, then the courier
     * company. After both are filled in, the result carries threeDelivery and threeCode and no
     * staff entry.
     */
    @Test
    public void thirdPartyDeliveryNeedsWaybillAndCourier() {
        signIn(true);
        DeliveryOptionActivity option = Robolectric.buildActivity(DeliveryOptionActivity.class).setup().get();
        ViewPager pager = option.findViewById(R.id.vp_fragment_container);
        pager.setCurrentItem(1);
        pass(100);
        View other = pageView(pager, 1);
        option.findViewById(R.id.tv_confirm).performClick();
        // Page 1 is the third-party page. Confirming empty stops at the waybill check first.
        assertEquals("还未填入运单号", ShadowToast.getTextOfLatestToast());

        other.findViewById(R.id.btn_other_delivery_scan).performClick();
        assertTrue(QrManager.getInstance().deliverScanResult("SF123"));
        pass(1000);
        option.findViewById(R.id.tv_confirm).performClick();
        // A scanned waybill fills the number in, so the next confirm stops at the company check
        // instead.
        assertEquals("还选择运输公司", ShadowToast.getTextOfLatestToast());

        other.findViewById(R.id.ll_third_select).performClick();
        ShadowActivity.IntentForResult request = shadowOf(option).getNextStartedActivityForResult();
        SelectThirdCompanyActivity couriers = Robolectric.buildActivity(SelectThirdCompanyActivity.class, request.intent).setup().get();
        RecyclerView list = couriers.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(couriers.isFinishing());
        Intent chosen = shadowOf(couriers).getResultIntent();
        shadowOf(option).receiveResult(request.intent, shadowOf(couriers).getResultCode(), chosen);
        // The company list is not loaded from the server, so row 0 is clicked right after layout.
        // The test takes the expected name and code from the picker's own result, not from fixed
        // strings.
        assertEquals(chosen.getStringExtra("name"), text(option, R.id.tv_third_scc));

        pass(1000);
        option.findViewById(R.id.tv_confirm).performClick();
        confirmPrompt();
        Intent result = shadowOf(option).getResultIntent();
        assertEquals("SF123", result.getStringExtra("threeDelivery"));
        assertEquals(chosen.getStringExtra("code"), result.getStringExtra("threeCode"));
        assertTrue(!result.hasExtra("deliveryPeopleInfo"));
    }

    /**
     * The server marks the shop's online store as open, but the home page keeps showing 暂未开通 until
     * the shop is entered again from the shop list. Turning the switch off then sets isWork to "0"
     * both on the server and in UserPrefs.
     */
    @Test
    public void menuSwitchClosesTheOnlineShop() {
        signIn(true);
        shop.isOpenNetworkShop = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("暂未开通", text(main, R.id.tv_online_shop_status));
        // Entering the shop from the shop list stores the shop's data as the server sends it.
        main.findViewById(R.id.layout_menu_head).performClick();
        pass(100);
        RecyclerView shops = main.findViewById(R.id.recyclerView);
        waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        shops.measure(0, 0);
        shops.layout(0, 0, 1000, 1000);
        shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> showing(LoadingDialog.class) == null);
        // After the loading dialog closes, the stored shop data comes from the server reply, so
        // the status now reads 营业中.
        assertEquals("营业中", text(main, R.id.tv_online_shop_status));
        ((CompoundButton) main.findViewById(R.id.switch_button)).setChecked(false);
        waitUntil(() -> "休息中".equals(text(main, R.id.tv_online_shop_status)));
        assertEquals("0", shop.isWork);
        // Turning the switch off has to write the work status both to the server's shop and to the
        // app's prefs.
        assertEquals("0", UserPrefs.getWorkStatus(app));
    }
}
