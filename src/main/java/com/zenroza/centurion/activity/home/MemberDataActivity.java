/*
 * Shows the member data screen by putting a fragment in the home container. It takes no extras, so
 * start needs only a Context.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.MemberDataFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * des:会员数据页面
 */
public class MemberDataActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MemberDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // showFragment targets R.id.home_container, which the layout from getLayoutId is expected
        // to hold.
        FragmentHelper.showFragment(getSupportFragmentManager(), MemberDataFragment.newInstance(), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
