/*
 * Shows each industry's trade name in a simple list row.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.IndustryData;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<IndustryData, BaseViewHolder> {
    public IndustryAdapter(@Nullable List<IndustryData> data) {
        super(R.layout.item_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryData item) {
        // This is the only view bound for a row, so the layout shows nothing else that depends on
        // the item.
        helper.setText(R.id.tv_trade_name, item.getTradeName());
    }
}
