/*
 * Hosts a shop-name editing screen: start carries the current name as the "shopName" extra,
 * initViews reads it, and initListeners passes it to EditShopNameFragment.newInstanceWithName in
 * R.id.content.
 */
package com.zenroza.centurion.activity.set;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.set.EditShopNameFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class EditShopNameActivity extends BaseActivity {
    private String shopName;

    public static void start(Context context, String shopName) {
        Intent intent = new Intent(context, EditShopNameActivity.class);
        intent.putExtra("shopName", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This must be read before initListeners runs; with no extra, shopName is null and the
        // fragment is given null.
        shopName = getIntent().getStringExtra("shopName");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), EditShopNameFragment.newInstanceWithName(shopName), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
