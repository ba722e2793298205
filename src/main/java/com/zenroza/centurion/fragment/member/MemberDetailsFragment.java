/*
 * Shows one member's profile, their membership cards in a swipeable pager and three consumption
 * tabs, and runs card and coupon actions against the shop backend. Each time the fragment becomes
 * visible it posts the member-details request. The response fills the header views, refills
 * cardList in place and picks selectedCardIndex, and onFinish then refreshes the pager and scrolls
 * it to that index. selectedCardIndex is shared state: the page listener moves it, and the
 * repurchase, recharge, transfer and destroy actions all act on the card at that index. Issuing a
 * card or coupon is a chain of pick screen, confirmation dialog, an optional fee payment screen,
 * and then the POST, with request codes 1, 2 and 3 routing each result back through
 * onActivityResult.
 */
package com.zenroza.centurion.fragment.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.ChangeCardActivity;
import com.zenroza.centurion.activity.card.RechargeCardActivity;
import com.zenroza.centurion.activity.card.SelectedCardActivity;
import com.zenroza.centurion.activity.coupon.SelectedCouponActivity;
import com.zenroza.centurion.activity.member.MemberInfoActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.adapter.CardPagerAdapter;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.MemberDetailsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.card.ChangeCardFragment;
import com.zenroza.centurion.fragment.card.RechargeCardFragment;
import com.zenroza.centurion.fragment.card.SelectedCardFragment;
import com.zenroza.centurion.fragment.coupon.SelectedCouponFragment;
import com.zenroza.centurion.fragment.shop.PayCardFeeFragment;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.view.NoScrollViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class MemberDetailsFragment extends BaseFragment {
    @BindView(R.id.layout_head)
    LinearLayout mLayoutHead;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_referrer)
    TextView mTvReferrer;

    @BindView(R.id.layout_send_coupon)
    FrameLayout mLayoutSendCoupon;
    @BindView(R.id.layout_send_card)
    FrameLayout mLayoutSendCard;
    @BindView(R.id.tv_emp_name)
    TextView mTvEmpName;
    @BindView(R.id.card_pager)
    ViewPager mCardPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Member whose details are shown. It is sent as bizUserId on the details and issue requests
     * and passed to the three tab fragments. It stays null when the fragment was built without
     * arguments.
     */
    private String memberId;
    /**
     * Card to preselect. bindMemberDetails only consults it while selectedCardIndex is still -1,
     * so it affects the first load and not the ones after.
     */
    private String cardId;

    /**
     * Index into cardList of the card that the pager buttons, transfer and destroy act on. -1
     * means no card is selected, which is the starting value and the value set whenever the member
     * has no cards.
     */
    private int selectedCardIndex = -1;
    /**
     * Id of the card picked under request code 1. It is held while the fee screen runs, and
     * request code 2 later hands it to sendCard.
     */
    private String pendingCardId;

    /**
     * Created in initCardPager over cardList, and refreshed with notifyDataSetChanged after each
     * reload, transfer or destroy.
     */
    private CardPagerAdapter cardAdapter;

    /**
     * Created once in initCardPager and afterwards only cleared, refilled or shrunk in place, so
     * the list handed to the adapter is the one these methods change.
     */
    private ArrayList<CardData> cardList;

    /**
     * Set from the last successful details response and null until then. That is why the header
     * and phone taps return early before the first load finishes.
     */
    private MemberData member;

    /**
     * Stores only memberId, so cardId stays null and each details load selects the first card.
     */
    public static MemberDetailsFragment newInstance(String userId) {
        MemberDetailsFragment fragment = new MemberDetailsFragment();

        Bundle args = new Bundle();
        args.putString("memberId", userId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Also stores cardId, so the first load scrolls the pager to that card when the member holds
     * it.
     */
    public static MemberDetailsFragment newInstanceWithCard(String memberId, String cardId) {
        MemberDetailsFragment fragment = new MemberDetailsFragment();

        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        args.putString("cardId", cardId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_details;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With no arguments, both ids keep their null defaults.
        if (getArguments() != null) {
            memberId = getArguments().getString("memberId");
            cardId = getArguments().getString("cardId");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // initCardPager creates cardAdapter, which initTitleListener needs when it calls
        // setClickListener. initTabs reads memberId, which initData has already set.
        initCardPager();
        initTabs();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mCardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index in step with the card on screen, so the buttons act on the card
                // the user swiped to. Later reloads that carry a cardId keep this value.
                selectedCardIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Repurchase opens the card change and recharge the recharge screen; both pass the whole
        // cardList plus selectedCardIndex. Tablets show the screen inside layout_content and
        // phones open an activity. Charge transfers the card and lock destroys it.
        cardAdapter.setClickListener(new CardPagerAdapter.CardClickListener() {

            @Override
            public void onRepurchaseButtonClick(int position) {
                // 换卡
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_content,
                            ChangeCardFragment.newInstance(cardList, selectedCardIndex), true);
                } else {
                    ChangeCardActivity.start(context, cardList, selectedCardIndex);
                }
            }

            @Override
            public void onChargeButtonClick(int position) {
                // 转卡
                showTransferDialog();
            }

            @Override
            public void onRechargeButtonClick(int position) {
                // 充值
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_content,
                            RechargeCardFragment.newInstance(memberId, cardList, selectedCardIndex), true);
                } else {
                    RechargeCardActivity.start(context, memberId, cardList, selectedCardIndex);
                }
            }

            @Override
            public void onLockedButtonClick(int position) {
                // 销卡
                destroyCard();
            }
        });

    }


    /**
     * Shows the selected card's name in the question and clears the input. Whatever is typed goes
     * unchanged to transferCard as the receiving member's phone number.
     */
    private void showTransferDialog() {
        InputDialog dialog = getProgressDialog();
        dialog.setMessage("确定转出“" + cardList.get(selectedCardIndex).getCardName() + "”?");
        dialog.setHint("请输入接收人的手机号码");
        dialog.setInputText("");
        dialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onSubmit(String account) {
                transferCard(account);
            }
        });
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // 获取会员详情
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        // Credentials come from UserPrefs on every call. NO_CACHE makes each load go to the
        // network, and tagging the request with this fragment groups it with the other requests
        // sent from here.
        OkGo.<AppResponse<MemberDetailsData>>post(ApiUrl.withBaseUrl("/auth/biz/user/userInfo"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", memberId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<MemberDetailsData>>() {
                    @Override
                    public void onError(Response<AppResponse<MemberDetailsData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<MemberDetailsData>> response) {
                        // The returned data goes to bindMemberDetails, which fills the views and
                        // chooses selectedCardIndex before onFinish runs.
                        bindMemberDetails(response.body().getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // onFinish runs after success and error alike, so the adapter is refreshed
                        // even when the load failed.
                        cardAdapter.notifyDataSetChanged();

                        if (unbinder == null) {
                            return;
                        }

                        // Scrolls to the index chosen in bindMemberDetails. For example, with
                        // cards A, B and C and cardId equal to B's id, a first load sets the index
                        // to 1 and the pager opens on B.
                        if (selectedCardIndex != -1) {
                            mCardPager.setCurrentItem(selectedCardIndex);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_phone, R.id.layout_head, R.id.layout_send_card, R.id.layout_send_coupon})
    public void onViewClicked(View view) {
        // Taps that ClickUtils.isFastClick flags for this view id are dropped before any screen
        // opens or any request is sent.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_head:
                // 查看完整资料
                if (member == null) {
                    return;
                }
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_content,
                            MemberInfoFragment.newInstance(member), true);
                } else {
                    MemberInfoActivity.start(context, member);
                }
                break;
            case R.id.layout_send_card:
                // 发卡
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = SelectedCardFragment.newInstance(false);
                    // Request code 1 marks a card pick. The phone branch below passes the same
                    // code, so both routes end in the case 1 branch of onActivityResult.
                    fragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.layout_content,
                            false, true);
                } else {
                    SelectedCardActivity.start(this, context, 1, false);
                }
                break;
            case R.id.layout_send_coupon:
                // 发放优惠券
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = SelectedCouponFragment.newInstance();
                    // Request code 3 marks a coupon pick, and the phone branch uses the same code.
                    fragment.setTarget(this, 3);
                    FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.layout_content,
                            false, true);
                } else {
                    SelectedCouponActivity.startForResult(this, context, 3);
                }
                break;
            case R.id.tv_phone:
                // 打电话
                if (member == null) {
                    return;
                }
                // A member with no phone number makes the tap do nothing.
                String tel = member.getPhone();
                if (TextUtils.isEmpty(tel)) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Issues the given card to memberId as bizCardId. It is reached either directly from the bind
     * dialog when there is nothing to pay, or after the fee screen returns under request code 2.
     */
    private void sendCard(String cardId) {
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/sendCard"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", memberId)
                .params("bizCardId", cardId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在发卡...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "发卡成功");
                        // Reloads the member so the new card appears in the pager.
                        // bindMemberDetails keeps the current selectedCardIndex when a cardId was
                        // given, and resets it to 0 otherwise.
                        onDataReady();
                    }
                });
    }

    /**
     * Issues the chosen coupon to memberId once the send-coupon dialog is confirmed.
     */
    private void sendCoupon(String couponId) {
        // 发放优惠券
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/sendCoupon"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", memberId)
                .params("bizCouponId", couponId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在发优惠券...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // Unlike sendCard, no reload follows, so the header and cards stay as they
                        // were.
                        ToastUtils.showSuccess(context, "发优惠券成功");
                    }
                });
    }

    /**
     * Transfers the card at selectedCardIndex to the member with the given phone number. The card
     * goes as userCardId, so the index must point into cardList when the dialog is submitted.
     */
    private void transferCard(String account) {
        // 转卡
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/turnCard"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("phone", account)
                .params("userCardId", cardList.get(selectedCardIndex).getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在转卡...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "转卡成功");

                        // Updates the list locally instead of reloading, and the pager is hidden
                        // once the last card is gone. selectedCardIndex is left unchanged.
                        cardList.remove(selectedCardIndex);
                        cardAdapter.notifyDataSetChanged();

                        if (cardList.isEmpty()) {
                            mCardPager.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled pick or payment ends here and data is
        // never read.
        if (resultCode == 0) {
            return;
        }

        switch (requestCode) {
            case 1:
                // The card pick screen returns the chosen card as a Serializable under cardData.
                // Its id is kept for a later request code 2.
                CardData member = (CardData) data.getSerializableExtra("cardData");

                this.pendingCardId = member.getId();
                // 绑定会员卡
                showBindCardDialog(member);
                break;
            case 2:
                // The payment screen's result carries no card, so the id saved under request code
                // 1 decides which card is issued.
                sendCard(pendingCardId);
                break;
            case 3:
                // The coupon pick screen returns the coupon under couponData. Nothing is sent
                // until the dialog is confirmed.
                CouponData coupon = (CouponData) data.getSerializableExtra("couponData");
                showSendCouponDialog(coupon);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirmation text from the coupon's type and the loaded member's name, then sends
     * the coupon only on confirm.
     */
    private void showSendCouponDialog(final CouponData coupon) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("赠送优惠券");

        String type = coupon.getType();
        StringBuilder builder = new StringBuilder();
        builder.append("确定将\"");
        // Type "1" shows a money amount with the yuan sign, and type "2" shows a percentage. Any
        // other type leaves the amount out and keeps only the surrounding text. The numeric
        // strings must parse, or Double.parseDouble throws.
        if ("1".equals(type)) {
            builder.append(DecimalMath.formatNumber(Double.parseDouble(coupon.getMoney())));
            builder.append("元");
        } else if ("2".equals(type)) {
            // The discount is stored as a fraction. For "0.85", it and 100.0 go to
            // DecimalMath.multiply3 and the formatted result gets a percent sign.
            Double discount = DecimalMath.multiply3(Double.valueOf(Double.parseDouble(coupon.getDiscount())),
                    Double.valueOf(100.0));
            builder.append(DecimalMath.formatNumber(discount.doubleValue()));
            builder.append("%");
        }
        builder.append("优惠券\"赠送给");
        // Reads the member's name, so member must already be loaded when a coupon result arrives.
        builder.append(member.getName());

        dialog.setDetail(builder.toString());
        dialog.setCancelText("取消");
        dialog.setConfirmText("赠送");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                sendCoupon(coupon.getId());
            }
        });
    }

    /**
     * Asks to bind the picked card to the member. On confirm, it decides whether a fee must be
     * paid first or the card can be issued straight away.
     */
    private void showBindCardDialog(final CardData card) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("绑定会员卡");
        dialog.setDetail("确定将\"" + card.getCardName() + "\"绑定给" + member.getName());
        dialog.setCancelText("取消");
        dialog.setConfirmText("绑定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                String sellPrice = card.getSellPrice();
                String worth = card.getWorth();
                // Sell price takes precedence over worth. For example, sellPrice "0" with worth
                // "50" opens the fee screen for 50, while both "0" issue the card at once. In
                // every fee case the result returns under request code 2.
                if (Double.parseDouble(sellPrice) > 0) {
                    // 销售费大于0
                    if (DeviceUtils.isTablet(context)) {
                        TargetFragment fragment = PayCardFeeFragment.newInstance(sellPrice);
                        // Request code 2 brings the payment result back to onActivityResult, which
                        // then issues pendingCardId.
                        fragment.setTarget(MemberDetailsFragment.this, 2);
                        FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.layout_content,
                                false, true);
                    } else {
                        PayCardFeeActivity.startForResult(MemberDetailsFragment.this, context,
                                2, sellPrice);
                    }
                } else if (Double.parseDouble(worth) > 0) {
                    // 价值大于0
                    if (DeviceUtils.isTablet(context)) {
                        TargetFragment fragment = PayCardFeeFragment.newInstance(worth);
                        fragment.setTarget(MemberDetailsFragment.this, 2);
                        FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.layout_content,
                                false, true);
                    } else {
                        PayCardFeeActivity.startForResult(MemberDetailsFragment.this, context,
                                2, worth);
                    }

                } else {
                    // 直接发卡
                    sendCard(card.getId());
                }
            }
        });
    }

    /**
     * Destroys the card at selectedCardIndex with no confirmation step, then removes it locally
     * just as a transfer does.
     */
    private void destroyCard() {
        // 销卡
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/destroyCard"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("userCardId", cardList.get(selectedCardIndex).getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在销卡...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "销卡成功");
                        // The card is dropped from the list without a reload, and the pager is
                        // hidden when no cards remain.
                        cardList.remove(selectedCardIndex);
                        cardAdapter.notifyDataSetChanged();

                        if (cardList.isEmpty()) {
                            mCardPager.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Copies the response into the header views and rebuilds cardList. It also chooses
     * selectedCardIndex, which onFinish uses to scroll the pager.
     */
    private void bindMemberDetails(MemberDetailsData data) {
        // When this returns early nothing is stored, so member and cardList keep their previous
        // contents.
        if (unbinder == null) {
            return;
        }

        member = data.getUser();
        ImageLoader.loadImage(context, member.getAvatar(), R.mipmap.default_avatar, mIvAvatar);

        // Sex "1" and "2" set their icons. Any other value leaves the icon unchanged.
        switch (member.getSex()) {
            case "1":
                mIvSex.setImageResource(R.mipmap.sex_male);
                break;
            case "2":
                mIvSex.setImageResource(R.mipmap.sex_woman);
                break;
            default:
                break;
        }

        mTvName.setText(member.getName());
        // A missing phone shows a placeholder. The number typeface is applied to the phone view in
        // both cases, but only to a real birth date below.
        if (!TextUtils.isEmpty(member.getPhone())) {
            mTvPhone.setText(member.getPhone());
        } else {
            mTvPhone.setText("暂无手机号");
        }
        NumTypefaceHelp.setNumTypeface(context, mTvPhone);

        if (!TextUtils.isEmpty(member.getBirth())) {
            // DateUtils2 reformats the stored birth value with DATE_PATTERN before it is shown.
            mTvDate.setText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, member.getBirth()));
            NumTypefaceHelp.setNumTypeface(context, mTvDate);
        } else {
            mTvDate.setText("暂无生日");
        }


        // An empty referrer or staff name shows the same placeholder text.
        String referrer = member.getReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            mTvReferrer.setText(referrer);
        } else {
            mTvReferrer.setText("暂无");
        }

        String bizEmpName = member.getBizEmp();
        if (!TextUtils.isEmpty(bizEmpName)) {
            mTvEmpName.setText(bizEmpName);
        } else {
            mTvEmpName.setText("暂无");
        }

        // 添加会员卡
        cardList.clear();

        // The list from the response is copied into cardList rather than replacing it, so the
        // adapter keeps the same list object.
        ArrayList<CardData> list = data.getCards();
        if (list != null && !list.isEmpty()) {
            mCardPager.setVisibility(View.VISIBLE);
            cardList.addAll(list);
            // Only the first card whose id matches is taken, because the -1 guard stops later
            // matches. Once an index is set, a reload that carries cardId keeps it, even if the
            // user swiped elsewhere.
            if (!TextUtils.isEmpty(cardId)) {
                for (int i = 0; i < cardList.size(); i++) {
                    if ((selectedCardIndex == -1) && cardId.equals(cardList.get(i).getId())) {
                        selectedCardIndex = i;
                    }
                }
                // A cardId the member no longer holds falls back to the first card, so the card
                // buttons never read index -1.
                if (selectedCardIndex == -1) {
                    selectedCardIndex = 0;
                }
            } else {
                // Without a requested card, every load returns to the first card.
                selectedCardIndex = 0;
            }
        } else {
            mCardPager.setVisibility(View.GONE);
            // No cards means the pager is hidden and no index is valid.
            selectedCardIndex = -1;
        }
    }

    /**
     * Builds the single list and adapter that the rest of the fragment updates in place.
     */
    private void initCardPager() {
        cardList = new ArrayList<>();
        cardAdapter = new CardPagerAdapter(context, cardList);
        mCardPager.setAdapter(cardAdapter);
    }

    /**
     * The three tabs each get memberId and keep this order, which matches the titles list by
     * position. The child fragment manager ties their lifetime to this fragment.
     */
    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ConsumptionStatisticsFragment.newInstance(memberId));
        fragments.add(ConsumptionRecordFragment.newInstance(memberId));
        fragments.add(ConsumptionCouponFragment.newInstance(memberId));

        ArrayList<String> titles = new ArrayList<>();
        titles.add("消费统计");
        titles.add("消费记录");
        titles.add("优惠券");

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(),
                fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }
}
