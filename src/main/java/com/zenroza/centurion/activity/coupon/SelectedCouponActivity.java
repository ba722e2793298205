/*
 * Hosts a SelectedCouponFragment in a screen opened for a result: startForResult launches it from
 * a fragment with no extras, and initListeners shows the fragment in fl_container.
 */
package com.zenroza.centurion.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.coupon.SelectedCouponFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @选择优惠券
 */

public class SelectedCouponActivity extends BaseActivity {

    /**
     * Starting through the fragment rather than the context routes the result back to that
     * fragment's onActivityResult with the same requestCode.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode){
        Intent intent = new Intent(context,SelectedCouponActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),SelectedCouponFragment.newInstance(),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
