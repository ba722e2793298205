/*
 * Binds ranking rows: each row shows its rank, the goods name and a progress bar measured against
 * maxSum with the suffix 次.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.BusinessData;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.numberprogressbar.NumberProgressBar;

import java.util.List;

public class GoodsRankingAdapter extends BaseQuickAdapter<BusinessData, BaseViewHolder> {

    public GoodsRankingAdapter(@Nullable List<BusinessData> data) {
        super(R.layout.item_goods_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessData data) {
        //排名
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getAdapterPosition() + 1));
        // The rank text is the adapter position plus one, so it follows list order and position 0
        // shows 1.
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_ranking));
        //商品名称
        helper.setText(R.id.tv_name, data.getPriceName());
        //进度条
        NumberProgressBar progressBar = helper.getView(R.id.numberProgress);
        String sum = data.getSum();
        // An empty sum counts as 0. Progress and max are both truncated to whole numbers, so 12.7
        // becomes 12, and maxSum is parsed without an empty check.
        if(TextUtils.isEmpty(sum)){
            sum = "0";
        }
        progressBar.setProgress(Double.valueOf(sum).intValue());
        progressBar.setMax(Double.valueOf(Double.parseDouble(data.getMaxSum())).intValue());
        progressBar.setSuffix("次");
    }

}
