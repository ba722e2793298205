/*
 * Carries a bizUserId, a goods list and an order total from a calling fragment to a
 * BillingCouponFragment, and returns the result to that fragment. startForResult packs the three
 * values as extras under fixed keys, and initViews reads them back under the same keys.
 * initListeners then hands them to the fragment together with a fixed true flag, so initViews must
 * already have run before initListeners.
 */
package com.zenroza.centurion.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.coupon.BillingCouponFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * @Description:开单优惠券
 */
public class BillingCouponActivity extends BaseActivity {

    /**
     * The result is delivered to the given fragment's onActivityResult under requestCode; context
     * is used only to build the Intent.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode, String bizUserId, ArrayList<GoodsData> goodsList,String totalPrice){
        Intent intent = new Intent(context,BillingCouponActivity.class);
        intent.putExtra("bizUserId",bizUserId);
        intent.putExtra("goodsList",goodsList);
        intent.putExtra("totalPrice",totalPrice);
        fragment.startActivityForResult(intent,requestCode);
    }

    private String bizUserId;
    private ArrayList<GoodsData> goodsList;
    private String totalPrice;//订单金额

    @Override
    protected void initViews() {
        super.initViews();
        bizUserId = getIntent().getStringExtra("bizUserId");
        // The list travels as a Serializable extra, so this cast matches what startForResult
        // stored; a missing extra yields null.
        goodsList = (ArrayList<GoodsData>) getIntent().getSerializableExtra("goodsList");
        totalPrice = getIntent().getStringExtra("totalPrice");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                BillingCouponFragment.newInstance(bizUserId,goodsList,totalPrice,true),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
