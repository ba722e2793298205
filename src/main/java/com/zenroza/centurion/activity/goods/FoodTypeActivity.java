/*
 * Hosts a FoodTypeFragment in a screen opened for a result: startForResult launches it from a
 * fragment with no extras, and initListeners shows the fragment in fl_container.
 */
package com.zenroza.centurion.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.goods.FoodTypeFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @选择食品分类
 */

public class FoodTypeActivity extends BaseActivity {

    /**
     * Launching through fragment.startActivityForResult sends the outcome to that fragment's
     * onActivityResult under requestCode; context only builds the Intent.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode){
        Intent intent = new Intent(context,FoodTypeActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),FoodTypeFragment.newInstance(),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
