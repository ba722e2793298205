/*
 * Shows service information for one goods item: start passes a GoodsData as a Serializable extra,
 * initViews reads it back under goodsData, and initListeners hands it to a ServiceInfoFragment
 * placed in fl_container.
 */
package com.zenroza.centurion.activity.goods;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.goods.ServiceInfoFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description: 服务信息
 */

public class ServiceInfoActivity extends BaseActivity {

    public static void start(Context context, GoodsData goodsData){
        Intent intent = new Intent(context,ServiceInfoActivity.class);
        intent.putExtra("goodsData",goodsData);
        context.startActivity(intent);
    }

    private GoodsData goodsData;

    @Override
    protected void initViews() {
        super.initViews();
        // initListeners uses this field, so it must be set before that call; a missing extra
        // leaves it null, and the fragment then receives null.
        goodsData = (GoodsData) getIntent().getSerializableExtra("goodsData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),ServiceInfoFragment.newInstance(goodsData),R.id.fl_container);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
