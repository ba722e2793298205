/*
 * Binds the goods lines of a food order into rows that show the name, the original price, the
 * discounted price and the quantity, and sums those lines for the order totals. convert sets the
 * visibility of the original price in two passes: first from the discount flag or the item's
 * usable state, then from the card type. For type 3 and for unknown types, the card type decides.
 * The three total methods walk the adapter's current data list and parse every value they add, so
 * each of those fields must hold a numeric string.
 */
package com.zenroza.centurion.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class FoodOrderDetailsAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> {

    public FoodOrderDetailsAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_food_order_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData goodsData) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Each row gets a 10dp top margin, converted to pixels by SmartUtil, and the params are
        // set back on the view so the change takes effect.
        params.setMargins(0, SmartUtil.dp2px(10.0F), 0, 0);
        helper.itemView.setLayoutParams(params);
        helper.setText(R.id.tv_name, goodsData.getPriceName());

        boolean status = goodsData.isCanUse();
        String isDiscount = goodsData.getIsDiscount();

        // A non-empty discount flag decides first: "0" hides the original price and any other
        // value shows it. Only when the flag is empty does the usable state decide, and then
        // usable items show the price.
        if(!TextUtils.isEmpty(isDiscount)){
            if("0".equals(isDiscount)){
                helper.setGone(R.id.tv_price, false);
            }else{
                helper.setGone(R.id.tv_price, true);
            }
        }else{
            if(status){
                helper.setGone(R.id.tv_price, true);
            }else{
                helper.setGone(R.id.tv_price, false);
            }
        }

        String cardType = goodsData.getCardType();
        // Card types 1, 2 and 4 show the discounted price and draw the original price struck
        // through. setFlags replaces all of the paint's flags with strike-through plus
        // anti-aliasing.
        if("1".equals(cardType)){
            helper.setGone(R.id.tv_discount_price, true);
            ((TextView)helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }else if("2".equals(cardType)){
            helper.setGone(R.id.tv_discount_price, true);
            ((TextView)helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }else if("3".equals(cardType)){
            // The original price is hidden here, whatever the discount check above chose.
            helper.setGone(R.id.tv_discount_price, true);
            helper.setGone(R.id.tv_price, false);
        }else if("4".equals(cardType)){
            helper.setGone(R.id.tv_discount_price, true);
            ((TextView)helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }else{
            helper.setGone(R.id.tv_discount_price, true);
            helper.setGone(R.id.tv_price, false);
        }

        if(!TextUtils.isEmpty(goodsData.getOriginalPrice())){
            String originalPriceStr = "¥" + DecimalMath.formatNumber(Double.parseDouble(goodsData.getOriginalPrice()));
            // The currency sign sits at index 0, so start is 1 and the span covers only the
            // digits. If formatNumber returns "12.5", the text "¥12.5" gives start 1 and end 5.
            int start = originalPriceStr.indexOf("¥") + 1;
            int end = originalPriceStr.length();
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_price), originalPriceStr, 0, start, end);
        }else{
            helper.setText(R.id.tv_price, "");
        }

        if(!TextUtils.isEmpty(goodsData.getDiscountPrice())){
            String discountPriceStr = "¥" + DecimalMath.formatNumber(Double.parseDouble(goodsData.getDiscountPrice()));
            int start = discountPriceStr.indexOf("¥") + 1;
            int end = discountPriceStr.length();
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_discount_price), discountPriceStr, 0, start, end);
        }else{
            helper.setText(R.id.tv_discount_price, "");
        }

        // The quantity is parsed without an empty check, so every item must carry a numeric num.
        helper.setText(R.id.tv_goods_num, DecimalMath.formatNumber(Double.parseDouble(goodsData.getNum())));
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_goods_num));
    }

    /**
     * 获取原价总和
     */
    public String getTotalOriginalPrice(){
        // Adds every item's original price, including items that are not usable. An empty list
        // yields the formatted 0.
        Double total = 0d;
        for(GoodsData goodsData : mData){
             total = DecimalMath.add3(total, Double.parseDouble(goodsData.getOriginalPrice()));
        }
        return DecimalMath.formatNumber(total);
    }

    /**
     * 获取可用商品数量总和
     */
    public String getTotalNum(){
        Double total = 0d;
        for(GoodsData goodsData : mData){
            // Only usable items count toward the quantity, unlike the two price totals.
            if(goodsData.isCanUse()){
                total = DecimalMath.add3(total, Double.parseDouble(goodsData.getNum()));
            }
        }
        return DecimalMath.formatNumber(total);
    }

    /**
     * 获取优惠价总和
     */
    public String getTotalDiscountPrice(){
        Double total = 0d;
        for(GoodsData goodsData : mData){
            total = DecimalMath.add3(total, Double.parseDouble(goodsData.getDiscountPrice()));
        }
        return DecimalMath.formatNumber(total);
    }
}
