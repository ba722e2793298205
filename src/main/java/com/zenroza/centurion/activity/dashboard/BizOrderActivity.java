/*
 * Hosts the business-order screen from the dashboard: start opens it with no extras, and
 * initListeners places a new BizOrderFragment in fl_container.
 */
package com.zenroza.centurion.activity.dashboard;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.dashboard.BizOrderFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description:营业订单
 */

public class BizOrderActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,BizOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment carries all the behaviour; the activity contributes only the container
        // layout from getLayoutId.
        FragmentHelper.showFragment(getSupportFragmentManager(),BizOrderFragment.newInstance(),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
