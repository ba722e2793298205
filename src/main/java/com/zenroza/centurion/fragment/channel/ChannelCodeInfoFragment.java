/*
 * Shows one channel's code details and lets the user turn the code on or off, attach or detach a
 * member card or coupon, and save the QR image. newInstance stores the ChannelData in the
 * arguments and initData reads it back. initListeners then styles the detach tags and fills the
 * views through showChannelData. Picking a card or coupon opens a phone activity or a tablet
 * fragment, whose result comes back through onActivityResult to a confirm dialog and then an
 * editChannel POST. channelData is the shared state every request takes its channel id from, and
 * callbacks that touch views first check unbinder.
 */
package com.zenroza.centurion.fragment.channel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bertsir.zbar.utils.QRUtils;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.SelectedCardActivity;
import com.zenroza.centurion.activity.coupon.SelectedCouponActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.ChannelData;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.card.SelectedCardFragment;
import com.zenroza.centurion.fragment.coupon.SelectedCouponFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.BitmapSaver;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ShapeBuilder;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 渠道码信息
 */

public class ChannelCodeInfoFragment extends BaseFragment {

    /**
     * These view fields are assigned by ChannelCodeInfoFragment_ViewBinding and set back to null
     * when it unbinds, which is why the network callbacks check unbinder before touching them.
     */
    GlobalClickView mTvChannelName;
    GlobalClickView mItemScanCodeNumber;
    GlobalClickView mItemConversionRate;
    LinearLayout mLayoutMemberCard;
    TextView mTvUntiedCard;
    TextView mTvMemberCard;
    LinearLayout mLayoutCoupon;
    TextView mTvUntiedCoupon;
    TextView mTvCoupon;
    SwitchButton mSwitchButton;
    ImageView mIvQrCode;
    RelativeLayout mLayoutCode;

    /**
     * Channel shown here, read from the arguments in initData; showChannelData and every request
     * dereference it, so it must be set before initListeners runs.
     */
    private ChannelData channelData;

    /**
     * Storage permissions checked in onViewClicked before the full-size QR bitmap is saved.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_code;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // On sends status 0 (normal), off sends status 1 (closed); showChannelData sets the switch
        // with setCheckedNoEvent, so loading the saved status does not trigger a request through
        // this listener.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
                if (isOn) {
                    updateStatus(0);
                } else {
                    updateStatus(1);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Styles the detach tags first, then fills every view from channelData, which ends by
        // deciding tag visibility.
        initUntieStyle();
        showChannelData(channelData);
    }

    /**
     * 是否显示标签（根据权限）
     */
    private void updateUntieVisibility() {
        // Returns when unbinder is null, since the view fields are then not usable.
        if (unbinder == null) {
            return;
        }

        // Only user type "1" may see detach tags, and each tag shows only when getTrimmedText of
        // its label is non-empty, so an empty card label hides the card tag; any other user type
        // hides both.
        if ("1".equals(UserPrefs.getUserType(context))) {
            if (!TextUtils.isEmpty(getTrimmedText(mTvMemberCard))) {
                mTvUntiedCard.setVisibility(View.VISIBLE);
            } else {
                mTvUntiedCard.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(getTrimmedText(mTvCoupon))) {
                mTvUntiedCoupon.setVisibility(View.VISIBLE);
            } else {
                mTvUntiedCoupon.setVisibility(View.GONE);
            }
        } else {
            mTvUntiedCard.setVisibility(View.GONE);
            mTvUntiedCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick does nothing.
        if (resultCode == 0) {
            return;
        }
        // Request codes match those onViewClicked passes: 1 for a member card, 2 for a coupon; the
        // picked entity arrives as a Serializable extra and opens a confirm dialog.
        switch (requestCode) {
            case 1:
                CardData cardData = (CardData) data.getSerializableExtra("cardData");
                showBindCardDialog(cardData);
                break;
            case 2:
                CouponData couponData = (CouponData) data.getSerializableExtra("couponData");
                showBindCouponDialog(couponData);

                break;
        }
    }

    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick flags this view id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // 选中的券
            case R.id.layout_coupon:
                // On a tablet the picker is a fragment shown in layout_container with this
                // fragment as target; on a phone it is an activity started for result; both use
                // request code 2, the code onActivityResult switches on.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = SelectedCouponFragment.newInstance();
                    fragment.setTarget(this, 2);
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, fragment, true);
                } else {
                    SelectedCouponActivity.startForResult(this, context, 2);
                }
                break;
            case R.id.tv_untied_coupon:
                // Type 2 detaches the coupon; type 1 further down detaches the card.
                relieveBinding(2);
                break;
            // 选中的会员卡
            case R.id.layout_member_card:
                if (DeviceUtils.isTablet(context)) {
                    // Same tablet and phone split as the coupon picker, with request code 1 and
                    // the true flag passed on both paths.
                    TargetFragment fragment = SelectedCardFragment.newInstance(true);
                    fragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, fragment, true);
                } else {
                    SelectedCardActivity.start(this, context, 1, true);
                }
                break;
            case R.id.tv_untied_card:
                relieveBinding(1);
                break;
            case R.id.layout_code:
                // Without storage permissions this tap only asks for them with request code 1001
                // and saves nothing; once they are granted, a tap renders the channel QR at 280dp
                // square, larger than the 50dp preview, and saves it.
                if (!EasyPermissions.hasPermissions(context, permissions)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_rationale), 1001, permissions);
                } else {
                    Bitmap bitmap = QRUtils.getInstance().createQRCode(channelData.getChannelQr(), SmartUtil.dp2px(280F), SmartUtil.dp2px(280F));
                    BitmapSaver.save(context, bitmap);
                }
                break;
        }
    }

    /**
     * 取消选中的标签
     */
    private void relieveBinding(final int type) {
        // POSTs relieveBinding with the channel id and type (1 card, 2 coupon) behind a wait
        // dialog; on success it clears the matching label and hides its tag, treating any type
        // other than 1 as the coupon.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/channel/relieveBinding"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("channelId", channelData.getId())
                .params("type", type)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        ChannelCodeInfoFragment.this.handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // Skips the view updates when the views were unbound before the reply
                        // arrived.
                        if (ChannelCodeInfoFragment.this.unbinder == null) {
                            return;
                        }

                        if (type == 1) {
                            mTvUntiedCard.setVisibility(View.GONE);
                            mTvMemberCard.setText("");
                        } else {
                            mTvUntiedCoupon.setVisibility(View.GONE);
                            mTvCoupon.setText("");
                        }
                    }
                });
    }

    /**
     * 选择券回调
     *
     * @param coupon 券对象
     */
    private void showBindCouponDialog(final CouponData coupon) {
        // The dialog comes from getLoadingDialog and is only configured here; confirming calls
        // bindCoupon with the same coupon.
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("绑定优惠券");
        // Coupon type "1" puts the money amount in the text and "2" the discount times 100 as a
        // percent, so a discount of 0.85 becomes 85 before formatting; any other type leaves the
        // amount out.
        String type = coupon.getType();
        StringBuilder detail = new StringBuilder();
        detail.append("确定将\"");
        if ("1".equals(type)) {
            detail.append(DecimalMath.formatNumber(Double.parseDouble(coupon.getMoney())));
            detail.append("元");
        } else if ("2".equals(type)) {
            detail.append(DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(coupon.getDiscount())), Double.valueOf(100d)).doubleValue()));
            detail.append("%");
        }
        detail.append("优惠券\"绑定在该渠道，用户扫码将领取到该优惠券");
        dialog.setDetail(detail.toString());
        dialog.setCancelText("取消");
        dialog.setConfirmText("绑定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                bindCoupon(coupon);
            }
        });
    }

    /**
     * 选择会员卡回调
     *
     * @param card 卡对象
     */
    private void showBindCardDialog(final CardData card) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("绑定会员卡");
        // The card name is quoted in the detail text, and confirming calls bindCard with the same
        // card.
        dialog.setDetail("确定将\"" + card.getCardName() + "\"绑定在该渠道，用户扫码将领取到该会员卡");
        dialog.setCancelText("取消");
        dialog.setConfirmText("绑定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                bindCard(card);
            }
        });
    }

    @NonNull
    private ColorStateList createUntieTextColor() {
        // ColorStateList uses the first state set that matches, so pressed must come before the
        // empty set, which matches every state and acts as the default.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        int[] colors = new int[]{ContextCompat.getColor(context, R.color.color_primary_pressed), ContextCompat.getColor(context, R.color.color_primary)};
        return new ColorStateList(states, colors);
    }

    @NonNull
    private StateListDrawable createUntieBackground() {
        // Both shapes are rectangles with a 20dp corner radius and a 1dp primary-colour stroke;
        // they differ only in fill, which is primary when pressed and primary_pressed otherwise.
        ShapeBuilder pressedBuilder = new ShapeBuilder();
        pressedBuilder.setShape(GradientDrawable.RECTANGLE);
        pressedBuilder.setColor(ContextCompat.getColor(context, R.color.color_primary));
        pressedBuilder.setCornerRadius((float) SmartUtil.dp2px(20F));
        pressedBuilder.setStroke(SmartUtil.dp2px(1F), ContextCompat.getColor(context, R.color.color_primary));
        GradientDrawable pressed = pressedBuilder.build();

        ShapeBuilder normalBuilder = new ShapeBuilder();
        normalBuilder.setShape(GradientDrawable.RECTANGLE);
        normalBuilder.setColor(ContextCompat.getColor(context, R.color.color_primary_pressed));
        normalBuilder.setCornerRadius((float) SmartUtil.dp2px(20F));
        normalBuilder.setStroke(SmartUtil.dp2px(1F), ContextCompat.getColor(context, R.color.color_primary));
        GradientDrawable normal = normalBuilder.build();

        StateListDrawable background = new StateListDrawable();
        // Pressed is added first because StateListDrawable picks the first matching entry, and the
        // empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        return background;
    }

    /**
     * 标签背景及颜色处理
     */
    private void initUntieStyle() {
        // Each tag gets its own drawable and colour list from a fresh create call rather than
        // sharing one instance.
        mTvUntiedCard.setBackground(createUntieBackground());
        mTvUntiedCoupon.setBackground(createUntieBackground());
        mTvUntiedCard.setTextColor(createUntieTextColor());
        mTvUntiedCoupon.setTextColor(createUntieTextColor());
    }

    /**
     * 跟新渠道码状态
     *
     * @param status 0正常，1关闭
     */
    private void updateStatus(final int status) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Sends only the new status to editChannel with OkGo's cache disabled, so every toggle
        // reaches the server.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/channel/editChannel"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("channelId", channelData.getId())
                .params("status", status)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        ChannelCodeInfoFragment.this.handleResponseError(response, true);
                        // After the error is reported, and only while views are bound, the switch
                        // is flipped back without firing its listener, undoing the failed toggle
                        // without sending another request.
                        if (ChannelCodeInfoFragment.this.unbinder == null) {
                            return;
                        }
                        // 状态保持
                        mSwitchButton.setCheckedNoEvent(!mSwitchButton.isChecked());
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // The toast follows the requested status: 0 reports opened, 1 reports
                        // closed.
                        if (status == 0) {
                            ToastUtils.show(ChannelCodeInfoFragment.this.context, "已打开");
                        } else {
                            ToastUtils.show(ChannelCodeInfoFragment.this.context, "已关闭");
                        }
                    }
                });
    }

    /**
     * 绑定会员卡
     *
     * @param card 卡对象
     */
    private void bindCard(final CardData card) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Reuses editChannel, sending bizCardId instead of status; on success, if still bound, the
        // card label takes the card name and its detach tag is shown.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/channel/editChannel"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("channelId", channelData.getId())
                .params("bizCardId", card.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        ChannelCodeInfoFragment.this.handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        if (ChannelCodeInfoFragment.this.unbinder == null) {
                            return;
                        }

                        ToastUtils.show(ChannelCodeInfoFragment.this.context, "绑定成功");
                        mTvMemberCard.setText(card.getCardName());
                        mTvUntiedCard.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 绑定优惠券
     *
     * @param coupon 优惠券
     */
    @SuppressLint("SetTextI18n")
    private void bindCoupon(final CouponData coupon) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Sends bizCouponId to editChannel; on success the label follows the same type rule as the
        // confirm dialog, and a type other than 1 or 2 keeps the old label text while still
        // showing the detach tag.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/channel/editChannel"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("channelId", channelData.getId())
                .params("bizCouponId", coupon.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        ChannelCodeInfoFragment.this.handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        if (ChannelCodeInfoFragment.this.unbinder == null) {
                            return;
                        }

                        ToastUtils.show(ChannelCodeInfoFragment.this.context, "绑定成功");
                        // 类型（1代金券，2折扣券）
                        String type = coupon.getType();
                        if ("1".equals(type)) {
                            mTvCoupon.setText(DecimalMath.formatNumber(Double.parseDouble(coupon.getMoney())) + "元优惠券");
                        } else if ("2".equals(type)) {
                            mTvCoupon.setText(DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(coupon.getDiscount())), Double.valueOf(100d)).doubleValue()) + "%优惠券");
                        }
                        mTvUntiedCoupon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 显示渠道信息
     */
    @SuppressLint("SetTextI18n")
    private void showChannelData(ChannelData data) {
        if (unbinder == null) {
            return;
        }

        mTvChannelName.setRightText(data.getChannelName());
        mItemScanCodeNumber.setRightText(data.getCountNum());
        mItemConversionRate.setRightText(data.getConvertRate());
        // An empty card name leaves whatever text the label already holds.
        if (!TextUtils.isEmpty(data.getBizCardName())) {
            mTvMemberCard.setText(data.getBizCardName());
        }
        // A non-zero money value marks a cash coupon, so "5" shows 5 with the yuan suffix; exactly
        // 0.0 means a discount coupon, whose bizCouponDiscount is scaled by 100, so 0.9 gives 90
        // percent. The bit comparison counts -0.0 as non-zero, and a non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.getBizCouponMoney())) {
            double coupon = Double.parseDouble(data.getBizCouponMoney());
            if (Double.doubleToLongBits(0D) != Double.doubleToLongBits(coupon)) {
                mTvCoupon.setText(DecimalMath.formatNumber(Double.parseDouble(data.getBizCouponMoney())) + "元优惠券");
            } else {
                String result = DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(data.getBizCouponDiscount())), Double.valueOf(100d)).doubleValue());
                mTvCoupon.setText(result + "%优惠券");
            }
        }
        //  启动状态（0正常，1关闭）
        switch (data.getStatus()) {
            // Any status other than "0" or "1" leaves the switch as it is; setCheckedNoEvent keeps
            // the listener from calling updateStatus.
            case "0":
                mSwitchButton.setCheckedNoEvent(true);
                break;
            case "1":
                mSwitchButton.setCheckedNoEvent(false);
                break;
        }
        // 50dp preview of the channel QR; the 280dp version is rendered only when saving.
        Bitmap codeImage = QRUtils.getInstance().createQRCode(data.getChannelQr(), SmartUtil.dp2px(50F), SmartUtil.dp2px(50F));
        mIvQrCode.setImageBitmap(codeImage);

        // Only user type "1" can open the card and coupon pickers, because disabled layouts do not
        // deliver clicks to onViewClicked.
        if ("1".equals(UserPrefs.getUserType(context))) {
            mLayoutMemberCard.setEnabled(true);
            mLayoutCoupon.setEnabled(true);
        } else {
            mLayoutMemberCard.setEnabled(false);
            mLayoutCoupon.setEnabled(false);
        }
        // Runs last, because tag visibility depends on the label texts set above.
        updateUntieVisibility();
    }

    public static ChannelCodeInfoFragment newInstance(ChannelData channelData) {
        // Puts the channel into the arguments under "channelData", the key initData reads back.
        ChannelCodeInfoFragment fragment = new ChannelCodeInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("channelData", channelData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With no arguments, channelData stays null.
        if (getArguments() != null) {
            channelData = (ChannelData) getArguments().getSerializable("channelData");
        }
    }
}
