package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.TestBean;

import java.util.List;

/**
 * Shows one summary line per TestBean built in ExpensesRecordAdapter: card, coupon, paid amounts
 * and price difference.
 */
public class ExpensesRecordCardAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {
    public ExpensesRecordCardAdapter(@Nullable List<TestBean> data) {
        super(R.layout.item_expenses_record_card_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        helper.setText(R.id.tv_tittle, item.getText());
    }
}
