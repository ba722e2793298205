/*
 * Binds goods list rows with an image, name, price, stock and the getDelay value in the sales
 * field. Prices and counts use the number typeface, and the price span starts after the currency
 * sign.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 商品列表 Adapter
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> {

    public GoodsListAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData goodsData) {
        //商品图片
        ImageLoader.loadPlaceholderImage(mContext, goodsData.getImgUrl(), R.drawable.no_goods, helper.getView(R.id.iv_img));
        //商品名称
        helper.setText(R.id.tv_goods_name, goodsData.getPriceName());
        //商品售价
        String orderPriceStr = "¥" + DecimalMath.formatNumber(Double.parseDouble(goodsData.getPrice()));
        int start = orderPriceStr.indexOf("¥") + 1;
        int end = orderPriceStr.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_price), orderPriceStr, 0, start, end);
        //商品库存
        switch (goodsData.getType()) {
            // Type 1 shows the stock but never a negative figure: a negative parsed value, such as
            // -3, shows as "0". Type 2 hides the stock block entirely.
            case "1":
                // The stock string is parsed with no empty check, so type 1 items must carry a
                // numeric value.
                double orderNum = Double.parseDouble(goodsData.getProdNum());
                if(Double.doubleToLongBits(orderNum) >= Double.doubleToLongBits(0)){
                    helper.setText(R.id.tv_inventory, DecimalMath.formatNumber(orderNum));
                }else{
                    helper.setText(R.id.tv_inventory, "0");
                }
                NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_inventory));
                helper.setGone(R.id.rl_inventory, true);
                break;
            case "2":
                helper.setGone(R.id.rl_inventory, false);
                break;
        }
        // The sales field shows getDelay as given, with no number formatting.
        helper.setText(R.id.tv_sales, goodsData.getDelay());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_sales));
    }

}
