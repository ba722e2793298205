/*
 * Shows each HomeItemBean as one item: convert hands the bean's drawable and text to the row's
 * HomeItemView.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.HomeItemBean;
import com.zenroza.centurion.view.HomeItemView;

import java.util.List;

public class SmartDeviceAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {

    public SmartDeviceAdapter(@Nullable List<HomeItemBean> data) {
        super(R.layout.item_smart_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean item) {
        // The whole row content is one HomeItemView, so icon and label go through its setters
        // rather than separate views.
        HomeItemView homeItem = helper.getView(R.id.homeItem);
        homeItem.setImageResource(item.getDrawable());
        homeItem.setText(item.getText());
    }
}
