/*
 * Robolectric tests that drive the member and goods screens end to end against an in-process
 * backend whose state each test seeds and then inspects. Helpers build records as LinkedHashMaps,
 * put them straight into server.state, and turn them into entity objects with a Gson round trip
 * when a screen needs one as an extra. Each test seeds records, opens a screen through
 * Robolectric, taps or types as a user would, and answers pickers through shadow activity results.
 * It then asserts on toasts, started or result intents, and on the state maps, which the backend
 * is expected to update in place. The @Before hook signs in before every test, so shop.id is ready
 * when the helpers stamp records with it.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.goods.AddGoodsActivity;
import com.zenroza.centurion.activity.goods.FoodTypeActivity;
import com.zenroza.centurion.activity.goods.GoodsDetailsActivity;
import com.zenroza.centurion.activity.goods.InventoryDetailsActivity;
import com.zenroza.centurion.activity.goods.InventoryManageActivity;
import com.zenroza.centurion.activity.goods.SelectedGoodsActivity;
import com.zenroza.centurion.activity.goods.ServiceInfoActivity;
import com.zenroza.centurion.activity.goods.TypeManageActivity;
import com.zenroza.centurion.activity.member.AddMemberActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.activity.member.MemberInfoActivity;
import com.zenroza.centurion.activity.member.MemberInfoTemplateActivity;
import com.zenroza.centurion.activity.member.MultipleSelectMemberActivity;
import com.zenroza.centurion.activity.member.SingleSelectedMemberActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.MenuDialog;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.OptionDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.UserTemplateBean;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.FoodTypeData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.GoodsFragment;
import com.zenroza.centurion.fragment.MemberManageFragment;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalEditView;
import com.zenroza.centurion.view.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.State;
import cn.bertsir.zbar.QrManager;

/** The members and goods jobs, through their real screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends BackendTestBase {

    @Before
    public void signIn() {
        // Every helper below stamps records with shop.id, so this sign-in has to run before any
        // record is built or any screen opens.
        signInBoss("13800000001", true);
    }

    private Map<String, Object> member(String name, String phone) {
        // A LinkedHashMap keeps keys in insertion order; the values are all strings, as the
        // backend state stores them.
        Map<String, Object> member = new LinkedHashMap<>();
        // newId() gives each record its own id, and tests later match screens and results against
        // that id.
        member.put("id", server.state.newId());
        member.put("shopId", shop.id);
        member.put("name", name);
        member.put("phone", phone);
        // Sex "1" is the default; the add and edit tests expect "2" after tapping rb_girl, so "1"
        // stands for the other button.
        member.put("sex", "1");
        member.put("createTime", String.valueOf(System.currentTimeMillis()));
        // The same map is stored and returned, so a test can add fields such as referrer, tmplData
        // or birth before opening a screen, and can read back edits the backend writes into it.
        server.state.members.add(member);
        return member;
    }

    private static void typeInto(View root, int id, String text) {
        ((GlobalEditView) root.findViewById(id)).setRightText(text);
    }

    private Map<String, Object> cardType(String name, String cardType, String worth) {
        // A card type record, later looked up by cardId from a member's card and offered through
        // the card picker.
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", server.state.newId());
        card.put("shopId", shop.id);
        card.put("cardName", name);
        card.put("cardType", cardType);
        // sellPrice "0" makes the card free to issue; addMemberWithPricedCardAsksForTheFeeFirst
        // overwrites it with "50" to force the fee screen.
        card.put("sellPrice", "0");
        card.put("worth", worth);
        card.put("discount", "0.8");
        card.put("totalCount", "10");
        card.put("validDay", "365");
        // Card types are keyed by id in a map, not appended to a list, so
        // server.state.cards.get(heldCard().get("cardId")) resolves a held card's type.
        server.state.cards.put((String) card.get("id"), card);
        return card;
    }

    private static <T> T as(Map<String, Object> record, Class<T> type) {
        // The record is written to JSON and read back as the target class, so its map keys must
        // match the entity's field names; any field with no matching key keeps its default.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(record), type);
    }

    private MemberDetailsActivity openDetails(Map<String, Object> member) {
        // The screen loads its member by the memberId extra alone; no member object is passed in.
        Intent intent = new Intent(app, MemberDetailsActivity.class).putExtra("memberId", (String) member.get("id"));
        // setup() runs create, start and resume, so the screen has sent its first requests when
        // this returns.
        MemberDetailsActivity details = Robolectric.buildActivity(MemberDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        // The name appearing in tv_name marks the member reply as applied; callers rely on it
        // before they read the phone, referrer or card views.
        waitUntil(() -> member.get("name").equals(name.getText().toString()));
        return details;
    }

    /** Answers the picker that the screen started last with the record as its result. */
    private static void pick(Activity screen, String key, java.io.Serializable value) {
        // getNextStartedActivity consumes the queued intent, so each pick answers one picker
        // launch, and the assertion fails if the preceding tap launched nothing.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        // receiveResult delivers RESULT_OK with the value under the given key to the screen's
        // result handler, standing in for the picker screen.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    private static void confirm(Dialog dialog) {
        // Asserting first turns a dialog that never appeared into a clear assertion failure
        // instead of a NullPointerException on the next line.
        assertNotNull(dialog);
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
    }

    private static String toast() {
        // Only the most recent toast is visible, so a test that expects two toasts must check the
        // first before triggering the second.
        return ShadowToast.getTextOfLatestToast();
    }

    private MemberManageFragment openMemberList() {
        // The member list is a fragment, so it needs a host; MainActivity supplies
        // layout_container for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MemberManageFragment page = MemberManageFragment.newInstance();
        FragmentHelper.showFragment(main.getSupportFragmentManager(), R.id.layout_container, page, false);
        // The fragment's view appears only after the fragment transaction runs, so list lookups
        // must wait for it.
        waitUntil(() -> page.getView() != null);
        return page;
    }

    /**
     * Seeds one member with a card and one without; both are expected in the list, then the search
     * box narrows it to the match.
     */
    @Test
    public void memberListShowsMembersAndOpensDetails() {
        Map<String, Object> zhang = memberWithCard("张三", "13900000001");
        member("赵六", "13900000009");
        MemberManageFragment page = openMemberList();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The adapter count reflects the reply from the backend, so the test waits for it rather
        // than reading it straight away.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) page.getView().findViewById(R.id.et_search)).setText("张");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates no child rows until it is measured and laid out; without this
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The row tap is checked through the started intent: it must target MemberDetailsActivity
        // and carry the tapped member's id.
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MemberDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(zhang.get("id"), next.getStringExtra("memberId"));
    }

    /**
     * Tapping finish walks through validation in order: name first, then phone, and only a
     * complete form reaches the backend.
     */
    @Test
    public void addMemberNeedsNameAndPhoneThenSavesAndCloses() {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入姓名", toast());
        // Time is passed before each further tap on the same button, a pattern the tests here
        // repeat wherever one control is tapped twice.
        pass(1000);
        typeInto(root, R.id.item_name, "李四");
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入手机号码", toast());
        // Both refused attempts must leave the backend untouched.
        assertTrue(server.state.members.isEmpty());

        pass(1000);
        typeInto(root, R.id.item_phone, "13900000002");
        ((RadioButton) add.findViewById(R.id.rb_girl)).setChecked(true);
        add.findViewById(R.id.tv_finish).performClick();
        // The screen closes only after a successful save, so finishing is the signal to read the
        // toast and the stored record.
        waitUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        Map<String, Object> saved = server.state.members.get(0);
        assertEquals("李四", saved.get("name"));
        assertEquals("13900000002", saved.get("phone"));
        assertEquals("2", saved.get("sex"));
        // The new member is stamped with the signed-in shop's id.
        assertEquals(shop.id, saved.get("shopId"));
    }

    /**
     * A card with worth "0" and sellPrice "0" is chosen in the card picker; saving the member is
     * expected to issue it with no fee step, unlike the priced-card test further down.
     */
    @Test
    public void addMemberWithFreeCardIssuesIt() {
        Map<String, Object> gold = cardType("金卡", "1", "0");
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        typeInto(root, R.id.item_name, "李四");
        typeInto(root, R.id.item_phone, "13900000002");
        add.findViewById(R.id.item_member_card).performClick();
        // The card row launches the picker, and pick answers it with the CardData built from the
        // seeded record.
        pick(add, "cardData", as(gold, CardData.class));
        pass(1000);
        add.findViewById(R.id.tv_finish).performClick();
        waitUntil(add::isFinishing);
        assertEquals(1, server.state.memberCards.size());
        // Exactly one member card is expected, and it must point at the new member and at the
        // chosen card type.
        assertEquals(server.state.members.get(0).get("id"), heldCard().get("memberId"));
        assertEquals("金卡", server.state.cards.get(heldCard().get("cardId")).get("cardName"));
    }

    /**
     * Seeds two orders of 30 and 50 for one member, so the summary should read a total of 80, a
     * count of 2 and an average of 80 / 2 = 40.
     */
    @Test
    public void memberDetailsShowsProfileCardsAndTabs() {
        Map<String, Object> wang = member("王五", "13900000003");
        // The referrer is added to the stored map before the screen opens, so the reply already
        // contains it.
        wang.put("referrer", "老李");
        server.state.orders.add(order(wang, "30", "洗车"));
        server.state.orders.add(order(wang, "50", "洗车"));
        MemberDetailsActivity details = openDetails(wang);
        assertEquals("13900000003", ((TextView) details.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("老李", ((TextView) details.findViewById(R.id.tv_referrer)).getText().toString());
        TextView sum = details.findViewById(R.id.tv_sum);
        // The totals come from a separate load from the name, so the test waits for the sum before
        // reading the count and average fields.
        waitUntil(() -> sum.getText().toString().contains("80"));
        assertTrue(((TextView) details.findViewById(R.id.tv_frequency)).getText().toString().contains("2"));
        assertTrue(((TextView) details.findViewById(R.id.tv_average)).getText().toString().contains("40"));
        // A short pass lets layout run, so the width checks below see the laid-out sizes.
        pass(100);
        for (int id : new int[] {R.id.tv_phone, R.id.tv_date, R.id.tv_referrer, R.id.tv_emp_name}) {
            // Each profile field must have a positive width, so none is squeezed to nothing; the
            // resource entry name labels the failing field.
            assertTrue(app.getResources().getResourceEntryName(id), details.findViewById(id).getWidth() > 0);
        }
    }

    private Map<String, Object> order(Map<String, Object> member, String total, String item) {
        // The order carries one cost line whose price equals the order total.
        Map<String, Object> cost = new LinkedHashMap<>();
        cost.put("priceName", item);
        cost.put("price", total);
        cost.put("num", "1");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", server.state.newId());
        order.put("shopId", shop.id);
        // bizUserId ties the order to its member; member records and totals are filtered by it.
        order.put("bizUserId", member.get("id"));
        order.put("status", "2");
        order.put("totalPrice", total);
        order.put("price", total);
        order.put("addPrice", "0");
        order.put("createTime", String.valueOf(System.currentTimeMillis()));
        // Collections.singletonList cannot be modified, so it is copied into an ArrayList to give
        // the order a mutable costs list.
        order.put("costs", new ArrayList<>(Collections.singletonList(cost)));
        // The order is returned rather than stored, so a test can adjust fields such as createTime
        // or cardType before adding it to server.state.orders.
        return order;
    }

    /**
     * Issuing a card runs picker, then confirmation prompt, then backend call; the card pager then
     * shows the new card as its only page.
     */
    @Test
    public void issueCardToMemberFromDetails() {
        Map<String, Object> wang = member("王五", "13900000003");
        Map<String, Object> gold = cardType("金卡", "1", "0");
        MemberDetailsActivity details = openDetails(wang);
        details.findViewById(R.id.layout_send_card).performClick();
        pick(details, "cardData", as(gold, CardData.class));
        confirm(showing(PromptDialog.class));
        // The confirm tap starts a request, so the toast is polled rather than read once.
        waitUntil(() -> "发卡成功".equals(toast()));
        assertEquals(wang.get("id"), heldCard().get("memberId"));
        ViewPager pager = details.findViewById(R.id.card_pager);
        // The pager refreshes from the backend after issuing, ending with one page for the one
        // held card.
        waitUntil(() -> pager.getAdapter().getCount() == 1);
    }

    /**
     * Giving a coupon follows the same picker, prompt and toast sequence as issuing a card.
     */
    @Test
    public void giveCouponToMemberFromDetails() {
        Map<String, Object> wang = member("王五", "13900000003");
        // The third argument is a time 86,400,000 ms, one day, after now.
        Map<String, Object> coupon = coupon("10", "100", System.currentTimeMillis() + 86400000L);
        MemberDetailsActivity details = openDetails(wang);
        details.findViewById(R.id.layout_send_coupon).performClick();
        pick(details, "couponData", as(coupon, CouponData.class));
        confirm(showing(PromptDialog.class));
        waitUntil(() -> "发优惠券成功".equals(toast()));
        // A single coupon is held at this point, so the first value of memberCoupons is the one
        // just given.
        Map<String, Object> held = server.state.memberCoupons.values().iterator().next();
        assertEquals(wang.get("id"), held.get("memberId"));
        assertEquals(coupon.get("id"), held.get("couponId"));
    }

    private Map<String, Object> memberWithCard(String name, String phone) {
        // Each call creates its own card type, so two members built here hold cards of two
        // distinct types that share one name.
        Map<String, Object> member = member(name, phone);
        Map<String, Object> gold = cardType("金卡", "1", "0");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", server.state.newId());
        card.put("shopId", shop.id);
        card.put("memberId", member.get("id"));
        card.put("cardId", gold.get("id"));
        // Card number, a balance of 100 and zero counts are fixed; the expired-card test
        // overwrites endTime on this record.
        card.put("cardNum", "00000001");
        card.put("balance", "100");
        card.put("totalCount", "0");
        card.put("hasUsed", "0");
        card.put("endTime", "");
        // Member cards are keyed by id, the same map that heldCard reads.
        server.state.memberCards.put((String) card.get("id"), card);
        return member;
    }

    /** The first card a member holds. */
    private Map<String, Object> heldCard() {
        // Iterator.next() throws NoSuchElementException when no card is held, so callers use this
        // only after a card should exist.
        return server.state.memberCards.values().iterator().next();
    }

    /** The card pager's page on screen. */
    private static View cardPage(Activity details) {
        // Pages are added to the pager only after the member's cards load, so the loop waits for a
        // first child.
        ViewPager pager = details.findViewById(R.id.card_pager);
        waitUntil(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    /** The control under root that a tap on the word reaches, as a person finds a button. */
    private static View byWord(View root, String word) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case, so the
        // assertion demands exactly one such view and names the word if not.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        View control = found.get(0);
        // A label is often a TextView inside a clickable layout; walking up the parents returns
        // the layout that receives the tap, for example the row holding the label rather than the
        // label.
        while (!control.isClickable()) {
            control = (View) control.getParent();
        }
        return control;
    }

    /**
     * Transferring by phone moves the card to the member with that phone; the sender then holds no
     * card, so the pager is expected to hide.
     */
    @Test
    public void transferCardToAnotherMember() {
        Map<String, Object> wang = memberWithCard("王五", "13900000003");
        Map<String, Object> zhao = member("赵六", "13900000004");
        MemberDetailsActivity details = openDetails(wang);
        byWord(cardPage(details), "转卡").performClick();
        InputDialog dialog = showing(InputDialog.class);
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.input_dialog_edit)).setText("13900000004");
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> "转卡成功".equals(toast()));
        assertEquals(zhao.get("id"), heldCard().get("memberId"));
        ViewPager pager = details.findViewById(R.id.card_pager);
        // With the card gone, the sender holds no cards and the pager is expected to be GONE.
        assertEquals(View.GONE, pager.getVisibility());
    }

    /**
     * A phone that belongs to no member must fail the transfer and leave the card where it was.
     */
    @Test
    public void transferCardToUnknownPhoneKeepsIt() {
        Map<String, Object> wang = memberWithCard("王五", "13900000003");
        MemberDetailsActivity details = openDetails(wang);
        // Here the transfer dialog is reached through the btn_charge id, where the previous test
        // found the control by its word.
        cardPage(details).findViewById(R.id.btn_charge).performClick();
        InputDialog dialog = showing(InputDialog.class);
        ((EditText) dialog.findViewById(R.id.input_dialog_edit)).setText("13999999999");
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        // The failure may show as a MessageDialog or as a toast; either one satisfies the wait.
        waitUntil(() -> showing(MessageDialog.class) != null || "该手机号不是本店会员".equals(toast()));
        assertEquals(wang.get("id"), heldCard().get("memberId"));
    }

    /**
     * The intent names cardId "999", which no held card has, to check that the destroy button
     * still acts on the member's one card.
     */
    @Test
    public void destroyCardRemovesIt() {
        Map<String, Object> wang = memberWithCard("王五", "13900000003");
        // Opened for a card the member no longer holds: the buttons act on the first card.
        Intent intent = new Intent(app, MemberDetailsActivity.class)
                .putExtra("memberId", (String) wang.get("id")).putExtra("cardId", "999");
        MemberDetailsActivity details = Robolectric.buildActivity(MemberDetailsActivity.class, intent).setup().get();
        byWord(cardPage(details), "销卡").performClick();
        waitUntil(() -> "销卡成功".equals(toast()));
        // Destroying the only card must leave no member cards at all.
        assertTrue(server.state.memberCards.isEmpty());
    }

    /**
     * Two orders belong to this member and a third to another, so the records tab should list
     * exactly two, with the later one first.
     */
    @Test
    public void recordsAndCouponTabsListTheMembersOrdersAndCoupons() {
        Map<String, Object> wang = member("王五", "13900000003");
        server.state.orders.add(order(wang, "30", "洗车"));
        Map<String, Object> waxed = order(wang, "50", "打蜡");
        // This order is stamped 1000 ms later than the first, so it is the newest and lands in row
        // 0.
        waxed.put("createTime", String.valueOf(System.currentTimeMillis() + 1000));
        waxed.put("cardType", "1");
        // Card type "1" with a discount of 0.85 is expected to render as the line shown below,
        // 0.85 being 85%.
        waxed.put("cardDiscount", "0.85");
        // The image address points at the test server, so the record's image row has one item to
        // show.
        waxed.put("bizImgUrl", server.baseUrl() + "/files/wax.png");
        server.state.orders.add(waxed);
        // The other member's order checks that the records tab filters by member and does not list
        // every order.
        server.state.orders.add(order(member("赵六", "13900000004"), "70", "洗车"));
        given(wang, coupon("10", "0", System.currentTimeMillis()));
        MemberDetailsActivity details = openDetails(wang);
        ViewPager tabs = details.findViewById(R.id.view_pager);
        // Index 1 is the records tab and index 2 the coupons tab, as the lookups below assume.
        tabs.setCurrentItem(1);
        // The records list is found under refresh_layout, which couponList uses to tell the two
        // tab pages apart.
        RecyclerView records = details.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        // The newest record shows its card's discount and the shop's photo.
        View newest = laidOut(records).getChildAt(0);
        RecyclerView lines = newest.findViewById(R.id.rv_card);
        assertEquals("折扣卡：85%", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals(1, ((RecyclerView) newest.findViewById(R.id.rv_eeigher)).getAdapter().getItemCount());
        assertTrue(newest.findViewById(R.id.rv_eeigher).isShown());
        tabs.setCurrentItem(2);
        // The coupon page may not exist yet when the tab changes, so the wait checks for null
        // before reading the count.
        waitUntil(() -> couponList(details) != null && couponList(details).getAdapter().getItemCount() == 1);
    }

    private static RecyclerView couponList(Activity details) {
        // ViewPager children are not kept in tab order, so the coupon page is found by which views
        // it lacks rather than by index.
        ViewPager tabs = details.findViewById(R.id.view_pager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View page = tabs.getChildAt(i);
            // The records page has refresh_layout and the summary page has tv_sum; the page with
            // neither is taken as the coupon page.
            if (page.findViewById(R.id.refresh_layout) == null && page.findViewById(R.id.tv_sum) == null) {
                return page.findViewById(R.id.recycler_view);
            }
        }
        // Null means no such page has been created yet.
        return null;
    }

    /**
     * Edits the profile through the info screen: the template field, an empty-name refusal, then a
     * save that must write name, referrer, sex and template data back into the stored member.
     */
    @Test
    public void editProfileSavesChanges() {
        Map<String, Object> wang = member("王五", "13900000003");
        // tmplData is a JSON object of template name to value; the info screen is expected to show
        // its one entry as the first editable row.
        wang.put("tmplData", "{\"车牌\":\"京A12345\"}");
        MemberDetailsActivity details = openDetails(wang);
        details.findViewById(R.id.layout_head).performClick();
        // The head tap only starts the info screen, so the test builds that screen itself from the
        // captured intent.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, next).setup().get();
        View root = info.getWindow().getDecorView();
        EditText plate = laidOut((RecyclerView) info.findViewById(R.id.recycler_view)).getChildAt(0)
                .findViewById(R.id.et_addmember_userinfo);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so the check passes for plain
        // text whatever variation flags are set.
        assertEquals(InputType.TYPE_CLASS_TEXT, plate.getInputType() & InputType.TYPE_MASK_CLASS);
        plate.setText("京B54321");
        // Clearing the name first proves the save is refused with a toast before any request.
        typeInto(root, R.id.item_name, "");
        info.findViewById(R.id.tv_confirm).performClick();
        assertEquals("姓名不能为空", toast());
        pass(1000);
        typeInto(root, R.id.item_name, "王五五");
        typeInto(root, R.id.item_referrer, "老李");
        ((RadioButton) info.findViewById(R.id.rb_girl)).setChecked(true);
        info.findViewById(R.id.tv_confirm).performClick();
        waitUntil(info::isFinishing);
        assertEquals("保存成功", toast());
        // These reads are on the same map the test seeded, so they pass only if the backend
        // updates that record in place.
        assertEquals("王五五", wang.get("name"));
        assertEquals("老李", wang.get("referrer"));
        assertEquals("2", wang.get("sex"));
        // The new plate is checked by containment because tmplData is a JSON string whose exact
        // formatting is not asserted.
        assertTrue((String) wang.get("tmplData"), ((String) wang.get("tmplData")).contains("京B54321"));
    }

    /**
     * Starts with one template, deletes it, adds another, then saves through the title menu; the
     * stored templates for the shop must be exactly the added one.
     */
    @Test
    public void editTemplatesAddsDeletesAndSaves() {
        // The manager flag is set before the screen is built, so it is in place when the screen
        // reads it.
        UserPrefs.setIsManager(app, "1");
        ArrayList<UserTemplateBean> start = new ArrayList<>();
        start.add(new UserTemplateBean("车牌"));
        Intent intent = new Intent(app, MemberInfoTemplateActivity.class).putExtra("UserTemplateList", start);
        MemberInfoTemplateActivity page = Robolectric.buildActivity(MemberInfoTemplateActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The list is laid out by hand so its first row exists to be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.tvArrow).performClick();
        confirm(showing(PromptDialog.class));
        // After the only template is deleted the list is expected to hide rather than show empty.
        assertEquals(View.GONE, list.getVisibility());
        page.findViewById(R.id.tv_add).performClick();
        InputDialog input = showing(InputDialog.class);
        ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("车型");
        input.findViewById(R.id.dialog_confirm_button).performClick();
        // The add goes through the input dialog; the count and visibility change on the spot, with
        // no wait for the backend.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        clickMenu(page);
        waitUntil(page::isFinishing);
        // Saving replaces the shop's template list, so only the added name remains.
        assertEquals(Collections.singletonList("车型"), server.state.memberTemplates.get(shop.id));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** Taps the title bar's menu: its text (fourth child) or its image (third), whichever shows. */
    static void clickMenu(Activity screen) {
        // The indexes follow the order of TitleView's children;
        // phoneOnDetailsDialsAndProfileMenuOpensTemplates also reads child 2 as the menu image.
        TitleView title = screen.findViewById(R.id.mTitleView);
        View text = title.getChildAt(3);
        View image = title.getChildAt(2);
        assertTrue("no menu on the title bar", text.getVisibility() == View.VISIBLE || image.getVisibility() == View.VISIBLE);
        (text.getVisibility() == View.VISIBLE ? text : image).performClick();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified specs; layout then places the list at 480 by 1600, tall
        // enough for every row these tests seed to be bound as a child.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The same list is returned so calls can chain straight into getChildAt.
        return list;
    }

    /**
     * The member pickers' sort and filter drawer opens from the title bar's menu. Nothing draws
     * here, so the frames that move the drawer are stepped by hand.
     */
    private static void assertFilterOpensFromMenu(Activity picker) {
        // The filter drawer must open from the title menu on both member pickers.
        clickMenu(picker);
        DrawerLayout drawer = picker.findViewById(R.id.drawer_layout);
        View filter = picker.findViewById(R.id.layout_filter);
        // Each pass is one 16 ms frame, and computeScroll advances the drawer's settle animation;
        // 100 frames bound the wait at 1.6 s, and the loop stops as soon as the drawer reports
        // open.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(filter); frame++) {
            pass(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(filter));
    }

    /**
     * Two members are listed; searching by the second one's phone leaves one row, and tapping it
     * must return that member as the result.
     */
    @Test
    public void pickOneMemberBySearch() {
        member("张三", "13900000001");
        Map<String, Object> li = member("李四", "13900000002");
        // The picker is configured through its extras, including the flag that makes it check a
        // card's expiry before returning; the same extras recur in the next test.
        Intent intent = new Intent(app, SingleSelectedMemberActivity.class)
                .putExtra("isShowTitle", true).putExtra("index", 2).putExtra("verifyIfCardHasExpired", true);
        SingleSelectedMemberActivity picker = Robolectric.buildActivity(SingleSelectedMemberActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFilterOpensFromMenu(picker);
        ((EditText) picker.findViewById(R.id.et_search)).setText("13900000002");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        // Picking one member finishes the screen at once, with RESULT_OK and the member under
        // memberData.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MemberData picked = (MemberData) shadowOf(picker).getResultIntent().getSerializableExtra("memberData");
        assertEquals(li.get("id"), picked.getId());
    }

    /**
     * A member whose only card ended 1000 ms ago must not be returned on the first tap; a
     * confirmation prompt comes first.
     */
    @Test
    public void pickingMemberWithExpiredCardAsksFirst() {
        Map<String, Object> wang = memberWithCard("王五", "13900000003");
        // The card's endTime is moved into the past after creation, and the picker reads it from
        // state when it loads.
        heldCard().put("endTime", String.valueOf(System.currentTimeMillis() - 1000));
        Intent intent = new Intent(app, SingleSelectedMemberActivity.class)
                .putExtra("isShowTitle", true).putExtra("index", 1).putExtra("verifyIfCardHasExpired", true);
        SingleSelectedMemberActivity picker = Robolectric.buildActivity(SingleSelectedMemberActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        // The first tap must leave the picker open, since the prompt is waiting.
        assertTrue(!picker.isFinishing());
        confirm(showing(PromptDialog.class));
        // Confirming the prompt finishes the picker with the tapped member as its result.
        assertTrue(picker.isFinishing());
        MemberData picked = (MemberData) shadowOf(picker).getResultIntent().getSerializableExtra("memberData");
        assertEquals(wang.get("id"), picked.getId());
    }

    /**
     * Of three members only the two with cards are expected in the list; select all then confirm
     * must return both, the first in list order first.
     */
    @Test
    public void pickSeveralMembersWithSelectAll() {
        Map<String, Object> zhang = memberWithCard("张三", "13900000001");
        Map<String, Object> li = memberWithCard("李四", "13900000002");
        member("赵六", "13900000009");
        Intent intent = new Intent(app, MultipleSelectMemberActivity.class)
                .putExtra("memberIds", (String) li.get("id")).putExtra("index", 0);
        MultipleSelectMemberActivity picker = Robolectric.buildActivity(MultipleSelectMemberActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFilterOpensFromMenu(picker);
        // Select all acts on the rows shown, so the member without a card is not part of the
        // result.
        picker.findViewById(R.id.layout_all_select).performClick();
        pass(1000);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<MemberData> picked = (ArrayList<MemberData>) shadowOf(picker).getResultIntent().getSerializableExtra("memberList");
        assertEquals(2, picked.size());
        // The first picked member is the one created first.
        assertEquals(zhang.get("id"), picked.get(0).getId());
    }

    // ---- goods ----

    private Map<String, Object> goods(String name, String type, String price, String stock) {
        // A goods record, typed by the type field, with its name kept in priceName and its stock
        // count in prodNum.
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", server.state.newId());
        item.put("shopId", shop.id);
        item.put("type", type);
        item.put("priceName", name);
        item.put("price", price);
        item.put("prodNum", stock);
        item.put("packingPrice", "0");
        item.put("isOnlineSales", "0");
        // sortNum is one more than the goods count, so goods seeded in order get 1, 2 and so on;
        // the put-on-top test relies on that.
        item.put("sortNum", String.valueOf(server.state.goods.size() + 1));
        // Stored goods form a list, so deleting or reordering is visible through its size and
        // positions.
        server.state.goods.add(item);
        return item;
    }

    private Map<String, Object> goodsType(String name) {
        // A goods category with the same sortNum scheme as goods: 1 for the first, 2 for the
        // second.
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("id", server.state.newId());
        type.put("shopId", shop.id);
        type.put("name", name);
        type.put("sortNum", String.valueOf(server.state.goodsTypes.size() + 1));
        server.state.goodsTypes.add(type);
        return type;
    }

    private static void typeText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Goods of type 1 and type 2 are seeded; tab 0 should list both, tab 1 only the type-2 one and
     * tab 2 only the type-1 one, each opening its own screen.
     */
    @Test
    public void goodsListShowsEachTabAndOpensTheRightScreen() {
        Map<String, Object> cola = goods("可乐", "1", "3", "20");
        Map<String, Object> wash = goods("洗车", "2", "30", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsFragment page = GoodsFragment.newInstance();
        // The goods page is a fragment, hosted in MainActivity's container like the member list.
        FragmentHelper.showFragment(main.getSupportFragmentManager(), R.id.layout_container, page, false);
        waitUntil(() -> page.getView() != null);
        ViewPager tabs = page.getView().findViewById(R.id.view_pager);
        // Each tab's list is created lazily, so listOnTab can return null until that tab's
        // fragment has a view.
        waitUntil(() -> listOnTab(tabs, 0) != null && listOnTab(tabs, 0).getAdapter().getItemCount() == 2);
        tabs.setCurrentItem(1);
        waitUntil(() -> listOnTab(tabs, 1) != null && listOnTab(tabs, 1).getAdapter().getItemCount() == 1);
        RecyclerView services = laidOut(listOnTab(tabs, 1));
        services.getChildAt(0).performClick();
        // The started intent carries the item as a GoodsData extra; its id must be the type-2
        // record's.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wash.get("id"), ((GoodsData) next.getSerializableExtra("goodsData")).getId());
        tabs.setCurrentItem(2);
        waitUntil(() -> listOnTab(tabs, 2) != null && listOnTab(tabs, 2).getAdapter().getItemCount() == 1);
        // Time is passed before the second row tap, as before the other repeated taps in this
        // file.
        pass(1000);
        laidOut(listOnTab(tabs, 2)).getChildAt(0).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cola.get("id"), ((GoodsData) next.getSerializableExtra("goodsData")).getId());
    }

    private static RecyclerView listOnTab(ViewPager tabs, int index) {
        // The adapter is asked for the fragment at the index, whose view is null until that
        // fragment has been created.
        View page = ((FragmentTitlePagerAdapter) tabs.getAdapter()).getItem(index).getView();
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    /**
     * The add screen checks name, then price, then count; this test types name and price, so the
     * refusal is for the missing count, and nothing is stored until all three are present.
     */
    @Test
    public void addGoodsNeedsNamePriceCountThenSaves() {
        goodsType("饮料");
        // The int extra type 1 selects the goods kind; the saved record's type must then be the
        // string "1".
        Intent intent = new Intent(app, AddGoodsActivity.class).putExtra("type", 1);
        AddGoodsActivity add = Robolectric.buildActivity(AddGoodsActivity.class, intent).setup().get();
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入商品名称", toast());
        pass(1000);
        typeText(add, R.id.et_goods_name, "可乐");
        typeText(add, R.id.et_price, "3.5");
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入商品数量", toast());
        // The refused attempts must leave the goods list empty.
        assertTrue(server.state.goods.isEmpty());
        pass(1000);
        typeInto(add.getWindow().getDecorView(), R.id.item_count, "12");
        add.findViewById(R.id.tv_confirm).performClick();
        waitUntil(add::isFinishing);
        Map<String, Object> saved = server.state.goods.get(0);
        assertEquals("可乐", saved.get("priceName"));
        // The price is stored as entered, so "3.5" stays "3.5" with no reformatting.
        assertEquals("3.5", saved.get("price"));
        assertEquals("12", saved.get("prodNum"));
        assertEquals("1", saved.get("type"));
    }

    private GoodsDetailsActivity openGoods(Map<String, Object> item) {
        // The screen receives a GoodsData copy built from the map as it is at this moment; later
        // edits to the map do not reach an already built intent.
        Intent intent = new Intent(app, GoodsDetailsActivity.class).putExtra("goodsData", as(item, GoodsData.class));
        return Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
    }

    /**
     * An empty price is refused; after picking a category and entering a price, the save must
     * update the stored record and add one operation log.
     */
    @Test
    public void editGoodsSavesAndLogs() {
        Map<String, Object> cola = goods("可乐", "1", "3", "20");
        Map<String, Object> drinks = goodsType("饮料");
        GoodsDetailsActivity details = openGoods(cola);
        typeText(details, R.id.etPrice, "");
        details.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入商品价格", toast());
        pass(1000);
        details.findViewById(R.id.itemFoodType).performClick();
        // The category picker is answered with the seeded category, whose id is expected to land
        // in typeId.
        pick(details, "foodTypeData", as(drinks, FoodTypeData.class));
        typeText(details, R.id.etPrice, "4");
        pass(1000);
        details.findViewById(R.id.tvConfirm).performClick();
        waitUntil(details::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("4", cola.get("price"));
        assertEquals(drinks.get("id"), cola.get("typeId"));
        // One successful save writes exactly one goods log entry.
        assertEquals(1, server.state.goodsLogs.size());
    }

    /**
     * Delete needs the confirmation prompt; after confirming, the goods list must be empty.
     */
    @Test
    public void deleteGoodsAfterConfirming() {
        Map<String, Object> cola = goods("可乐", "1", "3", "20");
        GoodsDetailsActivity details = openGoods(cola);
        details.findViewById(R.id.layoutDelete).performClick();
        confirm(showing(PromptDialog.class));
        waitUntil(details::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(server.state.goods.isEmpty());
    }

    /**
     * Two goods are seeded with sortNum 1 and 2; putting the first on top through the title menu
     * is expected to give it sortNum "3", one above the current highest.
     */
    @Test
    public void putGoodsOnTopOfTheList() {
        Map<String, Object> cola = goods("可乐", "1", "3", "20");
        goods("雪碧", "1", "3", "20");
        GoodsDetailsActivity details = openGoods(cola);
        clickMenu(details);
        waitUntil(details::isFinishing);
        assertEquals("置顶成功", toast());
        assertEquals("3", cola.get("sortNum"));
    }

    /**
     * Saving a renamed service writes the new name; a second screen built from the same intent
     * then deletes it.
     */
    @Test
    public void editServiceSavesAndDeleteRemovesIt() {
        Map<String, Object> wash = goods("洗车", "2", "30", "0");
        Intent intent = new Intent(app, ServiceInfoActivity.class).putExtra("goodsData", as(wash, GoodsData.class));
        ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().get();
        // The price is read back right after opening, so merely opening the screen must not change
        // it.
        assertEquals("30", wash.get("price"));
        typeText(info, R.id.et_goods_name, "精洗");
        info.findViewById(R.id.tv_confirm).performClick();
        waitUntil(info::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("精洗", wash.get("priceName"));

        // This intent still carries the service's old name, but the delete acts on the record by
        // id and removes it.
        info = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.layout_delete).performClick();
        confirm(showing(PromptDialog.class));
        waitUntil(info::isFinishing);
        assertTrue(server.state.goods.isEmpty());
    }

    private static void submitInput(String text) {
        // Typing into the input dialog and confirming is shared by every flow that asks for a
        // name.
        InputDialog input = showing(InputDialog.class);
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.input_dialog_edit)).setText(text);
        input.findViewById(R.id.dialog_confirm_button).performClick();
    }

    private static void menuOption(String word) {
        // The menu dialog is asserted present, and its option is found by word so the test does
        // not depend on the option's position.
        MenuDialog menu = showing(MenuDialog.class);
        assertNotNull(menu);
        byWord(menu.getWindow().getDecorView(), word).performClick();
    }

    /**
     * Category management runs in three modes chosen from the title menu: add, delete and sort,
     * each checked against stored state.
     */
    @Test
    public void manageCategoriesAddDeleteAndSort() {
        Map<String, Object> drinks = goodsType("饮料");
        Map<String, Object> snacks = goodsType("零食");
        TypeManageActivity page = Robolectric.buildActivity(TypeManageActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        clickMenu(page);
        menuOption("新增");
        submitInput("洗护");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A new category is appended, so it is the third stored entry.
        assertEquals("洗护", server.state.goodsTypes.get(2).get("name"));

        pass(1000);
        clickMenu(page);
        menuOption("删除");
        // In delete mode each row shows a delete icon; row 0 is the first category seeded.
        View delete = laidOut(list).getChildAt(0).findViewById(R.id.imgDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The removed map must be gone from the stored list, compared by identity of content.
        assertTrue(!server.state.goodsTypes.contains(drinks));

        pass(1000);
        clickMenu(page);
        menuOption("排序");
        ImageView handle = laidOut(list).getChildAt(0).findViewById(R.id.imgSort);
        // In sort mode each row shows a drag handle with an image.
        assertTrue(handle.getVisibility() == View.VISIBLE && handle.getDrawable() != null);
        @SuppressWarnings("unchecked")
        List<FoodTypeData> rows = ((BaseQuickAdapter<FoodTypeData, ?>) list.getAdapter()).getData();
        // The adapter's data is swapped directly instead of dragging; after the delete the rows
        // are the snacks category then the added one, so the swap puts the added one first.
        Collections.swap(rows, 0, 1);
        page.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> "设置成功".equals(toast()));
        assertEquals("2", snacks.get("sortNum"));
        // After the swap the snacks category is numbered 2 and the added one, now stored at index
        // 1 once drinks is gone, is numbered 1.
        assertEquals("1", server.state.goodsTypes.get(1).get("sortNum"));
    }

    /**
     * A manager can add a category from the picker; tapping the new row returns it with the stored
     * id.
     */
    @Test
    public void pickCategoryOrAddOne() {
        UserPrefs.setIsManager(app, "1");
        goodsType("饮料");
        FoodTypeActivity page = Robolectric.buildActivity(FoodTypeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.tvAdd).performClick();
        submitInput("零食");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the new category, appended after the seeded one.
        laidOut(list).getChildAt(1).findViewById(R.id.itemContext).performClick();
        assertTrue(page.isFinishing());
        FoodTypeData picked = (FoodTypeData) shadowOf(page).getResultIntent().getSerializableExtra("foodTypeData");
        assertEquals("零食", picked.getName());
        // The returned id must equal the one the backend assigned, not a value made up on the
        // screen.
        assertEquals(server.state.goodsTypes.get(1).get("id"), picked.getId());
    }

    /**
     * The stock list shows goods of type 1 only, so two of the three seeded appear; search, then
     * scanning, each must lead to the right item.
     */
    @Test
    public void stockTakeFindsGoodsBySearchOrScan() {
        goods("可乐", "1", "3", "20").put("barCode", "690001");
        Map<String, Object> sprite = goods("雪碧", "1", "3", "5");
        sprite.put("barCode", "690002");
        goods("洗车", "2", "30", "0");
        ActivityController<InventoryManageActivity> screen = Robolectric.buildActivity(InventoryManageActivity.class).setup();
        // The controller is kept so the screen can be paused and resumed around the details
        // screen, as a real return from it would.
        InventoryManageActivity page = screen.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        typeText(page, R.id.et_search, "雪");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(InventoryDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sprite.get("id"), ((GoodsData) next.getSerializableExtra("goodsData")).getId());
        // The stock changed there shows in the searched list on the way back.
        screen.pause().stop();
        InventoryDetailsActivity details = Robolectric.buildActivity(InventoryDetailsActivity.class, next).setup().get();
        typeInto(details.getWindow().getDecorView(), R.id.item_count, "4");
        // An inbound of 4 onto 5 in stock makes 9, which the list must show on return while the
        // search is still applied.
        details.findViewById(R.id.tv_inbound).performClick();
        waitUntil(details::isFinishing);
        screen.restart().start().resume();
        waitUntil(() -> "9".equals(((TextView) laidOut(list).getChildAt(0).findViewById(R.id.tv_stock)).getText().toString()));

        page.findViewById(R.id.iv_scan).performClick();
        // deliverScanResult hands the code to the screen as if the scanner had read it; this one
        // matches no goods.
        QrManager.getInstance().deliverScanResult("999999");
        assertEquals("未查询到该产品，建议手动选择", toast());
        pass(1000);
        page.findViewById(R.id.iv_scan).performClick();
        QrManager.getInstance().deliverScanResult("690002");
        // A code matching the second drink opens its stock details directly.
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(sprite.get("id"), ((GoodsData) next.getSerializableExtra("goodsData")).getId());
    }

    /**
     * Inbound 5 onto 20 gives 25; an outbound of 30 then exceeds stock and is refused, and an
     * outbound of exactly 25 brings stock to 0.
     */
    @Test
    public void stockInAndOut() {
        Map<String, Object> cola = goods("可乐", "1", "3", "20");
        // This intent's GoodsData is built while prodNum is "20", and both later screens reuse it.
        Intent intent = new Intent(app, InventoryDetailsActivity.class).putExtra("goodsData", as(cola, GoodsData.class));
        InventoryDetailsActivity page = Robolectric.buildActivity(InventoryDetailsActivity.class, intent).setup().get();
        page.findViewById(R.id.tv_inbound).performClick();
        assertEquals("请填写入库数量", toast());
        pass(1000);
        typeInto(page.getWindow().getDecorView(), R.id.item_count, "5");
        page.findViewById(R.id.tv_inbound).performClick();
        waitUntil(page::isFinishing);
        assertEquals("入库成功", toast());
        assertEquals("25", cola.get("prodNum"));

        // The second screen carries the copy from when stock was 20, yet the expected outcomes
        // follow the stored 25: 30 refused, 25 accepted.
        page = Robolectric.buildActivity(InventoryDetailsActivity.class, intent).setup().get();
        typeInto(page.getWindow().getDecorView(), R.id.item_count, "30");
        page.findViewById(R.id.layout_outbound).performClick();
        InventoryDetailsActivity out = page;
        // The refusal may arrive as a MessageDialog or as a toast.
        waitUntil(() -> showing(MessageDialog.class) != null || "库存不足".equals(toast()));
        assertTrue(!out.isFinishing());
        // A refused outbound must leave the stored stock unchanged.
        assertEquals("25", cola.get("prodNum"));
        pass(1000);
        typeInto(page.getWindow().getDecorView(), R.id.item_count, "25");
        page.findViewById(R.id.layout_outbound).performClick();
        waitUntil(out::isFinishing);
        assertEquals("出库成功", toast());
        // Taking out all 25 leaves exactly "0".
        assertEquals("0", cola.get("prodNum"));
    }

    /**
     * With stock checking on, the empty-handed finish is refused, the out-of-stock item cannot be
     * added, and only the in-stock one comes back.
     */
    @Test
    public void pickGoodsChecksStock() {
        goods("可乐", "1", "3", "0");
        Map<String, Object> sprite = goods("雪碧", "1", "3", "5");
        ArrayList<GoodsData> none = new ArrayList<>();
        Intent intent = new Intent(app, SelectedGoodsActivity.class)
                .putExtra("isCheckStock", true).putExtra("goodsLists", none);
        SelectedGoodsActivity page = Robolectric.buildActivity(SelectedGoodsActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        page.findViewById(R.id.tv_finish).performClick();
        assertEquals("还未选择服务商品", toast());
        pass(100);
        View cell = list.getChildAt(0);
        // Each row's count field and plus and minus buttons must have width and lie horizontally
        // inside the row, so none is clipped off the edge.
        for (int id : new int[] {R.id.edt_num, R.id.iv_add, R.id.iv_reduce}) {
            View control = cell.findViewById(id);
            int[] cellAt = new int[2];
            int[] at = new int[2];
            cell.getLocationInWindow(cellAt);
            control.getLocationInWindow(at);
            assertTrue(app.getResources().getResourceEntryName(id), control.getWidth() > 0
                    && at[0] >= cellAt[0] && at[0] + control.getWidth() <= cellAt[0] + cell.getWidth());
        }
        laidOut(list);
        // Row order is not assumed; the row whose name is the zero-stock drink is found, and the
        // other row is its complement.
        int colaRow = "可乐".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()) ? 0 : 1;
        list.getChildAt(colaRow).findViewById(R.id.ll_action).performClick();
        // The out-of-stock item is refused with a toast naming it.
        assertEquals("可乐库存不足", toast());
        pass(1000);
        list.getChildAt(1 - colaRow).findViewById(R.id.ll_action).performClick();
        pass(1000);
        page.findViewById(R.id.tv_finish).performClick();
        assertTrue(page.isFinishing());
        @SuppressWarnings("unchecked")
        ArrayList<GoodsData> picked = (ArrayList<GoodsData>) shadowOf(page).getResultIntent().getSerializableExtra("goodsData");
        assertEquals(1, picked.size());
        // Only the in-stock item is returned.
        assertEquals(sprite.get("id"), picked.get(0).getId());
    }

    // ---- rules and error paths ----

    @Test
    public void addMemberWithTakenPhoneShowsServerMessageAndStays() {
        // The phone belongs to an existing member, so the backend refuses the add; the screen must
        // stay open and no second member may be stored.
        member("张三", "13900000001");
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        typeInto(root, R.id.item_name, "张三丰");
        typeInto(root, R.id.item_phone, "13900000001");
        add.findViewById(R.id.tv_finish).performClick();
        // The refusal may show as a MessageDialog or a toast carrying the server's message.
        waitUntil(() -> showing(MessageDialog.class) != null || "该手机号已是会员".equals(toast()));
        assertTrue(!add.isFinishing());
        assertEquals(1, server.state.members.size());
    }

    /**
     * Orders of 10 and 90 give the two members different totals; sorting high to low puts the 90
     * member first, and low to high the 10 member.
     */
    @Test
    public void memberListSortsByConsumptionFromTheDrawer() {
        Map<String, Object> small = member("张三", "13900000001");
        Map<String, Object> big = member("李四", "13900000002");
        server.state.orders.add(order(small, "10", "洗车"));
        server.state.orders.add(order(big, "90", "打蜡"));
        MemberManageFragment page = openMemberList();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The sort option is chosen in the filter drawer and applied only by tapping finish.
        page.getView().findViewById(R.id.tv_consumption_quota_high_to_low).performClick();
        pass(1000);
        page.getView().findViewById(R.id.tv_finish).performClick();
        // The list reloads after finish, so the first name is polled.
        waitUntil(() -> "李四".equals(firstName(list)));
        pass(1000);
        page.getView().findViewById(R.id.tv_consumption_quota_low_to_high).performClick();
        pass(1000);
        page.getView().findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> "张三".equals(firstName(list)));
    }

    private static String firstName(RecyclerView list) {
        // The list is laid out first so a row exists; null is returned when the list has no rows.
        laidOut(list);
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_custom_title)).getText().toString();
    }

    /**
     * Scanning a barcode already held by another item shows a message and is not used; scanning
     * the item's own code shows nothing and fills the field.
     */
    @Test
    public void scannedBarcodeOfOtherGoodsIsRefusedButItsOwnIsKept() {
        goods("可乐", "1", "3", "20").put("barCode", "690001");
        Map<String, Object> sprite = goods("雪碧", "1", "3", "5");
        sprite.put("barCode", "690002");
        GoodsDetailsActivity details = openGoods(sprite);
        // A short pass lets the details screen settle before the scan button is tapped.
        pass(500);
        details.findViewById(R.id.ivScan).performClick();
        QrManager.getInstance().deliverScanResult("690001");
        MessageDialog occupied = showing(MessageDialog.class);
        assertNotNull(occupied);
        assertEquals("此SN码已被占用,无法添加",
                ((TextView) occupied.findViewById(R.id.dialog_message_text)).getText().toString());
        // The message dialog is dismissed by hand so the later check for no dialog looks only at
        // the second scan.
        occupied.dismiss();
        pass(1000);
        details.findViewById(R.id.ivScan).performClick();
        QrManager.getInstance().deliverScanResult("690002");
        assertEquals(null, showing(MessageDialog.class));
        // The own code is accepted and fills the etSn field.
        assertEquals("690002", ((EditText) details.findViewById(R.id.etSn)).getText().toString());
    }

    /**
     * A stock inbound writes a log entry, which the goods details screen then lists as its only
     * operation.
     */
    @Test
    public void goodsDetailsListsItsOperationLog() {
        Map<String, Object> cola = goods("可乐", "1", "3", "20");
        Intent intent = new Intent(app, InventoryDetailsActivity.class).putExtra("goodsData", as(cola, GoodsData.class));
        InventoryDetailsActivity stock = Robolectric.buildActivity(InventoryDetailsActivity.class, intent).setup().get();
        typeInto(stock.getWindow().getDecorView(), R.id.item_count, "5");
        stock.findViewById(R.id.tv_inbound).performClick();
        // Once the stock screen finishes, the inbound has been stored, so the details screen
        // opened next loads a log with it.
        waitUntil(stock::isFinishing);
        GoodsDetailsActivity details = openGoods(cola);
        RecyclerView log = details.findViewById(R.id.recyclerView);
        waitUntil(() -> log.getAdapter().getItemCount() == 1);
        TextView oper = laidOut(log).getChildAt(0).findViewById(R.id.tv_operation_info);
        // The line shows the operation word and the quantity 5.
        assertEquals("入库 5", oper.getText().toString());
    }

    /**
     * The member named in memberIds comes back selected without any tap, so confirming at once
     * returns just that member.
     */
    @Test
    public void membersPassedInComeBackChecked() {
        memberWithCard("张三", "13900000001");
        Map<String, Object> li = memberWithCard("李四", "13900000002");
        Intent intent = new Intent(app, MultipleSelectMemberActivity.class)
                .putExtra("memberIds", (String) li.get("id")).putExtra("index", 0);
        MultipleSelectMemberActivity picker = Robolectric.buildActivity(MultipleSelectMemberActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        picker.findViewById(R.id.tv_confirm).performClick();
        @SuppressWarnings("unchecked")
        ArrayList<MemberData> picked = (ArrayList<MemberData>) shadowOf(picker).getResultIntent().getSerializableExtra("memberList");
        assertEquals(1, picked.size());
        assertEquals(li.get("id"), picked.get(0).getId());
    }

    /**
     * A priced card (sellPrice 50, worth 100) must send the user to the fee screen before the
     * member is saved; paying then saves the member and loads the card with its worth.
     */
    @Test
    public void addMemberWithPricedCardAsksForTheFeeFirst() {
        Map<String, Object> gold = cardType("金卡", "1", "100");
        gold.put("sellPrice", "50");
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        typeInto(root, R.id.item_name, "李四");
        typeInto(root, R.id.item_phone, "13900000002");
        add.findViewById(R.id.item_member_card).performClick();
        pick(add, "cardData", as(gold, CardData.class));
        pass(1000);
        add.findViewById(R.id.tv_finish).performClick();
        // Finish starts the fee screen instead of saving, with the card's sell price as the fee.
        Intent fee = shadowOf(add).getNextStartedActivity();
        assertEquals(PayCardFeeActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals("50", fee.getStringExtra("cardFee"));
        pass(500);
        // Half a second passes and still no member is stored, showing the save waits for the fee
        // result.
        assertTrue(server.state.members.isEmpty());
        // A RESULT_OK from the fee screen lets the save go ahead.
        shadowOf(add).receiveResult(fee, Activity.RESULT_OK, new Intent());
        waitUntil(add::isFinishing);
        // The card's balance is its worth, 100, not the 50 paid.
        assertEquals("100", heldCard().get("balance"));
    }

    /**
     * Tapping the phone starts a dial intent for that number; the profile screen's title menu
     * shows a non-white image and opens the template editor.
     */
    @Test
    public void phoneOnDetailsDialsAndProfileMenuOpensTemplates() {
        UserPrefs.setIsManager(app, "1");
        Map<String, Object> wang = member("王五", "13900000003");
        MemberDetailsActivity details = openDetails(wang);
        details.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call.
        assertEquals("tel:13900000003", dial.getDataString());

        details.findViewById(R.id.layout_head).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, intent).setup().get();
        ImageView setUp = (ImageView) ((TitleView) info.findViewById(R.id.mTitleView)).getChildAt(2);
        // The title image is expected to be a GradientDrawable whose colour is not white.
        assertTrue(((GradientDrawable) setUp.getDrawable()).getColor().getDefaultColor() != Color.WHITE);
        clickMenu(info);
        Intent templates = shadowOf(info).getNextStartedActivity();
        assertEquals(MemberInfoTemplateActivity.class.getName(), templates.getComponent().getClassName());
    }

    // Guards that a phone tap before the member details reply has arrived is ignored, not a crash.
    @Test
    public void phoneTapBeforeTheDetailsLoadDoesNothing() {
        // The first tap happens while the backend cannot reply; once the name appears, the same
        // tap must start a dial intent.
        Map<String, Object> wang = member("王五", "13900000003");
        Intent intent = new Intent(app, MemberDetailsActivity.class).putExtra("memberId", (String) wang.get("id"));
        MemberDetailsActivity details;
        synchronized (server.state) { // the server answers no request while the test holds its state
            details = Robolectric.buildActivity(MemberDetailsActivity.class, intent).setup().get();
            details.findViewById(R.id.tv_phone).performClick();
            assertEquals(null, shadowOf(details).getNextStartedActivity());
        }
        TextView name = details.findViewById(R.id.tv_name);
        // After the synchronized block releases the state, the pending reply arrives and fills the
        // name.
        waitUntil(() -> "王五".equals(name.getText().toString()));
        pass(1000);
        details.findViewById(R.id.tv_phone).performClick();
        // After the load the phone is known, so the tap now dials.
        assertEquals("tel:13900000003", shadowOf(details).getNextStartedActivity().getDataString());
    }

    private String uploadToServer(String path, byte[] bytes) throws Exception {
        // The bytes go to the test server's own URL by a raw POST, outside the app's upload path.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(bytes);
        // getResponseCode sends the request and waits; anything but 200 fails the test here.
        assertEquals(200, post.getResponseCode());
        // The full URL is returned so it can be stored as a WeChat avatar address.
        return server.baseUrl() + path;
    }

    private static byte[] download(String url) throws Exception {
        // try-with-resources closes the stream even when a read fails.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, so the loop stops there; each pass copies
            // just the n bytes read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Covers three taps on the WeChat avatar option: no phone yet, a phone with no avatar on
     * record, and a phone whose avatar exists; the last one's bytes must be stored and
     * downloadable again.
     */
    @Test
    public void addMemberWithWeChatAvatar() throws Exception {
        // The storage client is released before the screen is built, so the screen starts from a
        // client it obtains anew.
        CosClient.getInstance(app).release();
        // The storage permissions are granted up front so the avatar path does not stop at a
        // permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] picture = {1, 2, 3, 4, 5};
        // Five known bytes are uploaded and their address registered for the second phone, so the
        // final check can compare the stored avatar byte for byte.
        server.state.wechatAvatars.put("13900000002", uploadToServer("/cos/wx/13900000002.png", picture));
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        typeInto(root, R.id.item_name, "李四");
        add.findViewById(R.id.layout_avatar).performClick();
        // option_item_3 is the option used for the WeChat avatar in all three attempts.
        showing(OptionDialog.class).findViewById(R.id.option_item_3).performClick();
        assertEquals("请先输入手机号", toast());

        pass(1000);
        // This phone has no registered avatar, so the attempt fails with a toast.
        typeInto(root, R.id.item_phone, "13900000003");
        add.findViewById(R.id.layout_avatar).performClick();
        showing(OptionDialog.class).findViewById(R.id.option_item_3).performClick();
        waitUntil(() -> "该用户暂未授权小程序，不能获取头像".equals(toast()));

        pass(1000);
        typeInto(root, R.id.item_phone, "13900000002");
        add.findViewById(R.id.layout_avatar).performClick();
        showing(OptionDialog.class).findViewById(R.id.option_item_3).performClick();
        ImageView avatar = add.findViewById(R.id.iv_avatar);
        Object before = avatar.getDrawable();
        // The drawable object changes once the avatar loads, so the wait compares by reference
        // against the one captured before.
        waitUntil(() -> avatar.getDrawable() != before);
        pass(1000);
        add.findViewById(R.id.tv_finish).performClick();
        waitUntil(add::isFinishing);
        String saved = (String) server.state.members.get(0).get("avatar");
        // The saved avatar must live under the server's /cos/ path, not at the original WeChat
        // address.
        assertTrue(saved, saved.startsWith(server.baseUrl() + "/cos/"));
        // Downloading the saved address must give back exactly the five uploaded bytes.
        assertTrue(java.util.Arrays.equals(picture, download(saved)));
    }

    // Guards that a WeChat avatar address answering 404 is reported as an error, not saved as the avatar.
    @Test
    public void weChatAvatarThatAnswers404IsNotUsed() throws Exception {
        // The registered address points at a file that was never uploaded, so fetching it answers
        // 404.
        CosClient.getInstance(app).release();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.state.wechatAvatars.put("13900000002", server.baseUrl() + "/cos/wx/missing.png");
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        typeInto(root, R.id.item_name, "李四");
        typeInto(root, R.id.item_phone, "13900000002");
        add.findViewById(R.id.layout_avatar).performClick();
        showing(OptionDialog.class).findViewById(R.id.option_item_3).performClick();
        // The failed fetch shows an error toast, and the form can still be saved.
        waitUntil(() -> "保存微信头像时出错".equals(toast()));
        pass(1000);
        add.findViewById(R.id.tv_finish).performClick();
        waitUntil(add::isFinishing);
        Object saved = server.state.members.get(0).get("avatar");
        // The member is saved with no avatar: the field is missing or empty.
        assertTrue(String.valueOf(saved), saved == null || "".equals(saved));
    }

    @Test
    public void memberListFiltersTodaysBirthdays() {
        // One birthday is exactly 30 years before today and the other two days later, so the today
        // filter should keep only the first member.
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.add(java.util.Calendar.YEAR, -30);
        member("张三", "13900000001").put("birth", String.valueOf(birth.getTimeInMillis()));
        // The two days are added to the same Calendar, which already points 30 years back.
        birth.add(java.util.Calendar.DAY_OF_YEAR, 2);
        member("李四", "13900000002").put("birth", String.valueOf(birth.getTimeInMillis()));
        MemberManageFragment page = openMemberList();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        page.getView().findViewById(R.id.tv_today_birthday).performClick();
        pass(1000);
        // The filter applies only when finish is tapped in the drawer.
        page.getView().findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张三", firstName(list));
    }

    /**
     * With the services tab selected, the add button must open the add screen with type 2, and
     * saving there must store type "2".
     */
    @Test
    public void addButtonOnGoodsPageFollowsTheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsFragment page = GoodsFragment.newInstance();
        FragmentHelper.showFragment(main.getSupportFragmentManager(), R.id.layout_container, page, false);
        waitUntil(() -> page.getView() != null);
        ViewPager tabs = page.getView().findViewById(R.id.view_pager);
        // Index 1 is the tab for type-2 goods, as the goods list test shows.
        tabs.setCurrentItem(1);
        pass(500);
        page.getView().findViewById(R.id.sell_goods).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddGoodsActivity.class.getName(), next.getComponent().getClassName());
        // The type is read as an int extra, with 0 as the default if it is missing.
        assertEquals(2, next.getIntExtra("type", 0));
        AddGoodsActivity add = Robolectric.buildActivity(AddGoodsActivity.class, next).setup().get();
        typeText(add, R.id.et_goods_name, "洗车");
        typeText(add, R.id.et_price, "30");
        // For this type a name and price are enough to save; no count is typed, unlike the type-1
        // add test.
        add.findViewById(R.id.tv_confirm).performClick();
        waitUntil(add::isFinishing);
        assertEquals("2", server.state.goods.get(0).get("type"));
    }
}
