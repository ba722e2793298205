/*
 * Hosts the add-member screen: start opens it with no extras, and initListeners places a new
 * AddMemberFragment into the R.id.content container of layout_swip_main.
 */
package com.zenroza.centurion.activity.member;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.member.AddMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 添加会员界面
 */
public class AddMemberActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AddMemberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment can only be shown once the layout from getLayoutId is in place, because
        // R.id.content must already exist.
        FragmentHelper.showFragment(getSupportFragmentManager(), AddMemberFragment.newInstance(), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
