/*
 * Hosts the goods-creation screen for a given type: start stores an int under type, initViews
 * reads it back, and initListeners passes it to an AddGoodsFragment shown in fl_container.
 */
package com.zenroza.centurion.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.goods.AddGoodsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description:新增商品
 */

public class AddGoodsActivity extends BaseActivity {

    public static void start(Context context,int type){
        Intent intent = new Intent(context, AddGoodsActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    private int type;

    @Override
    protected void initViews() {
        super.initViews();
        // Without a type extra this is -1, and -1 is what the fragment then receives; start always
        // supplies a value.
        type = getIntent().getIntExtra("type",-1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), AddGoodsFragment.newInstance(type),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
