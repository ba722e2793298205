/*
 * Binds recharge fee options as selectable amount tiles. convert writes the formatted amount
 * followed by 元, then styles the tile from the item's selected flag. The two drawables are built
 * fresh on each bind and differ only in stroke colour, and each is paired with a text colour of
 * the same shade.
 */
package com.zenroza.centurion.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.OperatingExpensesData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ShapeBuilder;

import java.util.List;

/**
 * 充值操作费
 */

public class RechargeOperatingFeeAdapter extends BaseQuickAdapter<OperatingExpensesData, BaseViewHolder> {

    public RechargeOperatingFeeAdapter(@Nullable List<OperatingExpensesData> datas) {
        super(R.layout.item_recharge_operating_fee, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperatingExpensesData data) {
        TextView amount = helper.getView(R.id.tv_operating_fee);
        String showMoney = data.getShowMoney();
        // An empty or null amount leaves the text unset. A non-empty amount must be numeric, or
        // parseDouble throws. For "50", the text is the formatted number followed by 元.
        if (!TextUtils.isEmpty(showMoney)) {
            amount.setText(DecimalMath.formatNumber(Double.parseDouble(showMoney)) + "元");
        }
        // Selection is read from the data item, so a change shows only after the row is rebound.
        if (data.isSelected()) {
            amount.setBackground(createSelectedBackground());
            amount.setTextColor(ContextCompat.getColor(mContext, R.color.fee_selected));
        } else {
            amount.setBackground(createNormalBackground());
            amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }

    /**
     * 选中状态
     */
    private GradientDrawable createSelectedBackground() {
        // The fill and the 6dp corners match the normal state. Only the 1dp stroke switches to
        // fee_selected, matching the selected text colour.
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(0);
        builder.setColor(ContextCompat.getColor(mContext, R.color.color_E2FBF3));
        builder.setCornerRadius((float) SmartUtil.dp2px(6.0F));
        builder.setStroke(SmartUtil.dp2px(1.0F), ContextCompat.getColor(mContext, R.color.fee_selected));
        return builder.build();
    }

    /**
     * 正常状态
     */
    private GradientDrawable createNormalBackground() {
        // The stroke uses color_333333, the same colour as the unselected text.
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(0);
        builder.setColor(ContextCompat.getColor(mContext, R.color.color_E2FBF3));
        builder.setCornerRadius((float) SmartUtil.dp2px(6.0F));
        builder.setStroke(SmartUtil.dp2px(1.0F), ContextCompat.getColor(mContext, R.color.color_333333));
        return builder.build();
    }
}
