/*
 * Binds each channel code record to a row showing avatar, name and creation time, plus two yes/no
 * icons set from the hide and convert flags.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ChannelCodeRecordData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 渠道码
 */

public class ChannelCodeRecordAdapter extends BaseQuickAdapter<ChannelCodeRecordData, BaseViewHolder> {
    public ChannelCodeRecordAdapter(@Nullable List<ChannelCodeRecordData> data) {
        super(R.layout.item_channel_code_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelCodeRecordData item) {

        // The avatar must be non-null, since isEmpty is called on it. An empty avatar skips
        // loading and leaves the image the view already shows.
        if (!item.getAvatar().isEmpty()) {
            ImageLoader.loadImage(mContext, item.getAvatar(), R.drawable.icon_default_member, helper.getView(R.id.iv_avatar));
        }

        helper.setText(R.id.tv_name, item.getName());
        String date = item.getCreateTime();
        // The creation time is formatted with DATE_TIME_PATTERN and shown in the number typeface.
        helper.setText(R.id.tv_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, date));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_time));

        // Only "1" and "0" change the icon. A null flag makes the switch throw, and any other
        // value leaves the icon from the row's earlier binding.
        switch (item.getHide()) {
            case "1":
                helper.setImageResource(R.id.iv_is_phone, R.drawable.icon_green_yes);
                break;
            case "0":
                helper.setImageResource(R.id.iv_is_phone, R.drawable.icon_gray_no);
                break;
        }
        switch (item.getConvert()) {
            case "1":
                helper.setImageResource(R.id.iv_is_data, R.drawable.icon_green_yes);
                break;
            case "0":
                helper.setImageResource(R.id.iv_is_data, R.drawable.icon_gray_no);
                break;
        }

    }
}
