/*
 * Lists the members holding a coupon. Each row shows an avatar with the default header drawable
 * passed to the loader, plus name, card name and phone. It also shows the receive time formatted
 * with the date-time pattern, and a used-status label coloured by state.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class CouponHolderAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {
    public CouponHolderAdapter(@Nullable List<MemberData> data) {
        super(R.layout.item_coupon_holder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        ImageLoader.loadImage(mContext, item.getAvatar(),R.drawable.image_default_header, helper.getView(R.id.iv_holder_header));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_holder_card, item.getCardName());
        helper.setText(R.id.tv_holder_phone, item.getPhone());
        // The phone and time views get the numeric typeface after their text is set.
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_holder_phone));
        helper.setText(R.id.tv_holder_receive_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, item.getCreateTime()));
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_holder_receive_time));
        // A null isUsed makes the String switch throw NullPointerException. "0" shows 未使用 in the
        // accent colour and "1" shows 已使用 in the disabled text colour. Any other value leaves the
        // recycled row's previous status text and colour.
        switch (item.getIsUsed()){
            case "0":
                helper.setText(R.id.tv_holder_uesd_status, "未使用");
                helper.setTextColor(R.id.tv_holder_uesd_status, ContextCompat.getColor(mContext, R.color.colorAccent));
                break;
            case "1":
                helper.setText(R.id.tv_holder_uesd_status, "已使用");
                helper.setTextColor(R.id.tv_holder_uesd_status, ContextCompat.getColor(mContext, R.color.colorTextUnable));
                break;
        }
    }
}
