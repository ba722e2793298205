/*
 * Shows the expense record for one shop order. start puts the ShopOrderData into the Intent,
 * initViews reads it back into shopOrderData, and initListeners gives it to the record fragment in
 * the home container. The read has to happen first.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.fragment.home.ExpensesRecordFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * des:消费记录
 */
public class ExpensesRecordActivity extends BaseActivity {

    private ShopOrderData shopOrderData;

    public static void start(Context context, ShopOrderData shopOrderData) {
        Intent starter = new Intent(context, ExpensesRecordActivity.class);
        // This is read back in initViews under the same key with getSerializableExtra.
        starter.putExtra("shopOrderData", shopOrderData);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The value is null when the extra is missing, and the fragment then receives null.
        shopOrderData = (ShopOrderData) getIntent().getSerializableExtra("shopOrderData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), ExpensesRecordFragment.newInstance(shopOrderData), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
