/*
 * Renders card types as filter chips. Each item's selected flag picks one of two background and
 * text color pairs.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardData;

import java.util.List;

public class CardTypeFilterAdapter extends BaseQuickAdapter<CardData,BaseViewHolder> {

    public CardTypeFilterAdapter(@Nullable List<CardData> data) {
        super(R.layout.item_report_business, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardData item) {
        helper.setText(R.id.tv_discount, item.getCardName());
        // Both branches set the background and the color, so a recycled chip never keeps the
        // previous item's look. The flag is read only at bind time, so a change of selection shows
        // after the row rebinds.
        if (item.isSelected()){
            helper.setBackgroundRes(R.id.tv_discount,R.drawable.color_000221_b);
            helper.setTextColor(R.id.tv_discount, ContextCompat.getColor(mContext, R.color.white));
        }else {
            helper.setBackgroundRes(R.id.tv_discount,R.drawable.color_f8f8f8_b);
            helper.setTextColor(R.id.tv_discount, ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }
}
