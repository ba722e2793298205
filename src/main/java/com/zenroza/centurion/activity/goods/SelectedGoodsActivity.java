/*
 * Hosts a goods picker opened for a result, in one of two modes chosen by which extras the caller
 * set. startForResultByServiceTypes passes a service-type id string and startForResultByGoodsList
 * passes a goods list, each with an isCheckStock flag. initViews builds the matching
 * SelectedGoodsFragment into the fragment field, and initListeners shows that field in
 * fl_container, so initViews must run first.
 */
package com.zenroza.centurion.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.goods.SelectedGoodsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * @Description:选择商品
 */

public class SelectedGoodsActivity extends BaseActivity {

    /**
     * Both starters share the isCheckStock key and return the result to the given fragment's
     * onActivityResult under requestCode.
     */
    public static void startForResultByServiceTypes(Fragment fragment, Context context, int requestCode,boolean isCheckStock,String types){
        Intent intent = new Intent(context,SelectedGoodsActivity.class);
        intent.putExtra("isCheckStock",isCheckStock);
        intent.putExtra("serviceTypeIds",types);
        fragment.startActivityForResult(intent,requestCode);
    }

    public static void startForResultByGoodsList(Fragment fragment, Context context, int requestCode,boolean isCheckStock,ArrayList<GoodsData> goodsLists){
        Intent intent = new Intent(context,SelectedGoodsActivity.class);
        intent.putExtra("isCheckStock",isCheckStock);
        intent.putExtra("goodsLists",goodsLists);
        fragment.startActivityForResult(intent,requestCode);
    }

    private SelectedGoodsFragment fragment;
    @Override
    protected void initViews() {
        super.initViews();
        boolean isCheckStock = getIntent().getBooleanExtra("isCheckStock",false);
        String serviceTypeIds = getIntent().getStringExtra("serviceTypeIds");
        // A null or empty types string skips this mode, since TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(serviceTypeIds))
            fragment = SelectedGoodsFragment.newInstanceWithServiceTypes(isCheckStock,serviceTypeIds);
        ArrayList<GoodsData> goodsLists = (ArrayList<GoodsData>) getIntent().getSerializableExtra("goodsLists");
        // This check comes after the service-type branch, so if both extras are present the
        // goods-list fragment replaces the other; with neither extra present, fragment keeps its
        // default null.
        if (null != goodsLists)
            fragment = SelectedGoodsFragment.newInstanceWithGoods(isCheckStock,goodsLists);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),fragment,R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
