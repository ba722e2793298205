/*
 * Binds each member card holder to a row showing avatar, name, card name, phone, balance and end
 * date, plus a line whose form depends on the card type. Amount strings go through parseDouble, so
 * they must be numeric.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardHolderData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 会员列表适配器
 */

public class CardHolderAdapter extends BaseQuickAdapter<CardHolderData, BaseViewHolder> {

    public CardHolderAdapter(@Nullable List<CardHolderData> data) {
        super(R.layout.item_member_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardHolderData item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), R.drawable.icon_default_member, helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_card_type, item.getCardName());

        String cardType = item.getCardType();
        // Type "1" shows the rate times 100 as a percentage: 0.85 gives "折扣卡：85%", with the span
        // from 4 (after the full-width colon) up to "%". Type "2" shows total minus used: 10 and 3
        // give "剩余7次", with the span from 2 up to "次".
        switch (cardType) {
            case "1"://折扣卡
                String discountType = "折扣卡：" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(item.getDiscount()), Double.valueOf(100)).doubleValue()) + "%";
                int indexDiscount = discountType.indexOf("：") + 1;
                int indexDiscountBin = discountType.length() - 1;
                NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_count), discountType, 0, indexDiscount, indexDiscountBin);
                break;
            case "2":
                String prepaidType = "剩余" + DecimalMath.formatNumber(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(item.getTotalCount())), Double.valueOf(Double.parseDouble(item.getHasUsed())))) + "次";
                int indexPrepaid = "剩余".length();
                int indexPrepaidBin = prepaidType.length() - 1;
                NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_count), prepaidType, 0, indexPrepaid, indexPrepaidBin);
                break;
            default:
                // Other types clear the count, so a recycled row does not keep old text.
                helper.setText(R.id.tv_count, "");
                break;
        }

        helper.setText(R.id.tv_phone, item.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_phone));
        // The balance span starts after "¥" and runs to the end of the string: "余额：¥20" styles
        // "20" from 4 to 6.
        String stringID = "余额：¥" + DecimalMath.formatNumber(Double.parseDouble(item.getBalance()));
        int indexPrice = stringID.indexOf("¥") + 1;
        int indexPriceBin = stringID.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_price), stringID, 0, indexPrice, indexPriceBin);
        String date = item.getEndTime();
        // The end date is formatted with DATE_PATTERN and followed by "过期".
        helper.setText(R.id.tv_date, DateUtils2.formatDate(DateUtils2.DATE_PATTERN, date)+"过期");
    }
}
