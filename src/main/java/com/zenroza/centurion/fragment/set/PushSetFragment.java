/*
 * Edits a shop's SMS and WeChat push-notification switches and saves both in one request. initData
 * reads a SettingData argument that newInstance stored, then copies its two flags into the
 * switches and into smsStatus and wechatStatus. The listeners added in initTitleListener keep
 * those two ints at 1 or 0 as the user toggles. A confirm tap posts both values together with the
 * stored account, token and shop ids. On success the fragment shows a toast and leaves the screen.
 */
package com.zenroza.centurion.fragment.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

public class PushSetFragment extends BaseFragment {
    SwitchButton mSmsPushSwitchButton;
    SwitchButton mWechatPushSwitchButton;
    TextView mTvConfirm;

    /**
     * Sent as the status parameter. It stays at 0 when the argument has no SMS value; otherwise it
     * holds the parsed value until the switch listener overwrites it.
     */
    private int smsStatus = 0;
    /**
     * Sent as wechatStatus, under the same rules as smsStatus but driven by the WeChat switch.
     */
    private int wechatStatus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_push_set;
    }

    public void onViewClicked(View view) {
        // Taps that ClickUtils.isFastClick reports for this view id are dropped before any request
        // is built.
        if (ClickUtils.isFastClick(view.getId())) return;

        if (view.getId() == R.id.tv_confirm) {
            submitPushSettings();
        }
    }

    private void submitPushSettings() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Both flags go in one request, so the server receives SMS and WeChat state together even
        // when only one switch changed.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/operaSmsNotify"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("status", smsStatus)
                .params("wechatStatus", wechatStatus)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        // The request is tagged with this fragment and uses NO_CACHE, so a saved
                        // setting is never answered from OkGo's cache.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // The dialog is closed before goBack so it does not outlive the fragment.
                        dismissMessageDialog();
                        ToastUtils.showSuccess(context, "设置成功");
                        goBack();
                    }
                });
    }

    /**
     * The SettingData is stored as a Serializable argument under "settingData", which initData
     * reads back under the same key.
     */
    public static PushSetFragment newInstance(SettingData settingData) {
        PushSetFragment fragment = new PushSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("settingData", settingData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty or null value leaves that flag's default 0 and the switch untouched. Otherwise the
     * string must parse as an int. Example: smsNotify "1" gives smsStatus 1 and a checked switch.
     * smsNotify "0" gives 0 and an unchecked switch. Any other number is stored as it is while the
     * switch shows off.
     */
    private void applySettingData(SettingData settingData) {
        String smsNotify = settingData.getSmsNotify();
        if (!TextUtils.isEmpty(smsNotify)) {
            smsStatus = Integer.parseInt(smsNotify);
            if ("1".equals(smsNotify)) {
                mSmsPushSwitchButton.setChecked(true);
            } else {
                mSmsPushSwitchButton.setChecked(false);
            }
        }
        String wechatNotify = settingData.getWechatNotify();
        if (!TextUtils.isEmpty(wechatNotify)) {
            wechatStatus = Integer.parseInt(wechatNotify);
            if ("1".equals(wechatNotify)) {
                mWechatPushSwitchButton.setChecked(true);
            } else {
                mWechatPushSwitchButton.setChecked(false);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Without arguments, or without a SettingData in them, both flags stay 0 and the switches
        // keep their layout state.
        if (getArguments() != null) {
            SettingData settingData = (SettingData) getArguments().getSerializable("settingData");
            if (settingData != null) {
                applySettingData(settingData);
            }
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // CompoundButton only notifies on a real state change, so these listeners overwrite a
        // parsed status only after an actual toggle.
        mSmsPushSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // SMS message notification is turn on...
                    smsStatus = 1;
                } else {
                    // SMS message notification is turn off...
                    smsStatus = 0;
                }
            }
        });
        mWechatPushSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Wechat message notification is turn on...
                    wechatStatus = 1;
                } else {
                    // Wechat message notification is turn off...
                    wechatStatus = 0;
                }
            }
        });
    }
}
