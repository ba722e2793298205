/*
 * Binds goods log rows that show the operation name, its content and its time, with the content
 * and time in the number typeface.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsLogData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 商品日志
 */

public class GoodsLogAdapter extends BaseQuickAdapter<GoodsLogData, BaseViewHolder> {

    public GoodsLogAdapter(@Nullable List<GoodsLogData> data) {
        super(R.layout.item_goods_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsLogData goodsLogData) {
        //操作名
        helper.setText(R.id.tv_operation_name, goodsLogData.getOperaName());
        //操作内容
        helper.setText(R.id.tv_operation_info, goodsLogData.getOper());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_operation_info));
        //操作时间
        helper.setText(R.id.tv_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, goodsLogData.getCreateTime()));
        // The create time is formatted by DateUtils2 with the shared date-time pattern before the
        // typeface is applied.
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_time));
    }

}
