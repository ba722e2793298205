/*
 * Shows a web page in a bottom-anchored dialog with a close button. onCreate inflates the layout,
 * finds the WebView and the close button, configures and loads the page, then wires the close
 * button. The page is loaded again on every onCreate, and links followed inside it stay in the
 * same WebView.
 */
package com.zenroza.centurion.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView closeButton;
    private WebView webView;

    /**
     * Always uses the BottomDialog theme, since the themed constructor is private.
     */
    public PrivacyDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    private void setButtonListeners() {
        closeButton.setOnClickListener(this);
    }

    private void findViews() {
        closeButton = contentView.findViewById(R.id.rv_privacy_close);
        webView = contentView.findViewById(R.id.wv_privacy_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPrivacyPage() {
        // Settings are applied before loadUrl, so they take effect for the first page load.
        WebSettings webSettings = webView.getSettings();
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        //启用Dom
        webSettings.setDomStorageEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //设置适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置WebViewClient，
        webView.setWebViewClient(new WebViewClient() {
            // The String overload is used on older API levels and the WebResourceRequest overload
            // on API 24 and later. Both return false, so behaviour is the same on every version.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击某个链接，打开后仍在当前WebView网页跳转，而不是去手机浏览器
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //点击某个链接，打开后仍在当前WebView网页跳转，而不是去手机浏览器
                return false;
            }
        });
        //加载隐私策略网页
        webView.loadUrl("https://vip.service.example/components/privacy.htm");
    }

    public void showBottom() {
        // A tap outside closes the dialog as well as the close button.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        // Only the close id is handled; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.rv_privacy_close:
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.privacy_dialog, null);
        setContentView(contentView);
        findViews();
        // Must follow findViews, which assigns webView.
        loadPrivacyPage();
        setButtonListeners();
    }

    private PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
