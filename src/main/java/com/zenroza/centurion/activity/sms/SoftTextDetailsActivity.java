/*
 * Shows SoftTextDetailsFragment for a single URL. start stores the URL as an extra, initViews
 * reads it back, and initListeners hands it to the fragment.
 */
package com.zenroza.centurion.activity.sms;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.sms.SoftTextDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class SoftTextDetailsActivity extends BaseActivity {

    /**
     * URL from the "softTextUrl" extra, or null if the launcher left it out.
     */
    private String softTextUrl;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SoftTextDetailsActivity.class);
        // The key "softTextUrl" must match the one read in initViews.
        intent.putExtra("softTextUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        softTextUrl = getIntent().getStringExtra("softTextUrl");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Needs softTextUrl to be set by initViews first. The string reaches the fragment
        // unvalidated.
        FragmentHelper.showFragment(getSupportFragmentManager(), SoftTextDetailsFragment.newInstance(softTextUrl), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
