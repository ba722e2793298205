/*
 * Binds channel codes to rows showing name, count and conversion rate. The row body and the more
 * icon are both tap targets. The first row gets a top margin, and the last row has no divider.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ChannelData;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 渠道码适配器
 */

public class ChannelCodeManageAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> {
    public ChannelCodeManageAdapter(@Nullable List<ChannelData> data) {
        super(R.layout.item_channel_code_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChannelData item) {
        // Both taps go to the item-child click listener, which can tell them apart by view id.
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.iv_more);

        // The cast requires a RecyclerView item. Only the first row gets the top margin from
        // SmartUtil.dp2px(10.0F). Both branches set margins so recycled rows reset.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(0, SmartUtil.dp2px(10.0F), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        helper.itemView.setLayoutParams(layoutParams);

        // Comparing the position with the last data index hides the divider on the final row only.
        // With 5 items, position 4 hides it and positions 0 to 3 show it.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setGone(R.id.view_line, false);
        } else {
            helper.setGone(R.id.view_line, true);
        }

        helper.setText(R.id.tv_channel_name, item.getChannelName());
        // Count and conversion rate are set with the number typeface when non-empty, else cleared.
        if (!TextUtils.isEmpty(item.getCountNum())) {
            helper.setText(R.id.tv_count, item.getCountNum());
            NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_count));
        } else {
            helper.setText(R.id.tv_count, "");
        }
        if (!TextUtils.isEmpty(item.getConvertRate())) {
            helper.setText(R.id.tv_conversion_rate, item.getConvertRate());
            NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_conversion_rate));
        } else {
            helper.setText(R.id.tv_conversion_rate, "");
        }


    }
}
