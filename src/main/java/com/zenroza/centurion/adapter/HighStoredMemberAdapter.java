/*
 * Fills high-balance member rows with an avatar (falling back to a default icon), name, card name,
 * phone number, balance and creation date. The numeric typeface helper styles the phone, the
 * balance digits and the date.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class HighStoredMemberAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {
    public HighStoredMemberAdapter(@Nullable List<MemberData> data) {
        super(R.layout.item_high_stored_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), R.mipmap.ic_default_member_icon, helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_card_name, item.getCardName());
        TextView tvPhone = helper.getView(R.id.tv_phone);
        tvPhone.setText(item.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, tvPhone);
        // There is no else branch here, so an empty balance leaves the total-price view's existing
        // text in place.
        if (!TextUtils.isEmpty(item.getBalance())) {
            TextView tvTotalPrice = helper.getView(R.id.tv_total_price);
            // A balance that is not numeric throws a NumberFormatException. In "余额：¥" the "¥" sits
            // at index 3, so the styled span runs from index 4 to the end, which is just the
            // formatted number.
            String totalPrice = "余额：¥" + DecimalMath.formatNumber(Double.parseDouble(item.getBalance()));
            NumTypefaceHelp.setNumTypefaceSpan(mContext, tvTotalPrice, totalPrice, 0, totalPrice.indexOf("¥") + 1, totalPrice.length());
        }
        // The date is formatted with the date-only pattern, and only when the creation time is not
        // empty.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            TextView tvCreateTime = helper.getView(R.id.tv_create_time);
            tvCreateTime.setText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, item.getCreateTime()));
            NumTypefaceHelp.setNumTypeface(mContext, tvCreateTime);
        }
    }
}
