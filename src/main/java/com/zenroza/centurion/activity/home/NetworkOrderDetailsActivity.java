/*
 * Shows the details of one network order. start passes the order id as an Intent extra, initViews
 * reads it into orderId, and initListeners builds the detail fragment from it inside the home
 * container.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.NetworkOrderDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @des:网络订单详情
 */
public class NetworkOrderDetailsActivity extends BaseActivity {
    private String orderId;

    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, NetworkOrderDetailsActivity.class);
        // The key must match the one read in initViews.
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The value is null if the activity was started without the extra, and the fragment is
        // then built with null.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), NetworkOrderDetailsFragment.newInstance(orderId), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
