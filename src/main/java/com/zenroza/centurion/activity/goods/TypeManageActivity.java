/*
 * Hosts the goods-type management screen: start opens it with no extras, and initListeners shows a
 * new TypeManageFragment in fl_container.
 */
package com.zenroza.centurion.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.goods.TypeManageFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description:商品类型管理
 */

public class TypeManageActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, TypeManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),TypeManageFragment.newInstance(),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        // The layout returned here must hold the fl_container view that initListeners fills with
        // the fragment.
        return R.layout.layout_swip_main;
    }
}
