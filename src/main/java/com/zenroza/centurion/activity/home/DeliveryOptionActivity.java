/*
 * Opens a delivery-option screen whose result goes back to a calling fragment. startForResult
 * launches through that fragment, and initListeners places the option fragment in the home
 * container.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.DeliveryOptionFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @des:配送方式
 */
public class DeliveryOptionActivity extends BaseActivity {

    /**
     * Launching through the Fragment sends the result to that fragment's onActivityResult with
     * requestCode. context only builds the Intent.
     */
    public static void startForResult(Fragment from, Context context, int requestCode) {
        Intent starter = new Intent(context, DeliveryOptionActivity.class);
        from.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), DeliveryOptionFragment.newInstance(), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
