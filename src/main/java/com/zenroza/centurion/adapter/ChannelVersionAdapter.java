/*
 * Lists channel code versions for purchase, showing name, price and QR count in the number
 * typeface. Taps on the buy button go to the item-child click listener.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ChannelVersionData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 选择渠道码版本
 */

public class ChannelVersionAdapter extends BaseQuickAdapter<ChannelVersionData, BaseViewHolder> {
    public ChannelVersionAdapter(@Nullable List<ChannelVersionData> data) {
        super(R.layout.item_shop_buy_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChannelVersionData item) {
        helper.setText(R.id.tv_name, item.getName());
        // The price must parse as a double, or binding throws. The QR count is shown as the raw
        // string.
        helper.setText(R.id.tv_buy_price, "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getPrice())));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_buy_price));
        helper.setText(R.id.tv_count, item.getQrNum());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_count));

        helper.addOnClickListener(R.id.tv_buy);
    }
}
