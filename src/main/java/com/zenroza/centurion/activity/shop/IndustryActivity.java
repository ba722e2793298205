/*
 * Hosts IndustryFragment in the fl_content container of the swipe_back_simple layout. It is opened
 * only through startForResult, so the chosen value can come back to the calling fragment as an
 * activity result.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.shop.IndustryFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class IndustryActivity extends BaseActivity {

    /**
     * The fragment's startActivityForResult is used so the reply lands in that fragment's
     * onActivityResult under requestCode. The context argument only builds the Intent.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode) {
        Intent intent = new Intent(context, IndustryActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), IndustryFragment.newInstance(), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
