/*
 * Shows ShopInfoFragment for one shop. The ShopData goes into the Intent in start, is read back in
 * initViews, and is given to the fragment in initListeners.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.fragment.shop.ShopInfoFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class ShopInfoActivity extends BaseActivity {

    /**
     * Null until initViews runs, or when no "shopData" extra was supplied.
     */
    private ShopData shopData;

    public static void start(Context context, ShopData shopData) {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        // The "shopData" key must match the one read in initViews. The object is passed as a
        // Serializable extra.
        intent.putExtra("shopData", shopData);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        shopData = (ShopData) getIntent().getSerializableExtra("shopData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Relies on initViews having run first. Otherwise the fragment receives a null shop.
        FragmentHelper.showFragment(getSupportFragmentManager(), ShopInfoFragment.newInstance(shopData),R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
