/*
 * Hosts the coupon-management screen: start opens it without extras, and initListeners puts a
 * fresh CouponManageFragment into fl_container of the shared layout.
 */
package com.zenroza.centurion.activity.coupon;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.coupon.CouponManageFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description:优惠券管理
 */

public class CouponManageActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, CouponManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // No extras are read, so every call builds the fragment from newInstance with no
        // arguments.
        FragmentHelper.showFragment(getSupportFragmentManager(),CouponManageFragment.newInstance(), R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
