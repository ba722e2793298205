/*
 * Lets the user pick the server base URL that is stored under the "baseUrl" preference key.
 * Tapping the first label fills the input with the built-in default address. Tapping the second
 * label fills it with the value stored now. The title bar's right action saves the input and
 * leaves the screen. The view fields are assigned by ConfigIpFragment_ViewBinding, so they can be
 * used only between binding and unbind.
 */
package com.zenroza.centurion.fragment.set;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.view.ClearEditText;

public class ConfigIpFragment extends BaseFragment {

    TextView mTvIp;
    TextView mTvCurrentIp;
    ClearEditText mEtIp;

    public static ConfigIpFragment newInstance() {
        ConfigIpFragment fragment = new ConfigIpFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * Wired by the binding class to both labels. The fast-click check is keyed by view id and
     * drops a repeated tap before any text changes.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_ip:
                mEtIp.setText("https://app.server.example");
                break;
            case R.id.tv_current_ip:
                // Uses the same fallback as initListeners, so when nothing is saved yet this fills
                // in the built-in address.
                String baseUrl = SpUtils.getString(context, "baseUrl", "https://app.server.example");
                mEtIp.setText(baseUrl);
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initListeners() {
        super.initListeners();
        mTvIp.setText("点我填入外网IP：https://app.server.example");
        String baseUrl = SpUtils.getString(context, "baseUrl", "https://app.server.example");
        mTvCurrentIp.setText("点我填入当前IP：" + baseUrl);
    }

    @Override
    protected void onTitleRightClick(View itemView) {
        super.onTitleRightClick(itemView);
        // Only non-empty text reaches the preference. For empty input the warning toast shows and
        // the screen stays open, since goBack is never reached.
        String ip = getTrimmedText(mEtIp);
        if (TextUtils.isEmpty(ip)){
            ToastUtils.showWarning(context, "请填写IP地址!");
            return;
        }
        SpUtils.putString(context, "baseUrl", ip);
        goBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config_ip;
    }
}
