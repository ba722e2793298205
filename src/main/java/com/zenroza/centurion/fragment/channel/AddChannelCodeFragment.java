/*
 * A form that creates a channel QR code from a required name, an optional member card, an optional
 * coupon and an optional target URL. Picking a card or coupon opens a picker that reports back
 * through onActivityResult with request code 1 or 2. On tablets the picker is a fragment shown in
 * fl_container, and on phones it is an activity started for a result. The chosen ids are kept in
 * cardId and couponId until confirm posts everything to the addChannel endpoint, and a successful
 * save returns to the previous screen.
 */
package com.zenroza.centurion.fragment.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.SelectedCardActivity;
import com.zenroza.centurion.activity.coupon.SelectedCouponActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.card.SelectedCardFragment;
import com.zenroza.centurion.fragment.coupon.SelectedCouponFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class AddChannelCodeFragment extends BaseFragment {

    /**
     * Assigned by AddChannelCodeFragment_ViewBinding and set back to null when that binding is
     * unbound.
     */
    GlobalEditView mItemName;
    GlobalClickView mItemMemberCard;
    GlobalClickView mItemCoupon;
    GlobalEditView mItemUrl;
    TextView mTvConfirm;
    LinearLayout mLayoutBottom;

    /**
     * Ids from the picker results; null until something is picked, and sent only when non-empty.
     */
    private String cardId;
    private String couponId;


    public static AddChannelCodeFragment newInstance() {
        AddChannelCodeFragment fragment = new AddChannelCodeFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_channel_code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Zero is Activity.RESULT_CANCELED, so a cancelled picker changes nothing; any other
        // result code is handled.
        if (resultCode != 0) {
            switch (requestCode) {
                case 1:
                    // Expects a non-null Intent carrying a "cardData" extra. The card name is
                    // shown in the row and its id is kept for the save request.
                    CardData cardData = (CardData) data.getSerializableExtra("cardData");
                    mItemMemberCard.setRightText(cardData.getCardName());
                    cardId = cardData.getId();
                    break;
                case 2: {
                    CouponData couponData = (CouponData) data.getSerializableExtra("couponData");
                    // Double.parseDouble throws on a null or non-numeric money string. A non-zero
                    // amount is shown as money, for example "5" gives "5元优惠券".
                    double parseDouble = Double.parseDouble(couponData.getMoney());
                    // Comparing bit patterns means only positive zero selects the discount branch;
                    // "-0" has different bits and is shown as money.
                    if (Double.doubleToLongBits(0) != Double.doubleToLongBits(parseDouble)) {
                        mItemCoupon.setRightText(DecimalMath.formatNumber(Double.parseDouble(couponData.getMoney())) + "元优惠券");
                    } else {
                        // A zero-money coupon is shown as a percentage: a discount of "0.85" is
                        // scaled by 100 to 85 before formatting, giving "85%优惠券".
                        String discount = DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(couponData.getDiscount())), Double.valueOf(100.0)).doubleValue());
                        mItemCoupon.setRightText( discount+ "%优惠券");
                    }
                    couponId = couponData.getId();
                    break;
                }
            }
        }
    }

    public void onViewClicked(View view) {
        // Taps that ClickUtils judges too fast for this view id are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_member_card:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment targetFragment = SelectedCardFragment.newInstance(true);
                    // Request code 1 here and for the phone activity must match the card case in
                    // onActivityResult.
                    targetFragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.fl_container, false, true);
                    return;
                }
                SelectedCardActivity.start(this, context, 1, true);
                return;
            case R.id.item_coupon:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment targetFragment = SelectedCouponFragment.newInstance();
                    // Request code 2 must match the coupon case in onActivityResult, whichever way
                    // the picker is shown.
                    targetFragment.setTarget(this, 2);
                    FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.fl_container, false, true);
                    return;
                }
                SelectedCouponActivity.startForResult(this, context, 2);
                return;
            case R.id.tv_confirm:
                // Only the channel name is checked; card, coupon and URL are optional.
                if(TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入渠道名称");
                    return;
                }
                saveChannel();
                return;
            default:
                return;
        }
    }

    private void saveChannel() {
        // Account id, token and shop id are read from UserPrefs at save time and sent with every
        // request.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Tagging with this fragment lets OkGo cancel the request by tag. NO_CACHE makes every
        // save go to the network.
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/channel/addChannel")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("channelName", mItemName.getRightText())
                .cacheMode(CacheMode.NO_CACHE);
        // Optional fields are sent only when non-empty, so the server never receives empty ids or
        // URLs.
        if (!TextUtils.isEmpty(cardId)) {
            request.params("bizCardId", cardId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            request.params("bizCouponId", couponId);
        }
        String targetUrl = mItemUrl.getRightText();
        if(!TextUtils.isEmpty(targetUrl)) {
            request.params("targetUrl", targetUrl);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在保存...") {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                // The base callback handles the error first, then the fragment's shared error
                // handler runs with false.
                super.onError(response);
                AddChannelCodeFragment.this.handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // Success shows a toast and leaves the screen via goBack; the response body is not
                // read here.
                ToastUtils.showSuccess(AddChannelCodeFragment.this.context, "渠道二维码创建成功");
                goBack();
            }
        });
    }
}
