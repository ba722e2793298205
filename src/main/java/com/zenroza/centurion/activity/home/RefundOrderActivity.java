/*
 * Opens the refund order screen for a result. startForResult launches it through the calling
 * fragment, and initListeners shows the refund fragment in the home container.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.RefundOrderFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @des:退款营业单
 */
public class RefundOrderActivity extends BaseActivity {

    public static void startForResult(Fragment from, Context context, int requestCode) {
        Intent starter = new Intent(context, RefundOrderActivity.class);
        // Going through the Fragment makes that fragment's onActivityResult receive the outcome
        // under requestCode. context is used only for the Intent.
        from.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), RefundOrderFragment.newInstance(), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
