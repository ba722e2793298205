/*
 * Lets the shop set its delivery fee, two delivery time windows and a delivery distance,
 * pre-filled from the SettingData passed to newInstance. The times are kept as strings of minutes
 * from midnight in four fields that start at "0". fillSettings or the two wheel pickers built in
 * initTimePickers change them. Pressing the title's right action checks that a fee was entered and
 * then chains requests: the fee first, then the delivery times, then the distance if one was
 * typed, with the screen closing after the last success. When a title view exists and the user
 * type is "0", initViews hides the title's menu text and disables all four inputs.
 */
package com.zenroza.centurion.fragment.set;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.DeliveryTimeBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.ArrayList;

public class OnlineShopSetFragment extends BaseFragment {

    ClearEditText mEtFreight;
    GlobalClickView mItemDeliveryTime;
    GlobalClickView mItemSpareDeliveryTime;
    ClearEditText mEtDistance;
    private OptionsPickerView<DeliveryTimeBean> deliveryPicker;
    private OptionsPickerView<DeliveryTimeBean> spareDeliveryPicker;
    /**
     * Minutes since midnight as strings, for example "480" for 08:00. "0" is the start value for
     * all four fields and is sent as is if nothing changes it.
     */
    private String deliveryStartTime = "0";
    private String deliveryEndTime = "0";
    private String spareDeliveryStartTime = "0";
    private String spareDeliveryEndTime = "0";

    /**
     * Each time row hides the keyboard before opening its picker. The pickers are only assigned in
     * initTimePickers, called from initListeners, so that must run before these clicks.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_delivery_time:
                KeyboardUtils.hideSoftInput(context, mItemDeliveryTime);
                deliveryPicker.show();
                break;
            case R.id.item_spare_delivery_time:
                KeyboardUtils.hideSoftInput(context, mItemSpareDeliveryTime);
                spareDeliveryPicker.show();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without a title view nothing is changed here. Otherwise user type "0" gets a read-only
        // screen, and any other type gets every input enabled.
        if (mTitleView != null) {
            if ("0".equals(UserPrefs.getUserType(context))) {
                mTitleView.setShowMenuText(View.GONE);
                mEtFreight.setEnabled(false);
                mItemDeliveryTime.setEnabled(false);
                mItemSpareDeliveryTime.setEnabled(false);
                mEtDistance.setEnabled(false);
            } else {
                mTitleView.setShowMenuText(View.VISIBLE);
                mEtFreight.setEnabled(true);
                mItemDeliveryTime.setEnabled(true);
                mItemSpareDeliveryTime.setEnabled(true);
                mEtDistance.setEnabled(true);
            }

        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initTimePickers();
    }

    /**
     * The SettingData is stored as a Serializable under "settingData", which initData reads back.
     */
    public static OnlineShopSetFragment newInstance(SettingData settingData) {
        OnlineShopSetFragment fragment = new OnlineShopSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("settingData", settingData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each value is applied only when present, so missing fields keep blank inputs and "0" times.
     * A window whose start equals its end counts as unset. For "480" and "1260" the row reads
     * 08:00~21:00 and both fields take those values, but "0" and "0" leaves the row and the fields
     * untouched.
     */
    private void fillSettings(SettingData data) {
        String freight = data.getFreight();
        if (!TextUtils.isEmpty(freight)) {
            // A fee that does not parse as a number makes Double.parseDouble throw
            // NumberFormatException.
            mEtFreight.setText(DecimalMath.formatNumber(Double.parseDouble(freight)));
        }
        String startTime = data.getDeliveryStartTime();
        String endTime = data.getDeliveryEndTime();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            if (!startTime.equals(endTime)) {
                deliveryStartTime = startTime;
                deliveryEndTime = endTime;
                mItemDeliveryTime.setRightText(formatTime(startTime) + "~" + formatTime(endTime));
            }
        }
        String spareStartTime = data.getSpareDeliveryStartTime();
        String spareEndTime = data.getSpareDeliveryEndTime();
        if (!TextUtils.isEmpty(spareStartTime) && !TextUtils.isEmpty(spareEndTime)) {
            if (!spareStartTime.equals(spareEndTime)) {
                spareDeliveryStartTime = spareStartTime;
                spareDeliveryEndTime = spareEndTime;
                mItemSpareDeliveryTime.setRightText(formatTime(spareStartTime) + "~" + formatTime(spareEndTime));
            }
        }
        String distance = data.getDistance();
        if (!TextUtils.isEmpty(distance)) {
            mEtDistance.setText(DecimalMath.formatNumber(Double.parseDouble(distance)));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With no arguments, or with a null SettingData, the screen keeps its blank inputs and
        // default times.
        if (getArguments() != null) {
            SettingData settingData = (SettingData) getArguments().getSerializable("settingData");
            if (settingData != null) {
                fillSettings(settingData);
            }
        }
    }

    //提交
    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        // Only the fee is required before submitting; the times and the distance are optional
        // here.
        if (TextUtils.isEmpty(getTrimmedText(mEtFreight))) {
            ToastUtils.showWarning(context, "请输入配送费");
            return;
        }
        submitFreight();
    }

    /**
     * First step of the chain. It opens the progress dialog, which later steps close only on an
     * error or when the chain ends.
     */
    private void submitFreight() {
        showMessage("设置中...");
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/changeFreight"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context), new boolean[0])
                .params("token", UserPrefs.getToken(context), new boolean[0])
                .params("shopId", UserPrefs.getShopId(context), new boolean[0])
                .params("freight", getTrimmedText(mEtFreight), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        dismissMessageDialog();
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // Stops before reading the inputs when unbinder is null.
                        if (unbinder == null) {
                            return;
                        }
                        // The time request is skipped only when both start times are empty. In
                        // that case the distance field decides between a third request and closing
                        // the screen now.
                        if (TextUtils.isEmpty(deliveryStartTime) && TextUtils.isEmpty(spareDeliveryStartTime)) {
                            if (!TextUtils.isEmpty(getTrimmedText(mEtDistance))) {
                                submitDistance();
                            } else {
                                dismissMessageDialog();
                                ToastUtils.showSuccess(context, "设置成功");
                                OnlineShopSetFragment.this.goBack();
                            }
                        } else {
                            submitDeliveryTime();
                        }
                    }
                });
    }

    /**
     * Sends both windows together, including any that still hold "0". On success, the distance
     * field decides between one more request and finishing.
     */
    private void submitDeliveryTime() {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/changeDeliveryTime"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context), new boolean[0])
                .params("token", UserPrefs.getToken(context), new boolean[0])
                .params("shopId", UserPrefs.getShopId(context), new boolean[0])
                .params("deliveryStartTime", deliveryStartTime, new boolean[0])
                .params("deliveryEndTime", deliveryEndTime, new boolean[0])
                .params("spareDeliveryStartTime", spareDeliveryStartTime, new boolean[0])
                .params("spareDeliveryEndTime", spareDeliveryEndTime, new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        dismissMessageDialog();
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        if (unbinder == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(getTrimmedText(mEtDistance))) {
                            submitDistance();
                        } else {
                            dismissMessageDialog();
                            ToastUtils.showSuccess(context, "设置成功");
                            OnlineShopSetFragment.this.goBack();
                        }
                    }
                });
    }

    /**
     * Last step of the chain. onFinish closes the dialog after success or error, and success shows
     * the toast and leaves the screen.
     */
    private void submitDistance() {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/changeDistance"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context), new boolean[0])
                .params("token", UserPrefs.getToken(context), new boolean[0])
                .params("shopId", UserPrefs.getShopId(context), new boolean[0])
                .params("distance", getTrimmedText(mEtDistance), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "设置成功");
                        OnlineShopSetFragment.this.goBack();
                    }
                });
    }

    /**
     * Splits minutes from midnight into hours and minutes and pads each to two digits. "570" gives
     * 9 and 30, so "09:30"; "1440" gives "24:00". The input must parse as a long, or
     * Long.parseLong throws NumberFormatException.
     */
    private String formatTime(String time) {
        String hour = String.valueOf(Long.parseLong(time) / 60);
        String tenHour = hour.length() == 1 ? ("0" + hour) : hour;
        String minute = String.valueOf(Long.parseLong(time) % 60);
        String tenMinute = minute.length() == 1 ? ("0" + minute) : minute;
        return tenHour + ":" + tenMinute;
    }

    /**
     * Both pickers share one list of half-hour slots, each holding its display text and its minute
     * count.
     */
    private void initTimePickers() {
        final ArrayList<DeliveryTimeBean> times = new ArrayList<>();
        long firstTime = 0;
        // i runs from 0 to 48 inclusive, which gives 49 slots of 0, 30, … 1440 minutes, that is
        // 00:00 through 24:00.
        for (int i = 0; i <= 48; i++) {
            String hm = formatTime(String.valueOf(firstTime));
            times.add(new DeliveryTimeBean(hm, String.valueOf(firstTime)));
            firstTime += 30;
        }

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 indexes the start wheel and options2 the end wheel, both over times. A
                // start later than the end is rejected with a warning and nothing is stored, while
                // equal times pass. For example, 09:00 (540) with 08:30 (510) is rejected.
                DeliveryTimeBean bean1 = times.get(options1);

                DeliveryTimeBean bean2 = times.get(options2);
                if (Long.parseLong(bean1.getTotalMinute()) > Long.parseLong(bean2.getTotalMinute())) {
                    ToastUtils.showWarning(context, "结束时间应在开始时间之前");
                    return;
                }
                deliveryStartTime = bean1.getTotalMinute();
                deliveryEndTime = bean2.getTotalMinute();
                mItemDeliveryTime.setRightText(bean1.getShowText() + "~" + bean2.getShowText());
            }
        });
        pvOptions.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        });
        pvOptions.setTitleText("选择配送时间");
        pvOptions.setTitleSize(18);
        pvOptions.setSubCalSize(16);
        pvOptions.setContentTextSize(14);
        pvOptions.setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pvOptions.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pvOptions.setTitleColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pvOptions.setDividerColor(ContextCompat.getColor(context, R.color.color_E7E7E7));
        pvOptions.setTextColorOut(ContextCompat.getColor(context, R.color.color_AFAFAF));
        pvOptions.setTitleBgColor(0xFFF5F5F5);
        pvOptions.setBgColor(0xFFFFFFFF);

        deliveryPicker = pvOptions.build();
        // Two wheels over the same list and no third. The preselection of indexes 0 and 1 shows
        // 00:00 to 00:30.
        deliveryPicker.setNPicker(times, times, null);
        deliveryPicker.setSelectOptions(0, 1);


        // Works like the first picker but writes the spare window's fields and row.
        OptionsPickerBuilder pvOptions2 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                DeliveryTimeBean bean1 = times.get(options1);

                DeliveryTimeBean bean2 = times.get(options2);
                if (Long.parseLong(bean1.getTotalMinute()) > Long.parseLong(bean2.getTotalMinute())) {
                    ToastUtils.showWarning(context, "结束时间应在开始时间之前");
                    return;
                }
                spareDeliveryStartTime = bean1.getTotalMinute();
                spareDeliveryEndTime = bean2.getTotalMinute();

                mItemSpareDeliveryTime.setRightText(bean1.getShowText() + "~" + bean2.getShowText());
            }
        });
        pvOptions2.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        });
        pvOptions2.setTitleText("选择配送时间");
        pvOptions2.setTitleSize(18);
        pvOptions2.setSubCalSize(16);
        pvOptions2.setContentTextSize(14);
        pvOptions2.setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pvOptions2.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pvOptions2.setTitleColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pvOptions2.setDividerColor(ContextCompat.getColor(context, R.color.color_E7E7E7));
        pvOptions2.setTextColorOut(ContextCompat.getColor(context, R.color.color_AFAFAF));
        pvOptions2.setTitleBgColor(0xFFF5F5F5);
        pvOptions2.setBgColor(0xFFFFFFFF);

        spareDeliveryPicker = pvOptions2.build();
        spareDeliveryPicker.setNPicker(times, times, null);
        spareDeliveryPicker.setSelectOptions(0, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_shop_set;
    }
}
