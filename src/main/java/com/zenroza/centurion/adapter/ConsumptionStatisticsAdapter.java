/*
 * Binds a ranked list of high-cost items. Each row shows a rank number, the item name, and a
 * progress bar of cost times against the maximum, with the suffix 次.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.HighCostData;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.numberprogressbar.NumberProgressBar;

import java.util.List;

public class ConsumptionStatisticsAdapter extends BaseQuickAdapter<HighCostData, BaseViewHolder> {
    public ConsumptionStatisticsAdapter(@Nullable List<HighCostData> data) {
        super(R.layout.item_consumption_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HighCostData item) {
        // getAdapterPosition is zero-based, so the first row shows "1"; the position counts any
        // header views the adapter holds.
        helper.setText(R.id.tv_cost_rank, String.valueOf(helper.getAdapterPosition()+1));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_cost_rank));
        helper.setText(R.id.tv_name, item.getPriceName());
        NumberProgressBar numberProgressBar = helper.getView(R.id.numberbar1);
        // Parsing as a double and then taking intValue accepts decimal text and truncates it, so
        // "12.9" becomes 12.
        numberProgressBar.setMax(Double.valueOf(Double.parseDouble(item.getMaxNum())).intValue());
        // Empty cost times count as 0; non-numeric text throws NumberFormatException.
        numberProgressBar.setProgress(Double.valueOf(TextUtils.isEmpty(item.getCostTimes())?"0":item.getCostTimes()).intValue());
        numberProgressBar.setSuffix("次");
    }
}
