/*
 * Lists cards, binding each card's name as the left text of the row's GlobalClickView root.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.List;

/**
 * 卡项Adapter
 */
public class OnePriceAdapter extends BaseQuickAdapter<CardData, BaseViewHolder> {

    public OnePriceAdapter(@Nullable List<CardData> data) {
        super(R.layout.item_one_price, data);
    }

    /**
     * No other field of the card is bound, and no click handler is set here.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CardData item) {
        GlobalClickView globalView = helper.getView(R.id.root);
        globalView.setLeftText(item.getCardName());
    }
}
