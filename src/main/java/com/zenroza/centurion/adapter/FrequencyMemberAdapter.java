/*
 * Binds member rows with an avatar, name, card summary, phone, balance and last order time. The
 * card summary depends on the card type string: a discount percentage, a remaining count, an empty
 * text or just the card name. Numbers are drawn in the number typeface through NumTypefaceHelp
 * spans that start after the full-width colon or the currency sign.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 次卡会员
 */
public class FrequencyMemberAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {

    public FrequencyMemberAdapter(@Nullable List<MemberData> data) {
        super(R.layout.item_frequency_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData memberData) {
        ImageLoader.loadImage(mContext, memberData.getAvatar(), R.drawable.no_member, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, memberData.getName());

        String cardType = memberData.getCardType();
        if(!TextUtils.isEmpty(cardType)){
            switch (cardType) {
                case "1":
                    // The stored discount is scaled by 100 before the percent sign is added. A
                    // discount of "0.85" ends the text with "折扣：85%", and discountEnd stops before
                    // the percent sign so that sign keeps the plain typeface.
                    String discountStr = memberData.getCardName() + "  折扣：" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(memberData.getDiscount()), 100.0).doubleValue()) + "%";
                    int discountStart = discountStr.indexOf("：") + 1;
                    int discountEnd = discountStr.length() - 1;
                    NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_card_type), discountStr, 0, discountStart, discountEnd);
                    break;
                case "2":
                    // Remaining uses are the total minus the used count. With 10 total and 3 used,
                    // the text ends in "剩余：7次", and end stops before the trailing "次".
                    Double useCount = DecimalMath.subtract3(Double.parseDouble(memberData.getTotalCount()), Double.parseDouble(memberData.getHasUsed()));
                    String totalCountStr = memberData.getCardName() + "  剩余：" + DecimalMath.formatNumber(useCount) + "次";
                    int start = totalCountStr.indexOf("：") + 1;
                    int end = totalCountStr.length() - 1;
                    NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_card_type), totalCountStr, 0, start, end);
                    break;
                case "3":
                    helper.setText(R.id.tv_card_type, "");
                    break;
                case "4":
                    helper.setText(R.id.tv_card_type, memberData.getCardName());
                    break;
            }
        }else{
            helper.setText(R.id.tv_card_type, "");
        }

        helper.setText(R.id.tv_phone, memberData.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_phone));
        // The balance is parsed with no empty check, so every member must carry a numeric balance
        // string.
        String balanceStr = "¥" + DecimalMath.formatNumber(Double.parseDouble(memberData.getBalance()));
        int start = balanceStr.indexOf("¥") + 1;
        int end = balanceStr.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_balance), balanceStr, 0, start, end);
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_time));

        // An empty or "0" order time counts as no order and leaves the time blank. Any other value
        // is formatted by DateUtils2 with the date-time pattern.
        if(TextUtils.isEmpty(memberData.getOrderTime()) || "0".equals(memberData.getOrderTime())){
            helper.setText(R.id.tv_time, "");
        }else{
            String time = DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, memberData.getOrderTime());
            helper.setText(R.id.tv_time, time);
        }
    }

}
