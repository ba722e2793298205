/*
 * Opens one soft-text article in a WebView. newInstance stores the URL in the arguments, and
 * initData reads it back before initViews sets up the WebView and loads it. Links followed inside
 * the page stay in the same WebView.
 */
package com.zenroza.centurion.fragment.sms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;

/**
 * 软文详情：在 WebView 中打开软文地址
 */
public class SoftTextDetailsFragment extends BaseFragment {
    /**
     * Bound from the layout by the fragment's view binding.
     */
    WebView mWebView;

    /**
     * Read from the "softTextUrl" argument; null when none was given, and then nothing loads.
     */
    private String softTextUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_soft_text_details;
    }

    /**
     * The URL is stored under "softTextUrl", the key initData reads back.
     */
    public static SoftTextDetailsFragment newInstance(String url) {
        SoftTextDetailsFragment fragment = new SoftTextDetailsFragment();
        Bundle args = new Bundle();
        args.putString("softTextUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before initViews, which loads whatever URL was read here.
        if (getArguments() != null) {
            softTextUrl = getArguments().getString("softTextUrl");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so that pages relying on scripts and local
        // storage can render.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false from both overloads lets the WebView load the link itself, on
                // both the string-based and the request-based callbacks.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        // Without a URL the WebView stays blank.
        if (softTextUrl != null) {
            mWebView.loadUrl(softTextUrl);
        }
    }
}
