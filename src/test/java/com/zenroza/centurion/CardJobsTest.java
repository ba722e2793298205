/*
 * Drives the app's card, coupon, channel-code and one-price screens under Robolectric against the
 * in-process backend of BackendTestBase, checking both what the screens show and what the server's
 * state holds afterwards. Each test seeds server.state with the private builders, builds an
 * activity, and waits with list, confirm and waitUntil while replies arrive. It then reads either
 * view text or the seeded maps, which stay the objects the server holds, so edits made by the
 * server show in them. A screen that another screen would open is built from the Intent that next
 * takes from the launching activity, and pickers' answers are fed back with receiveResult.
 */
package com.zenroza.centurion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenroza.centurion.activity.card.AddCardActivity;
import com.zenroza.centurion.activity.card.CardHolderActivity;
import com.zenroza.centurion.activity.card.CardManageActivity;
import com.zenroza.centurion.activity.card.CardRechargeRecordActivity;
import com.zenroza.centurion.activity.card.CardScopeActivity;
import com.zenroza.centurion.activity.card.ChangeCardActivity;
import com.zenroza.centurion.activity.card.RechargeCardActivity;
import com.zenroza.centurion.activity.card.SelectedCardActivity;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.activity.coupon.AddCouponActivity;
import com.zenroza.centurion.activity.coupon.BillingCouponActivity;
import com.zenroza.centurion.activity.coupon.CouponHolderActivity;
import com.zenroza.centurion.activity.coupon.CouponManageActivity;
import com.zenroza.centurion.activity.coupon.SelectedCouponActivity;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.activity.channel.AddChannelCodeActivity;
import com.zenroza.centurion.activity.channel.ChannelCodeDetailsActivity;
import com.zenroza.centurion.activity.channel.ChannelCodeManageActivity;
import com.zenroza.centurion.activity.set.BuyChannelVersionActivity;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.activity.card.OnePriceActivity;
import com.zenroza.centurion.activity.card.OnePriceDetailsActivity;
import com.zenroza.centurion.activity.member.SingleSelectedMemberActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalEditView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Map;

import backend.State;

/** The jobs of member cards, coupons, channel codes and one-price cards, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest extends BackendTestBase {

    /**
     * Runs before each test, after the base class has started the backend; the boss gets one shop,
     * so shop.id is set for every seed builder below, all of which read it.
     */
    @Before
    public void signIn() {
        signInBoss("13800000009", true);
        // Stored before any activity is built, so every screen in these tests starts with the
        // manager preference at "1".
        UserPrefs.setIsManager(app, "1");
    }

    // ----- seeding the server, standing for data other screens made -----

    private Map<String, Object> card(String type, String name, String discount, String worth, String totalCount,
                                     String sellPrice) {
        // All values are strings, numbers included: type "1" goes with a discount such as "0.85",
        // type "2" with a worth and a use count, and sellPrice is the opening fee that decides
        // whether sending the card goes through payment.
        Map<String, Object> card = record("id", server.state.newId(), "shopId", shop.id, "cardType", type,
                "cardName", name, "useRange", "0", "validDay", "30", "cardStyleId", "cs1", "styleUrl", "",
                "discount", discount, "worth", worth, "totalCount", totalCount, "remarks", "",
                "sellPrice", sellPrice, "createTime", "0");
        // The returned map is the object stored in server.state.cards, so a test holding it sees
        // any change the server makes to that card.
        server.state.cards.put((String) card.get("id"), card);
        return card;
    }

    private Map<String, Object> member(String name, String phone) {
        Map<String, Object> member = record("id", server.state.newId(), "shopId", shop.id, "name", name,
                "phone", phone, "avatar", "");
        // Members go into a list, not a keyed map, so the order of seeding is the order the server
        // keeps.
        server.state.members.add(member);
        return member;
    }

    private Map<String, Object> holds(Map<String, Object> member, Map<String, Object> card, String balance) {
        // The held card copies the card's totalCount as its own, starts with nothing used and ends
        // one day (86400000 ms) from now, so it is still valid while the test runs; balance is
        // whatever the test passes.
        Map<String, Object> held = record("id", server.state.newId(), "memberId", member.get("id"),
                "shopId", shop.id, "cardId", card.get("id"), "balance", balance, "totalCount", card.get("totalCount"),
                "hasUsed", "0", "endTime", String.valueOf(System.currentTimeMillis() + 86400000L), "createTime", "0");
        server.state.memberCards.put((String) held.get("id"), held);
        return held;
    }

    /** Goods listed in the order seeded (the goods list puts the highest sortNum first). */
    private Map<String, Object> goods(String type, String name, String price) {
        // sortNum counts down from 1000 by the goods already seeded: the first gets 1000, the
        // second 999.
        Map<String, Object> goods = record("id", server.state.newId(), "shopId", shop.id, "type", type,
                "priceName", name, "price", price, "imgUrl", "", "prodNum", "10", "num", "1",
                "sortNum", String.valueOf(1000 - server.state.goods.size()));
        server.state.goods.add(goods);
        return goods;
    }

    /** A member's card as the member screens hand it on: the held card's id with its card's details. */
    private static CardData heldCard(Map<String, Object> held, Map<String, Object> card) {
        // Mixes two records: id, totalCount and balance come from the held card, name, type, worth
        // and sellPrice from the card itself, so a screen given this acts on the held card's id.
        CardData data = new CardData();
        data.setId((String) held.get("id"));
        data.setCardName((String) card.get("cardName"));
        data.setCardType((String) card.get("cardType"));
        data.setWorth((String) card.get("worth"));
        data.setTotalCount((String) held.get("totalCount"));
        data.setBalance((String) held.get("balance"));
        data.setSellPrice((String) card.get("sellPrice"));
        return data;
    }

    private static void clickMenu(Activity activity, String menu) {
        // Looks for the menu by its text inside the title bar only, then lets 600 ms pass on the
        // main looper so the next click is not swallowed by the double-click guard.
        clickText(activity.findViewById(R.id.mTitleView), menu);
        pass(600);
    }


    /**
     * Depth-first search returning the first NumberPicker in child order; in the date dialog the
     * test takes that first wheel to be the year.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for any leaf that is not a picker, so a tree with no wheel at all gives null.
        return null;
    }

    private Map<String, Object> channel(String name, Map<String, Object> card) {
        // channelNum joins "C", the shop id and a fresh id, so for shop id 7 and new id 12 it is
        // "C7-12", distinct per seed; status starts at "0", which turning the code off changes to
        // "1", and bizCardId is empty when no card is bound.
        Map<String, Object> channel = record("id", server.state.newId(), "shopId", shop.id, "channelName", name,
                "channelNum", "C" + shop.id + "-" + server.state.newId(), "status", "0",
                "bizCardId", card == null ? "" : card.get("id"), "bizCouponId", "", "targetUrl", "", "createTime", "0");
        server.state.channels.put((String) channel.get("id"), channel);
        return channel;
    }

    private void scanned(Map<String, Object> channel, Map<String, Object> member, String convert) {
        // One scan per call; convert "1" and "0" both count among the channel's scans in the list
        // test.
        server.state.channelScans.add(record("channelId", channel.get("id"), "bizUserId", member.get("id"),
                "name", member.get("name"), "avatar", "", "hide", "0", "convert", convert, "createTime", "0"));
    }

    // ----- screen helpers -----

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Waits for an adapter holding exactly rows items, so a test expecting 1 row times out if
        // the server sends 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // The list is measured and laid out by hand at 1080 by 4000 pixels so RecyclerView binds
        // view holders for its rows, which row needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows bound by the last layout have a holder; a position beyond what 4000 pixels
        // hold, or a list not laid out by list, gives null and fails naming the row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the prompt, checks the expected words, and presses confirm; it does not wait for
     * the request the confirmation sends, which callers do with waitUntil or shownError.
     */
    private static void confirm(String message) {
        waitUntil(() -> showing(PromptDialog.class) != null);
        PromptDialog dialog = showing(PromptDialog.class);
        // Title and body are joined before the check, so the expected words may sit in either.
        String shown = text(dialog.getWindow().getDecorView(), R.id.dialog_message_title)
                + text(dialog.getWindow().getDecorView(), R.id.dialog_message_text);
        assertTrue(shown, shown.contains(message));
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
    }

    /** Clicks a view, then lets the click guards re-open as a person's next tap would find them. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        pass(600);
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole tree under root for views showing the text; the assertion names the
        // text when nothing is found.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty());
        // Only the first match, in search order, is clicked, and unlike click no looper time
        // passes afterwards.
        found.get(0).performClick();
    }

    private static Intent next(Activity activity, Class<?> type) {
        // getNextStartedActivity takes the intent off the activity's record of started screens, so
        // calling next twice for one start fails the second time with "no screen started".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static MemberData memberData(Map<String, Object> member) {
        // Only id and name are set; the tests build the member picker's result from this instead
        // of running the picker.
        MemberData data = new MemberData();
        data.setId((String) member.get("id"));
        data.setName((String) member.get("name"));
        return data;
    }

    // ----- J1-J6 member cards -----

    @Test
    public void cardListShowsTheShopsCardsWithHolderCounts() {
        // Discount "0.85" shows as "8.5折", ten times the stored value; the count card worth 100
        // for 10 uses shows "¥100/10次" and its sellPrice 20 as the fee; only the discount card has
        // a holder, so the counts read 1 and 0.
        Map<String, Object> discount = card("1", "金卡", "0.85", "0", "0", "0");
        card("2", "洗车卡", "0", "100", "10", "20");
        holds(member("张三", "13900000001"), discount, "0");

        // setup() takes the activity through create, start and resume, which sends the list
        // request; list then waits for both rows.
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView, 2);
        assertEquals("金卡", text(row(list, 0), R.id.tv_card_type));
        assertEquals("8.5折", text(row(list, 0), R.id.tv_discount));
        assertEquals("1人使用", text(row(list, 0), R.id.tv_use_num));
        assertEquals("¥100/10次", text(row(list, 1), R.id.tv_discount));
        assertEquals("开卡费:20元", text(row(list, 1), R.id.tv_money));
        assertEquals("0人使用", text(row(list, 1), R.id.tv_use_num));
    }

    @Test
    public void deletingAnUnusedCardRemovesItEverywhere() {
        Map<String, Object> card = card("4", "一物一价卡", "0", "0", "0", "0");
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView, 1);
        // The row's edit button leads straight to the delete prompt for this card.
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        confirm("确定删除该会员卡？");
        // The list empties only once the server's delete reply is handled; the checks after it
        // confirm the card is gone from the server as well.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.state.cards.isEmpty());
        assertTrue(!server.state.cards.containsKey(card.get("id")));
    }

    @Test
    public void sendingAFreeCardBindsItToThePickedMember() {
        // sellPrice "0" lets sending go straight to binding, unlike the fee card in the next test.
        card("1", "金卡", "0.9", "0", "0", "0");
        Map<String, Object> member = member("李四", "13900000002");
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView, 1);
        row(list, 0).findViewById(R.id.tv_share).performClick();
        Intent picker = next(activity, SingleSelectedMemberActivity.class);
        // The picker screen is not run; its answer is handed back as it would be after a tap on
        // the member.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("memberData", memberData(member)));
        confirm("绑定会员卡");
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state.memberCards.size());
        assertEquals(member.get("id"), server.state.memberCards.values().iterator().next().get("memberId"));
        // The 100 ms let the screen reload after the bind, and calling list again lays out fresh
        // rows that now show one holder.
        pass(100);
        assertEquals("1人使用", text(row(list(activity, R.id.recyclerView, 1), 0), R.id.tv_use_num));
    }

    @Test
    public void aCardWithAFeeGoesToPaymentFirstAndStaysUnboundUnpaid() {
        // A sellPrice of 50 sends the flow to the fee payment screen with "cardFee" "50"; after
        // 500 ms the server still holds no held card, so nothing is bound before payment.
        card("1", "金卡", "0.9", "0", "0", "50");
        Map<String, Object> member = member("李四", "13900000002");
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView, 1);
        row(list, 0).findViewById(R.id.tv_share).performClick();
        Intent picker = next(activity, SingleSelectedMemberActivity.class);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("memberData", memberData(member)));
        confirm("绑定会员卡");
        Intent pay = next(activity, PayCardFeeActivity.class);
        assertEquals("50", pay.getStringExtra("cardFee"));
        pass(500);
        assertTrue(server.state.memberCards.isEmpty());
    }

    @Test
    public void cardHoldersListsTheMembersHoldingTheCard() {
        // Seeded first, the count card is row 0, so clicking that row opens the holders of this
        // card rather than the discount card seeded after it.
        Map<String, Object> card = card("2", "洗车卡", "0", "100", "10", "0");
        holds(member("王五", "13900000003"), card, "100");
        card("1", "金卡", "0.9", "0", "0", "0");
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        RecyclerView cards = list(activity, R.id.recyclerView, 2);
        row(cards, 0).findViewById(R.id.ll_content).performClick();
        Intent open = next(activity, CardHolderActivity.class);

        // Built from the very intent the manage screen started, so the holders screen gets the
        // card's extras as in the app.
        CardHolderActivity holders = Robolectric.buildActivity(CardHolderActivity.class, open).setup().get();
        assertEquals("洗车卡", ((TextView) holders.findViewById(R.id.mTvCardName)).getText().toString());
        RecyclerView list = list(holders, R.id.mRecyclerView, 1);
        assertEquals("王五", text(row(list, 0), R.id.tv_name));
        assertEquals("13900000003", text(row(list, 0), R.id.tv_phone));
    }

    @Test
    public void addCardCreatesADiscountCardThatTheListShows() {
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // The style pager fills from the server; the test waits for four style pages, with the
        // one-price type chosen at first.
        android.support.v4.view.ViewPager styles = activity.findViewById(R.id.mViewPager);
        waitUntil(() -> styles.getAdapter().getCount() == 4);
        assertTrue(checked(activity, R.id.mRbOnePrice));

        click(activity, R.id.mRbDiscountCard);
        click(activity, R.id.mTvFinish);
        // Finishing with the discount type chosen but no discount entered stops at a toast before
        // any request.
        assertEquals("折扣不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.mEtDiscounted)).setText("85");
        ((GlobalEditView) activity.findViewById(R.id.mItemCardName)).getmEtRight().setText("银卡");
        // The service picker answers RESULT_OK with no data, leaving the scope unlimited, which is
        // then stored as useRange "0".
        click(activity, R.id.mItemService);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(goods, Activity.RESULT_OK, null);
        // The date dialog is confirmed as it opens, and the test expects that preset choice to be
        // saved as validDay "7".
        click(activity, R.id.mItemDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "确定");
        click(activity, R.id.mTvFinish);
        confirm("确定生成会员卡");
        waitUntil(activity::isFinishing);

        assertEquals(1, server.state.cards.size());
        Map<String, Object> card = server.state.cards.values().iterator().next();
        assertEquals("1", card.get("cardType"));
        assertEquals("银卡", card.get("cardName"));
        // The 85 typed into the discount field is stored as "0.85", i.e. divided by 100.
        assertEquals("0.85", card.get("discount"));
        assertEquals("0", card.get("useRange"));
        assertEquals("7", card.get("validDay"));
        // With the style pager left untouched, the saved style id is expected to be "cs1".
        assertEquals("cs1", card.get("cardStyleId"));
    }

    @Test
    public void cardScopeEditSavesThePickedServices() {
        Map<String, Object> card = card("1", "金卡", "0.9", "0", "0", "0");
        // Seeded in this order, the wash service is row 0 in the scope editor's goods list.
        Map<String, Object> wash = goods("2", "洗车", "30");
        goods("2", "打蜡", "80");
        CardManageActivity manage = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        row(list(manage, R.id.recyclerView, 1), 0).findViewById(R.id.ll_content).performClick();
        CardHolderActivity holders = Robolectric.buildActivity(CardHolderActivity.class,
                next(manage, CardHolderActivity.class)).setup().get();
        // The holders screen's menu opens the card's scope screen with the card's extras.
        clickMenu(holders, "适用范围");
        Intent open = next(holders, CardScopeActivity.class);

        CardScopeActivity scope = Robolectric.buildActivity(CardScopeActivity.class, open).setup().get();
        TextView unlimited = scope.findViewById(R.id.tv_unlimited_scope);
        // Before editing, an unlimited card shows a non-empty unlimited-scope label and no
        // select-all bar; the edit menu then shows the bar.
        assertTrue(unlimited.isShown() && unlimited.getText().length() > 0);
        assertTrue(!scope.findViewById(R.id.layout_all_select).isShown());
        clickMenu(scope, "编辑");
        assertTrue(scope.findViewById(R.id.layout_all_select).isShown());
        RecyclerView services = list(scope, R.id.goods_recycler, 2);
        // Picking row 0 alone and finishing saves that one service's id as the card's useRange,
        // read here from the seeded map.
        row(services, 0).findViewById(R.id.ll_action).performClick();
        click(scope, R.id.tv_finish);
        waitUntil(() -> scope.findViewById(R.id.scope_recycler).getVisibility() == View.VISIBLE);
        assertEquals(wash.get("id"), card.get("useRange"));

        // Leaving by back returns RESULT_OK with the saved scope as GoodsData under
        // "cardScopeList", first entry the wash service.
        scope.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(scope).getResultCode());
        ArrayList<?> returned = (ArrayList<?>) shadowOf(scope).getResultIntent().getSerializableExtra("cardScopeList");
        assertEquals("洗车", ((GoodsData) returned.get(0)).getPriceName());
    }

    @Test
    public void changeCardMovesTheHeldCardToThePickedCard() {
        Map<String, Object> gold = card("1", "金卡", "0.9", "0", "0", "0");
        Map<String, Object> silver = card("1", "银卡", "0.95", "0", "0", "0");
        Map<String, Object> held = holds(member("赵六", "13900000004"), gold, "88");
        // The screen takes the member's held cards as a list plus the index of the one to change;
        // here one card at index 0, whose balance 88 fills the amount field.
        ArrayList<CardData> cards = new ArrayList<>();
        cards.add(heldCard(held, gold));
        Intent intent = new Intent(app, ChangeCardActivity.class).putExtra("cardLists", cards).putExtra("cardIndex", 0);
        ChangeCardActivity change = Robolectric.buildActivity(ChangeCardActivity.class, intent).setup().get();
        assertEquals("88", ((EditText) change.findViewById(R.id.et_money)).getText().toString());

        // Confirming before a new card is picked stops at a toast.
        click(change, R.id.tv_confirm);
        assertEquals("请选择新会员卡", ShadowToast.getTextOfLatestToast());
        click(change, R.id.item_new_card);
        Intent pick = next(change, SelectedCardActivity.class);
        SelectedCardActivity picker = Robolectric.buildActivity(SelectedCardActivity.class, pick).setup().get();
        // The picker lists both discount cards; row 1 is the second seeded, the target, and
        // tapping it finishes the picker with that card under "cardData".
        RecyclerView list = list(picker, R.id.rv_content, 2);
        row(list, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("银卡", ((CardData) shadowOf(picker).getResultIntent().getSerializableExtra("cardData")).getCardName());
        // The picker's own result intent is handed to the change screen, so the new card arrives
        // exactly as the picker built it.
        shadowOf(change).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) change.findViewById(R.id.et_money)).setText("");
        // With the prefilled amount cleared, confirming asks for a balance; 60 then becomes the
        // new balance.
        click(change, R.id.tv_confirm);
        assertEquals("请填写余额", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_money)).setText("60");
        click(change, R.id.tv_confirm);
        confirm("换卡确认");
        waitUntil(change::isFinishing);
        assertEquals("换卡成功", ShadowToast.getTextOfLatestToast());
        // The held card keeps its id but now points at the target card with balance 60, edits the
        // server made to the seeded map.
        assertEquals(silver.get("id"), held.get("cardId"));
        assertEquals("60", held.get("balance"));
    }

    @Test
    public void rechargeAddsCountsAndTheRecordListShowsIt() {
        Map<String, Object> wash = card("2", "洗车卡", "0", "100", "10", "0");
        Map<String, Object> member = member("孙七", "13900000005");
        Map<String, Object> held = holds(member, wash, "100");
        ArrayList<CardData> cards = new ArrayList<>();
        cards.add(heldCard(held, wash));
        // The recharge screen needs the member id as well as the held cards and the index of the
        // one to top up.
        Intent intent = new Intent(app, RechargeCardActivity.class).putExtra("memberId", (String) member.get("id"))
                .putExtra("cardLists", cards).putExtra("cardIndex", 0);
        RechargeCardActivity recharge = Robolectric.buildActivity(RechargeCardActivity.class, intent).setup().get();
        // Payment starts on the first option and recharge by count; clicking the count button
        // again leaves it chosen, and cash is then picked.
        assertTrue(checked(recharge, R.id.rb_wechat) && checked(recharge, R.id.rb_count));
        click(recharge, R.id.rb_count);
        click(recharge, R.id.rb_cash);
        click(recharge, R.id.tv_confirm);
        assertEquals("请填写充值次数", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_count)).setText("5");
        // 5 uses on a card worth 100 for 10 uses cost 100 / 10 × 5 = 50, shown before anything is
        // sent.
        assertEquals("50", ((TextView) recharge.findViewById(R.id.tv_money)).getText().toString());
        click(recharge, R.id.tv_confirm);
        confirm("确认充值50元？");
        waitUntil(recharge::isFinishing);
        // After the recharge the held count is 10 + 5 = 15 and the server has one recharge log.
        assertEquals("15", held.get("totalCount"));
        assertEquals(1, server.state.rechargeLogs.size());

        // The recharge screen's menu opens its record list, which shows the card just topped up.
        clickMenu(recharge, "充值记录");
        CardRechargeRecordActivity records = Robolectric.buildActivity(CardRechargeRecordActivity.class,
                next(recharge, CardRechargeRecordActivity.class)).setup().get();
        RecyclerView list = list(records, R.id.recyclerView, 1);
        assertEquals("洗车卡", text(row(list, 0), R.id.tv_card_type));
    }

    // ----- J13-J19 coupons -----

    @Test
    public void couponListShowsAmountsAndHowManyWereSent() {
        // 20 off from 100, given once out of totalSend 10, so the row shows 20, 1 received and 10
        // in all.
        Map<String, Object> coupon = coupon("20", "100", IN_A_MONTH);
        given(member("周八", "13900000006"), coupon);
        CouponManageActivity activity = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recycler_view, 1);
        assertEquals("20", text(row(list, 0), R.id.tv_coupon_value));
        assertEquals("1", text(row(list, 0), R.id.tv_coupon_receive_count));
        assertEquals("10", text(row(list, 0), R.id.tv_coupon_receive_sum));
    }

    @Test
    public void deletingAnUnsentCouponRemovesIt() {
        // The coupon is given to no one, so its delete goes through.
        coupon("20", "0", IN_A_MONTH);
        CouponManageActivity activity = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recycler_view, 1);
        row(list, 0).findViewById(R.id.tv_coupon_delete).performClick();
        confirm("确定删除该优惠券吗？");
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.state.coupons.isEmpty());
    }

    @Test
    public void sendingACouponGivesItToThePickedMember() {
        Map<String, Object> coupon = coupon("20", "0", IN_A_MONTH);
        Map<String, Object> member = member("吴九", "13900000007");
        CouponManageActivity activity = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recycler_view, 1);
        // The share icon of the row opens the member picker, whose answer is faked below.
        row(list, 0).findViewById(R.id.iv_coupon_cancel_share).performClick();
        Intent picker = next(activity, SingleSelectedMemberActivity.class);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("memberData", memberData(member)));
        confirm("赠送优惠券");
        waitUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The only given coupon must link the picked member and the sent coupon.
        Map<String, Object> held = server.state.memberCoupons.values().iterator().next();
        assertEquals(member.get("id"), held.get("memberId"));
        assertEquals(coupon.get("id"), held.get("couponId"));
    }

    @Test
    public void couponHoldersListsTheMembersGivenTheCoupon() {
        Map<String, Object> coupon = coupon("20", "0", IN_A_MONTH);
        given(member("郑十", "13900000008"), coupon);
        CouponManageActivity manage = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
        row(list(manage, R.id.recycler_view, 1), 0).findViewById(R.id.ll_coupon_content).performClick();
        CouponHolderActivity holders = Robolectric.buildActivity(CouponHolderActivity.class,
                next(manage, CouponHolderActivity.class)).setup().get();
        RecyclerView list = list(holders, R.id.mRecyclerView, 1);
        assertEquals("郑十", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void addCouponCreatesADeductionCouponWithThreshold() {
        AddCouponActivity activity = Robolectric.buildActivity(AddCouponActivity.class).setup().get();
        android.support.v4.view.ViewPager styles = activity.findViewById(R.id.view_pager);
        waitUntil(() -> styles.getAdapter().getCount() == 4);
        // A new coupon starts as a deduction with no threshold, and finishing empty stops at a
        // toast for the amount.
        assertTrue(checked(activity, R.id.rb_deduction) && checked(activity, R.id.rb_unlimited));
        click(activity, R.id.tv_finish);
        assertEquals("请填写优惠金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_deduction)).setText("20");
        ((EditText) activity.findViewById(R.id.et_threshold)).setText("100");
        ((EditText) activity.findViewById(R.id.et_quantity)).setText("50");
        click(activity, R.id.item_date);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first wheel is taken as the year and moved on by one, so the expiry lands about a
        // year out.
        NumberPicker year = firstWheel(picker);
        year.setValue(year.getValue() + 1);
        clickText(picker, "确定");
        click(activity, R.id.tv_finish);
        confirm("确定生成优惠券");
        waitUntil(activity::isFinishing);

        Map<String, Object> coupon = server.state.coupons.values().iterator().next();
        assertEquals("1", coupon.get("type"));
        assertEquals("20", coupon.get("money"));
        assertEquals("100", coupon.get("fullMoney"));
        assertEquals("50", coupon.get("totalSend"));
        // With the style pager left untouched, the saved coupon style id is expected to be "qs1".
        assertEquals("qs1", coupon.get("couponStyleId"));
        // 300 days is 300 × 86400000 ms; a year ahead clears it with room to spare.
        assertTrue(Long.parseLong((String) coupon.get("expireTime")) > System.currentTimeMillis() + 300L * 86400000L);
    }

    @Test
    public void pickingACouponListsOnlyUnexpiredOnesAndReturnsTheTappedOne() {
        // One coupon expired a second ago and one runs a month; only the live one is listed, so
        // list waits for exactly one row.
        coupon("5", "0", System.currentTimeMillis() - 1000);
        coupon("20", "0", IN_A_MONTH);
        SelectedCouponActivity activity = Robolectric.buildActivity(SelectedCouponActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recycler_view, 1);
        row(list, 0).findViewById(R.id.ll_coupon).performClick();
        assertTrue(activity.isFinishing());
        CouponData picked = (CouponData) shadowOf(activity).getResultIntent().getSerializableExtra("couponData");
        assertEquals("20", picked.getMoney());
    }

    @Test
    public void billingSortsTheMembersCouponsByThresholdAndReturnsAUsableOne() {
        Map<String, Object> member = member("钱一", "13900000010");
        // With a total price of 50, the coupon with threshold 0 is usable and the one needing 100
        // is not, so each list holds one row.
        given(member, coupon("10", "0", IN_A_MONTH));
        given(member, coupon("30", "100", IN_A_MONTH));
        Intent intent = new Intent(app, BillingCouponActivity.class).putExtra("bizUserId", (String) member.get("id"))
                .putExtra("goodsList", new ArrayList<GoodsData>()).putExtra("totalPrice", "50");
        BillingCouponActivity activity = Robolectric.buildActivity(BillingCouponActivity.class, intent).setup().get();
        RecyclerView usable = list(activity, R.id.can_use_recycler, 1);
        RecyclerView unusable = list(activity, R.id.not_can_use_recycler, 1);
        row(unusable, 0).findViewById(R.id.ll_coupon_content).performClick();
        assertEquals("使用门槛不符合要求", ShadowToast.getTextOfLatestToast());
        // The refused tap set off the click guard, so 600 ms pass before the usable row is tapped.
        pass(600);
        row(usable, 0).findViewById(R.id.ll_coupon_content).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("10", ((CouponData) shadowOf(activity).getResultIntent().getSerializableExtra("couponData")).getMoney());
    }

    // ----- J20-J24 channel codes -----

    @Test
    public void channelListShowsRemainingQuotaAndScanCounts() {
        // A quota of 5 with two codes seeded leaves 5 − 2 = 3, which the title shows as "3/5" once
        // the quota reply is handled.
        server.state.qrQuota.put(shop.id, 5);
        Map<String, Object> street = channel("地推", null);
        channel("海报", null);
        scanned(street, member("甲", "13900000011"), "1");
        scanned(street, member("乙", "13900000012"), "0");
        ChannelCodeManageActivity activity = Robolectric.buildActivity(ChannelCodeManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView, 2);
        assertEquals("地推", text(row(list, 0), R.id.tv_channel_name));
        // Both scans, converted or not, count for the first channel, whose count text holds 2.
        assertTrue(text(row(list, 0), R.id.tv_count).contains("2"));
        TextView title = ((com.zenroza.centurion.view.TitleView) activity.findViewById(R.id.mTitleView)).getTitleView();
        waitUntil(() -> title.getText().toString().equals("渠道二维码 (剩余：3/5条)"));
        // Tapping the title opens the screen for buying channel codes.
        title.performClick();
        next(activity, BuyChannelVersionActivity.class);
    }

    @Test
    public void addChannelCodeWithAFreeCard() {
        // A quota of 1 lets exactly one code be made.
        server.state.qrQuota.put(shop.id, 1);
        // The picker opened here lists one row, so of the two discount cards only the one without
        // a fee is offered, and it is what gets bound.
        card("1", "收费卡", "0.9", "0", "0", "10");
        Map<String, Object> free = card("1", "体验卡", "0.95", "0", "0", "0");
        AddChannelCodeActivity activity = Robolectric.buildActivity(AddChannelCodeActivity.class).setup().get();
        // Confirming without a channel name stops at a toast.
        click(activity, R.id.tv_confirm);
        assertEquals("请输入渠道名称", ShadowToast.getTextOfLatestToast());
        ((GlobalEditView) activity.findViewById(R.id.item_name)).getmEtRight().setText("门店海报");
        click(activity, R.id.item_member_card);
        Intent pick = next(activity, SelectedCardActivity.class);
        SelectedCardActivity picker = Robolectric.buildActivity(SelectedCardActivity.class, pick).setup().get();
        row(list(picker, R.id.rv_content, 1), 0).performClick();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(activity, R.id.tv_confirm);
        waitUntil(activity::isFinishing);
        assertEquals("渠道二维码创建成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> channel = server.state.channels.values().iterator().next();
        assertEquals("门店海报", channel.get("channelName"));
        assertEquals(free.get("id"), channel.get("bizCardId"));
    }

    @Test
    public void addChannelCodeBeyondTheBoughtQuotaShowsTheServersRefusal() {
        // No quota is seeded for the shop, so the server refuses; its message shows in a
        // MessageDialog, nothing is stored and the screen stays open.
        AddChannelCodeActivity activity = Robolectric.buildActivity(AddChannelCodeActivity.class).setup().get();
        ((GlobalEditView) activity.findViewById(R.id.item_name)).getmEtRight().setText("门店海报");
        click(activity, R.id.tv_confirm);
        waitUntil(() -> showing(MessageDialog.class) != null);
        assertEquals("渠道二维码数量已用完，请购买渠道码版本",
                text(showing(MessageDialog.class).getWindow().getDecorView(), R.id.dialog_message_text));
        assertTrue(server.state.channels.isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void channelDetailsTurnsOffUnbindsAndBindsACoupon() {
        Map<String, Object> card = card("1", "体验卡", "0.95", "0", "0", "0");
        // The channel starts bound to the card, so the details screen shows that card's name.
        Map<String, Object> channel = channel("地推", card);
        Map<String, Object> coupon = coupon("20", "0", IN_A_MONTH);
        ChannelCodeManageActivity manage = Robolectric.buildActivity(ChannelCodeManageActivity.class).setup().get();
        row(list(manage, R.id.recyclerView, 1), 0).performClick();
        ChannelCodeDetailsActivity details = Robolectric.buildActivity(ChannelCodeDetailsActivity.class,
                next(manage, ChannelCodeDetailsActivity.class)).setup().get();
        assertEquals("体验卡", ((TextView) details.findViewById(R.id.tv_member_card)).getText().toString());
        // After 100 ms of looper time the label has a width, so it has been laid out and not only
        // filled.
        pass(100);
        assertTrue(details.findViewById(R.id.tv_member_card).getWidth() > 0);

        // Turning the switch off sets the channel's status from "0" to "1" on the server.
        click(details, R.id.switch_button);
        waitUntil(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", channel.get("status"));

        // Unbinding empties both the label and the channel's bizCardId.
        click(details, R.id.tv_untied_card);
        TextView cardLabel = details.findViewById(R.id.tv_member_card);
        waitUntil(() -> cardLabel.getText().length() == 0);
        assertEquals("", channel.get("bizCardId"));

        // The coupon picker is not run; a CouponData with the seeded coupon's id, type "1" and
        // money "20" comes back as its answer.
        click(details, R.id.layout_coupon);
        Intent pick = next(details, SelectedCouponActivity.class);
        CouponData picked = new CouponData();
        picked.setId((String) coupon.get("id"));
        picked.setType("1");
        picked.setMoney("20");
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("couponData", picked));
        confirm("绑定优惠券");
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coupon.get("id"), channel.get("bizCouponId"));
        pass(100);
        assertTrue(details.findViewById(R.id.tv_coupon).getWidth() > 0);

        clickMenu(details, "分享");
        // Sharing needs a messaging app that the test device lacks, so the toast for its absence
        // is what is checked.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedChannelCodeDecodesToItsUrl() throws Exception {
        Map<String, Object> channel = channel("地推", null);
        // Storage permissions are granted so the save to public storage can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChannelCodeManageActivity manage = Robolectric.buildActivity(ChannelCodeManageActivity.class).setup().get();
        row(list(manage, R.id.recyclerView, 1), 0).performClick();
        ChannelCodeDetailsActivity details = Robolectric.buildActivity(ChannelCodeDetailsActivity.class,
                next(manage, ChannelCodeDetailsActivity.class)).setup().get();
        // Tapping the code area saves its image into a "centurion" folder under the public
        // Pictures directory; exactly one file is expected there.
        click(details, R.id.layout_code);

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "centurion").listFiles();
        assertEquals(1, saved.length);
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            image = BitmapFactory.decodeStream(in);
        }
        // The ARGB pixels are read row by row into one array for RGBLuminanceSource;
        // HybridBinarizer turns it into the black and white grid QRCodeReader decodes.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        // The code holds the server's base URL, the channel path and the seeded channelNum as its
        // query.
        assertEquals(server.baseUrl() + "/channel?channelNum=" + channel.get("channelNum"), code.getText());
    }

    @Test
    public void channelRecordsTabListsWhoScanned() {
        Map<String, Object> channel = channel("地推", null);
        scanned(channel, member("丙", "13900000013"), "1");
        ChannelCodeManageActivity manage = Robolectric.buildActivity(ChannelCodeManageActivity.class).setup().get();
        row(list(manage, R.id.recyclerView, 1), 0).performClick();
        ChannelCodeDetailsActivity details = Robolectric.buildActivity(ChannelCodeDetailsActivity.class,
                next(manage, ChannelCodeDetailsActivity.class)).setup().get();
        // The records tab is chosen by its text; 100 ms let the pager change pages before the list
        // is waited for.
        clickText(details.getWindow().getDecorView(), "详情记录");
        pass(100);
        RecyclerView list = list(details, R.id.recyclerView, 1);
        assertEquals("丙", text(row(list, 0), R.id.tv_name));
    }

    // ----- J11-J12 one-price cards -----

    @Test
    public void onePriceCardSetsAMemberPricePerItem() {
        card("1", "金卡", "0.9", "0", "0", "0");
        // Of the two cards only the type "4" one is listed, so one row whose texts include its
        // name.
        card("4", "会员价卡", "0", "0", "0", "0");
        goods("2", "洗车", "30");
        goods("1", "玻璃水", "10");
        OnePriceActivity cards = Robolectric.buildActivity(OnePriceActivity.class).setup().get();
        RecyclerView list = list(cards, R.id.recyclerView, 1);
        ArrayList<View> named = new ArrayList<>();
        row(list, 0).findViewsWithText(named, "会员价卡", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!named.isEmpty());
        row(list, 0).performClick();
        OnePriceDetailsActivity details = Robolectric.buildActivity(OnePriceDetailsActivity.class,
                next(cards, OnePriceDetailsActivity.class)).setup().get();
        // Both goods are listed; the first seeded, priced 30, is row 0 and shows that as its
        // original price.
        RecyclerView prices = list(details, R.id.recyclerView, 2);
        assertEquals("原价：30 元", text(row(prices, 0), R.id.tvPrice1));

        EditText price = row(prices, 0).findViewById(R.id.etPrice);
        // A member price of 0 is refused with a toast when the done key is pressed.
        price.setText("0");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("会员价格不能为0", ShadowToast.getTextOfLatestToast());

        // The list is laid out again and the row's field looked up afresh before the second entry,
        // rather than reusing the earlier EditText.
        price = row(list(details, R.id.recyclerView, 2), 0).findViewById(R.id.etPrice);
        price.setText("25");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 25 asks for confirmation and, once the server replies, is stored as a card price record
        // with price "25".
        confirm("确定将会员卡价修改为25元？");
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = server.state.cardPrices.values().iterator().next();
        assertEquals("25", saved.get("price"));
    }

    // ----- rules the jobs rest on -----

    private static String shownError() {
        // Waits for the server's refusal dialog and returns its message text.
        waitUntil(() -> showing(MessageDialog.class) != null);
        return text(showing(MessageDialog.class).getWindow().getDecorView(), R.id.dialog_message_text);
    }

    @Test
    public void aMemberCannotBeGivenTheSameCardTwice() {
        // The member already holds the card, so the bind is refused with the server's message and
        // there is still one held card.
        Map<String, Object> card = card("1", "金卡", "0.9", "0", "0", "0");
        Map<String, Object> member = member("李四", "13900000002");
        holds(member, card, "0");
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        row(list(activity, R.id.recyclerView, 1), 0).findViewById(R.id.tv_share).performClick();
        shadowOf(activity).receiveResult(next(activity, SingleSelectedMemberActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("memberData", memberData(member)));
        confirm("绑定会员卡");
        assertEquals("该会员已拥有此会员卡", shownError());
        assertEquals(1, server.state.memberCards.size());
    }

    @Test
    public void aCardWithHoldersCannotBeDeleted() {
        // One holder keeps the card: delete is refused, the row stays and the server still has the
        // card.
        Map<String, Object> card = card("1", "金卡", "0.9", "0", "0", "0");
        holds(member("李四", "13900000002"), card, "0");
        CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.recyclerView, 1);
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        confirm("确定删除该会员卡？");
        assertEquals("该会员卡已有会员使用，无法删除", shownError());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(server.state.cards.containsKey(card.get("id")));
    }

    @Test
    public void aCouponCannotBeSentBeyondItsIssuedQuantity() {
        Map<String, Object> coupon = coupon("20", "0", IN_A_MONTH);
        // totalSend is cut to 1 on the map the server holds, and that one is already given, so a
        // second send is refused and the given count stays 1.
        coupon.put("totalSend", "1");
        given(member("甲", "13900000011"), coupon);
        Map<String, Object> member = member("乙", "13900000012");
        CouponManageActivity activity = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
        row(list(activity, R.id.recycler_view, 1), 0).findViewById(R.id.iv_coupon_cancel_share).performClick();
        shadowOf(activity).receiveResult(next(activity, SingleSelectedMemberActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("memberData", memberData(member)));
        confirm("赠送优惠券");
        assertEquals("优惠券已发完", shownError());
        assertEquals(1, server.state.memberCoupons.size());
    }
}
