/*
 * Hosts the system message screen: start opens it with no extras, and initListeners places a new
 * SystemMessageFragment into the R.id.content container of layout_swip_main.
 */
package com.zenroza.centurion.activity.set;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.set.SystemMessageFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 系统消息界面
 */
public class SystemMessageActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // No data is passed to the fragment, so SystemMessageFragment has to obtain its messages
        // by itself.
        FragmentHelper.showFragment(getSupportFragmentManager(), SystemMessageFragment.newInstance(), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
