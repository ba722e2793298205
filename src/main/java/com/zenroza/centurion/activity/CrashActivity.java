/*
 * Screen shown after a crash, driven by the crash details that CustomActivityOnCrash puts into the
 * launching intent. initListeners reads the crash config from that intent and closes the screen
 * when none is present. The restart button hands that config back to the library to relaunch the
 * app. The upload button posts the full error text, with device fields and the stored account id,
 * to the bug upload endpoint.
 */
package com.zenroza.centurion.activity;

import android.view.View;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.AppVersionData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtil;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

public class CrashActivity extends BaseActivity {

    TextView mTvRestart;
    TextView mTvUpload;

    /**
     * Read from the launching intent in initListeners. The restart branch passes it back to the
     * library, so it must be set before any tap is handled.
     */
    private CaocConfig crashConfig;

    /**
     * 上传崩溃日志给后台
     */
    private void uploadLog() {
        // The request is tagged with this activity, so it can be cancelled by tag. NO_CACHE makes
        // each tap send a fresh upload instead of reusing a stored reply. The log field is the
        // complete error text rebuilt from the intent.
        OkGo.<AppResponse<AppVersionData>>post(ApiUrl.withBaseUrl("/bug/upload"))
                .tag(this)
                .params("os", 2)
                .params("contributor", UserPrefs.getAccountId(this))
                .params("deviceManufacturer", DeviceUtil.getManufacturer())
                .params("deviceModel", DeviceUtil.getModel())
                .params("deviceApiLevel", DeviceUtil.getApiLevel())
                .params("deviceAndroidVersion", DeviceUtil.getAndroidVersion())
                .params("log", CustomActivityOnCrash.getAllErrorDetailsFromIntent(CrashActivity.this, getIntent()))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<AppVersionData>>() {

                    @Override
                    public void onError(Response<AppResponse<AppVersionData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<AppVersionData>> response) {
                        // The response body is never read; a successful upload only shows a toast.
                        ToastUtils.showSuccess(CrashActivity.this, "上传成功");
                    }
                });
    }

    @Override
    protected void setStatusBarColor() {

        DrawerUtils.initStatusBar(this);
        DrawerUtils.setColor(this, getResources().getColor(R.color.color_585959), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crash;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        crashConfig = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Without a config there is nothing to restart with, so the screen closes instead of
        // waiting for a restart tap that would pass null to the library.
        if (crashConfig == null) {
            finish();
        }
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view within the ClickUtils window are dropped before the
        // switch. This happens on top of the debouncing listener set by the view binding.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_restart:
                CustomActivityOnCrash.restartApplication(this, crashConfig);
                break;
            case R.id.tv_upload:
                uploadLog();
                break;
        }
    }
}
