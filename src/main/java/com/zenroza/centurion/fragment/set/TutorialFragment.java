/*
 * Shows a tutorial web page inside the fragment's WebView. initViews turns on JavaScript, DOM
 * storage and wide-viewport overview scaling, installs a client that keeps navigation in the view,
 * and then loads a fixed address.
 */
package com.zenroza.centurion.fragment.set;

import android.annotation.SuppressLint;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;

/**
 * 使用教程：在 WebView 中打开教程网页（与隐私政策同一站点）
 */
public class TutorialFragment extends BaseFragment {
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    public static TutorialFragment newInstance() {
        TutorialFragment fragment = new TutorialFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode zooms a page that is wider than the screen out to fit
        // its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself. Both overloads are
                // overridden because older platform versions call the String form and newer ones
                // the WebResourceRequest form.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        mWebView.loadUrl("https://vip.service.example/components/tutorial.htm");
    }
}
