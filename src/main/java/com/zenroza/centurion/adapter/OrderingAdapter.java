/*
 * Binds table orders in progress into rows that show the order number, area and table, open time,
 * phone, status and an action button. convert picks the row background from the item's selected
 * flag or from row parity, then maps the status code to a label, a colour and a button caption. It
 * then gives the button a freshly built rounded background and registers the button with
 * BaseQuickAdapter's child-click callback, so the hosting screen handles the action.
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
import com.zenroza.centurion.entity.net.TableOrderData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ShapeBuilder;

import java.util.List;

/**
 * 正在点餐
 */

public class OrderingAdapter extends BaseQuickAdapter<TableOrderData, BaseViewHolder> {

    public OrderingAdapter(@Nullable List<TableOrderData> orders) {
        super(R.layout.item_ordering, orders);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableOrderData orderData) {
        // 设置item的背景色、选中会有特殊状态：条目选中后的背景色
        int position = helper.getAdapterPosition();
        // A selected row always shows colorPrimary. Other rows alternate by adapter position:
        // positions 0, 2 and 4 use ItemViewBg2, and 1, 3 and 5 use ItemViewBg3. The flag lives on
        // the data item, so toggling it repaints the row only after a rebind.
        if (orderData.isSelected()) {
            helper.setBackgroundColor(R.id.ll_item_container, ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            if (position % 2 == 0) {
                helper.setBackgroundColor(R.id.ll_item_container, ContextCompat.getColor(mContext, R.color.ItemViewBg2));
            } else {
                helper.setBackgroundColor(R.id.ll_item_container, ContextCompat.getColor(mContext, R.color.ItemViewBg3));
            }
        }
        // 订单编号
        helper.setText(R.id.tv_order_code, orderData.getOrderNumber());
        // 餐台信息
        helper.setText(R.id.tv_desk_info, orderData.getAreaName() + "-" + orderData.getTableName());
        // 开台时间
        String openTime = orderData.getOpenTime();
        helper.setText(R.id.tv_stall_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, openTime));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_stall_time));
        // 手机号码
        String phoneNumber = orderData.getPhone();
        // An empty or null phone shows "----" in the default typeface, and only real numbers get
        // the numeric typeface.
        if (!TextUtils.isEmpty(phoneNumber)) {
            helper.setText(R.id.tv_phone, phoneNumber);
            NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_phone));
        } else {
            helper.setText(R.id.tv_phone, "----");
        }
        // 订单状态
        String orderStatus = orderData.getOrderStatus();
        // Switching on a String throws NullPointerException when the status is null. Codes other
        // than "1", "2" and "3" match no case, so neither the status label nor the button caption
        // is set in this bind.
        switch (orderStatus) {
            case "1":
                // 已开台
                helper.setText(R.id.tv_status_info, "已开台");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_FFCF01));
                helper.setText(R.id.tv_order_operator, "点餐");
                break;
            case "2":
                // 待结算
                helper.setText(R.id.tv_status_info, "待结算");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_7CD6E3));
                helper.setText(R.id.tv_order_operator, "加餐");
                break;
            case "3":
                // 已结算
                helper.setText(R.id.tv_status_info, "已结算");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_211916));
                helper.setText(R.id.tv_order_operator, "查看");
                break;
        }
        // 操作：点餐、加餐、查看
        TextView tvOperation = helper.getView(R.id.tv_order_operator);
        tvOperation.setBackground(createButtonBackground());
        // Button clicks go to the OnItemChildClickListener set on this adapter, not to its row
        // item-click listener.
        helper.addOnClickListener(R.id.tv_order_operator);
    }

    /**
     * “操作”栏：点餐、加餐、查看
     */
    private GradientDrawable createButtonBackground() {
        // A new drawable is built on every bind, so rows never share one GradientDrawable. Fill
        // and stroke use the same colour, so the 1dp stroke shows no separate edge. SmartUtil
        // converts the 10dp corners to pixels.
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(0);
        builder.setColor(ContextCompat.getColor(mContext, R.color.color_211916));
        builder.setCornerRadius((float) SmartUtil.dp2px(10.0F));
        builder.setStroke(SmartUtil.dp2px(1.0F), ContextCompat.getColor(mContext, R.color.color_211916));
        return builder.build();
    }
}
