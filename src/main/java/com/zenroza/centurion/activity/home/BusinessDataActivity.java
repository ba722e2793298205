/*
 * Shows the business data screen by placing a fragment in the home container. No data is passed
 * in, so start needs only a Context.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.BusinessDataFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * des:营业数据页面
 */
public class BusinessDataActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // showFragment targets R.id.home_container, which the layout returned by getLayoutId is
        // expected to hold.
        FragmentHelper.showFragment(getSupportFragmentManager(), BusinessDataFragment.newInstance(), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
