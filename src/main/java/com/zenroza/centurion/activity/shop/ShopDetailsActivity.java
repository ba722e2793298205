/*
 * Shows ShopDetailsFragment for one shop. start puts the ShopData into the Intent, initViews reads
 * it back, and initListeners passes it to the fragment.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.fragment.shop.ShopDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class ShopDetailsActivity extends BaseActivity {

    /**
     * Null until initViews runs, or if the Intent lacked the "shopData" extra.
     */
    private ShopData shopData;

    public static void start(Context context, ShopData shopData) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        // The key "shopData" must match the one read in initViews. ShopData is sent as a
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
        // Depends on initViews having already filled shopData. Otherwise the fragment is built
        // with null.
        FragmentHelper.showFragment(getSupportFragmentManager(), ShopDetailsFragment.newInstance(shopData), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
