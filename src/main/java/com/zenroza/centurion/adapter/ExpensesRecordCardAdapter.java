package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.TextLineBean;

import java.util.List;

/**
 * Shows one summary line per TextLineBean built in ExpensesRecordAdapter: card, coupon, paid amounts
 * and price difference.
 */
public class ExpensesRecordCardAdapter extends BaseQuickAdapter<TextLineBean, BaseViewHolder> {
    public ExpensesRecordCardAdapter(@Nullable List<TextLineBean> data) {
        super(R.layout.item_expenses_record_card_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextLineBean item) {
        helper.setText(R.id.tv_tittle, item.getText());
    }
}
