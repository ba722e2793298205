/*
 * Renders one purchased item inside an expense record: its name, original unit price, discounted
 * price and quantity. Whether the original price shows, and whether it is struck through, depends
 * first on isDiscount or canUse and then on the record's card type. sumDiscountPrice totals the
 * discounted prices of all items so that ExpensesRecordAdapter can compare them with the amount
 * paid.
 */
package com.zenroza.centurion.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class ExpensesRecordGoodsAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> {

    public ExpensesRecordGoodsAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_expenses_record_goods_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData item) {
        helper.setText(R.id.tv_tittle, item.getPriceName());

        // isDiscount wins when present: "0" hides the unit price and any other value shows it;
        // only when isDiscount is empty does canUse decide.
        boolean is_session_discount = item.isCanUse();
        String isDiscount = item.getIsDiscount();
        if (!TextUtils.isEmpty(isDiscount)) {
            if ("0".equals(isDiscount)) {//不参与折扣
                helper.setGone(R.id.tv_unit_price, false);
            } else {
                helper.setGone(R.id.tv_unit_price, true);
            }
        } else {
            if (is_session_discount) {
                helper.setGone(R.id.tv_unit_price, true);
            } else {
                helper.setGone(R.id.tv_unit_price, false);
            }
        }

        // The card type then sets the final state: types 1, 2 and 4 strike through the original
        // price and keep the visibility set above, while type 3 and no card hide it. The
        // discounted price is shown in every case.
        String cardType = item.getCardType();
        if ("1".equals(cardType)) {//折扣卡
            helper.setGone(R.id.tv_discount_price, true);
            TextView oldPrice = helper.getView(R.id.tv_unit_price);
            // setFlags replaces all paint flags, leaving only strikethrough and anti-aliasing on
            // the original-price view.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else if ("2".equals(cardType)) {//划次卡
            helper.setGone(R.id.tv_discount_price, true);
            TextView oldPrice = helper.getView(R.id.tv_unit_price);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else if ("3".equals(cardType)) {//散客卡
            helper.setGone(R.id.tv_discount_price, true);
            helper.setGone(R.id.tv_unit_price, false);
        } else if ("4".equals(cardType)) {//一物一价卡
            helper.setGone(R.id.tv_discount_price, true);
            TextView oldPrice = helper.getView(R.id.tv_unit_price);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {//无卡
            helper.setGone(R.id.tv_discount_price, true);
            helper.setGone(R.id.tv_unit_price, false);
        }


        // Empty prices clear the text, so a recycled row does not keep a previous item's value.
        if (!TextUtils.isEmpty(item.getOriginalPrice())) {
            String unitPrice = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getOriginalPrice()));
            int decimalStart = unitPrice.indexOf("¥") + 1;
            int decimalEnd = unitPrice.length();
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_unit_price), unitPrice, 0, decimalStart, decimalEnd);
        } else {
            helper.setText(R.id.tv_unit_price, "");
        }


        if (!TextUtils.isEmpty(item.getDiscountPrice())) {
            String discountPrice = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getDiscountPrice()));
            int decimalStart3 = discountPrice.indexOf("¥") + 1;
            int decimalEnd3 = discountPrice.length();
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_discount_price), discountPrice, 0, decimalStart3, decimalEnd3);
        } else {
            helper.setText(R.id.tv_discount_price, "");
        }


        // num is parsed without an empty check and must hold a number.
        helper.setText(R.id.tv_item_count, DecimalMath.formatNumber(Double.parseDouble(item.getNum())));

        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_item_count));

    }


    /**
     * Adds the discounted prices of all items through DecimalMath.add3 and skips empty ones, so
     * "12.5", "7.5" and "" give 20. The total is returned formatted, not as a double.
     */
    public String sumDiscountPrice() {
        Double sumPrice = 0.00;
        for (GoodsData data : mData) {
            if (!TextUtils.isEmpty(data.getDiscountPrice())) {
                sumPrice = DecimalMath.add3(sumPrice, Double.valueOf(Double.parseDouble(data.getDiscountPrice())));
            }
        }
        return DecimalMath.formatNumber(sumPrice);
    }

}
