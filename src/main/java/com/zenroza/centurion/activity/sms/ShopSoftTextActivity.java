/*
 * Hosts ShopSoftTextFragment in the fl_content container of the swipe_back_simple layout. It is
 * opened only through startForResult, so the calling fragment can receive what the screen returns.
 */
package com.zenroza.centurion.activity.sms;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.sms.ShopSoftTextFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class ShopSoftTextActivity extends BaseActivity {

    /**
     * Using the fragment's startActivityForResult routes the reply to that fragment's
     * onActivityResult under requestCode. The context only builds the Intent.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode) {
        Intent intent = new Intent(context, ShopSoftTextActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), ShopSoftTextFragment.newInstance(), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
