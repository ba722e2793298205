/*
 * Hosts the coupon-creation screen: start launches this activity with no extras, and once it is
 * running, initListeners places a new AddCouponFragment into the fl_container view of the shared
 * layout.
 */
package com.zenroza.centurion.activity.coupon;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.coupon.AddCouponFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description:新增优惠券
 */

public class AddCouponActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, AddCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),AddCouponFragment.newInstance(), R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain a view with id fl_container, because initListeners places the
        // fragment there.
        return R.layout.layout_swip_main;
    }

}
