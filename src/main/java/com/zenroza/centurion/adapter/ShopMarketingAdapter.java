/*
 * Fills the HomeItemView in each row with the drawable and text of a HomeItemBean.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.HomeItemBean;
import com.zenroza.centurion.view.HomeItemView;

import java.util.List;

public class ShopMarketingAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {

    public ShopMarketingAdapter(@Nullable List<HomeItemBean> data) {
        super(R.layout.item_shop_marketing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean item) {
        // getView casts to the assigned type, so the row layout's item view must be a HomeItemView
        // or binding fails with a ClassCastException.
        HomeItemView homeItemView = helper.getView(R.id.item);
        homeItemView.setImageResource(item.getDrawable());
        homeItemView.setText(item.getText());
    }
}
