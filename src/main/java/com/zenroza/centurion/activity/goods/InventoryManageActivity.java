/*
 * Hosts the inventory-management screen: start opens it without extras, and initListeners places a
 * new InventoryManageFragment into fl_container of the shared layout.
 */
package com.zenroza.centurion.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.goods.InventoryManageFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description: 库存管理
 */

public class InventoryManageActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,InventoryManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // With no intent data to forward, the fragment is built from newInstance with no arguments
        // each time initListeners runs.
        FragmentHelper.showFragment(getSupportFragmentManager(), InventoryManageFragment.newInstance(),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
