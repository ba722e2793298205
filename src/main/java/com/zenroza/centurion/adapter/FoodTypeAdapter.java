/*
 * Shows dish categories as a list of name chips, styling each chip from the item's selected flag.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.FoodTypeData;

import java.util.List;

/**
 * 菜品分类
 */
public class FoodTypeAdapter extends BaseQuickAdapter<FoodTypeData, BaseViewHolder> {

    public FoodTypeAdapter(@Nullable List<FoodTypeData> data) {
        super(R.layout.item_food_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodTypeData foodTypeData) {
        helper.setText(R.id.tv_name, foodTypeData.getName());

        // Selected categories get the highlighted background with white text, and the rest get the
        // plain background with the main text color. Both branches set both properties, so a
        // recycled row never keeps the other style.
        if(foodTypeData.isSelected()){
            helper.setBackgroundRes(R.id.tv_name, R.drawable.cated_cetain_);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_white));
        }else{
            helper.setBackgroundRes(R.id.tv_name, R.drawable.cated_info_);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_main_home));
        }
    }

}
