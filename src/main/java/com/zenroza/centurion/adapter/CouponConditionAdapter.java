/*
 * Renders each coupon condition as a red dot followed by red text. The first row has no top margin
 * and every later row has 6dp, so the spacing appears only between lines.
 */
package com.zenroza.centurion.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.CouponConditionBean;

import java.util.List;

public class CouponConditionAdapter extends BaseQuickAdapter<CouponConditionBean, BaseViewHolder> {
    public CouponConditionAdapter(@Nullable List<CouponConditionBean> data) {
        super(R.layout.item_coupon_condition, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponConditionBean item) {
        // Both branches set the margins because rows are recycled: a view first bound at position
        // 0 may later be bound lower in the list and must get its 6dp back.
        if (helper.getAdapterPosition() == 0){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)helper.itemView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            helper.itemView.setLayoutParams(layoutParams);
        }else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)helper.itemView.getLayoutParams();
            layoutParams.setMargins(0, SmartUtil.dp2px(6.0F), 0, 0);
            helper.itemView.setLayoutParams(layoutParams);
        }
        // The cast requires the dot's background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) helper.<ImageView>getView(R.id.iv_condition_dot).getBackground();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.colorCouponFieldRed));
        helper.setText(R.id.tv_content, item.getCondition());
        helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.colorCouponFieldRed));
    }
}
