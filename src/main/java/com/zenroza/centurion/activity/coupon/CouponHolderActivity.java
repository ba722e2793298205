/*
 * Shows the holders of one coupon: start passes a CouponData as a Serializable extra, initViews
 * reads it back under the same key, and initListeners hands it to a new CouponHolderFragment
 * placed in fl_container.
 */
package com.zenroza.centurion.activity.coupon;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.fragment.coupon.CouponHolderFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description: 券持有人
 */

public class CouponHolderActivity extends BaseActivity {

    public static void start(Context context, CouponData couponData){
        Intent intent = new Intent(context, CouponHolderActivity.class);
        intent.putExtra("couponData",couponData);
        context.startActivity(intent);
    }
    private CouponData couponData;

    @Override
    protected void initViews() {
        super.initViews();
        // The key must match the one used in start; if the activity is opened without it,
        // couponData is null and that null is passed on to the fragment.
        couponData = (CouponData) getIntent().getSerializableExtra("couponData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),CouponHolderFragment.newInstance(couponData), R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
