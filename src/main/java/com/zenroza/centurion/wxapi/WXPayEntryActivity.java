/*
 * Receives WeChat SDK callbacks: on creation and on each new intent, the intent is passed to the
 * IWXAPI instance, which calls back onResp. For responses of type 5, the result code is shown as a
 * toast and stored in shared preferences as a boolean under "wechat_pay_success_flag" through
 * SpUtils, and then the activity closes.
 */
package com.zenroza.centurion.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wx_pay_entry);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent that was just
        // handled.
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, and the activity stays open.
        if (resp.getType() == 5) {
            // Codes other than 0, -1 and -2 leave the stored flag unchanged and show no toast, but
            // the activity still finishes.
            switch (resp.errCode) {
                case 0:
                    ToastUtils.showSuccess(WXPayEntryActivity.this, "支付成功");
                    // 支付成功写入到sp
                    SpUtils.putBoolean(WXPayEntryActivity.this, "wechat_pay_success_flag", true);
                    break;
                case -1:
                    ToastUtils.showError(WXPayEntryActivity.this, "支付失败");
                    SpUtils.putBoolean(WXPayEntryActivity.this, "wechat_pay_success_flag", false);
                    break;
                case -2:
                    ToastUtils.showError(WXPayEntryActivity.this, "已取消支付");
                    SpUtils.putBoolean(WXPayEntryActivity.this, "wechat_pay_success_flag", false);
                    break;
            }
            finish();
        }
    }
}
