/*
 * Binds shop orders into a list whose rows are grouped under sticky date headers. BaseQuickAdapter
 * calls convert for each row, which fills the avatar, name, delivery and table details, the order
 * creator, the amount, a status label and the creation time. The sticky-header library calls
 * getHeaderId to decide where groups break, then onCreateHeaderViewHolder and
 * onBindHeaderViewHolder to draw the date tag for a group. Both header methods format the same
 * creation time with DATE_PATTERN, so a header's id and its text always change together.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListAdapter extends BaseQuickAdapter<ShopOrderData, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    public OrderListAdapter(@Nullable List<ShopOrderData> orders) {
        super(R.layout.item_order_list, orders);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderData order) {
        // 头像
        ImageView userHead = helper.getView(R.id.iv_user_head);
        ImageLoader.loadImage(mContext, order.getAvatar(), R.drawable.head_icon_default, userHead);
        // 名称
        helper.setText(R.id.tv_name, order.getName());
        // 配送方式
        String isNetwoke = order.getIsNetwork();
        // Only the string "1" counts as a network order. Null or any other value takes the else
        // branch and collapses both the table block and the delivery badge. In BaseViewHolder,
        // setGone(id, true) makes the view visible and false makes it GONE.
        if ("1".equals(isNetwoke)) {
            helper.setGone(R.id.cl_desk_info, true);
            helper.setGone(R.id.tv_delivery_type, true);
            String deliveryType = order.getDeliveryType();
            // Delivery type "0" gets one badge shape, and every other value, including null, gets
            // the other.
            if ("0".equals(deliveryType)) {
                helper.setBackgroundRes(R.id.tv_delivery_type, R.drawable.shape_8zhuoshukuang1);
            } else {
                helper.setBackgroundRes(R.id.tv_delivery_type, R.drawable.shape_8zhuoshukuang);
            }
        } else {
            helper.setGone(R.id.cl_desk_info, false);
            helper.setGone(R.id.tv_delivery_type, false);
        }
        //判断是否显示开单人信息
        String bizEmp = order.getBizEmp();
        // The creator label is hidden with setVisible(false), which keeps its space (INVISIBLE),
        // unlike the GONE views above.
        if (!TextUtils.isEmpty(bizEmp)) {
            helper.setVisible(R.id.tv_create_user, true);
            helper.setText(R.id.tv_create_user, "开单人：" + bizEmp);
        } else {
            helper.setVisible(R.id.tv_create_user, false);
        }

        // 消费金额
        TextView consumptionAmountTv = helper.getView(R.id.tv_price_info);
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so totalPrice must hold a number.
        String consumptionAmount = "消费金额：" + DecimalMath.formatNumber(Double.parseDouble(order.getTotalPrice())) + "元";
        // The numeric typeface covers only the amount between the full-width colon and the
        // trailing 元. If formatNumber yields "12.50", the string is "消费金额：12.50元": the colon is at
        // index 4, so start is 5, and end is 10, the index of 元, which spans "12.50".
        int start = consumptionAmount.indexOf("：") + 1;
        int end = consumptionAmount.length() - 1;
        NumTypefaceHelp.setNumTypefaceSpan(mContext, consumptionAmountTv, consumptionAmount, 0, start, end);
        // 订单状态
        String orderStatus = order.getStatus();
        // Status codes "1" to "7" each set a label and a colour, and codes "4" to "7" share one
        // colour. An empty, null or unknown code hides the label with setVisible(false).
        if (!TextUtils.isEmpty(orderStatus)) {
            helper.setVisible(R.id.tv_status_info, true);
            if ("1".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "未完成");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_856D28));
            } else if ("2".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "已完成");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_29D79B));
            } else if ("3".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "已退单");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_FF4545));
            } else if ("4".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "待接单");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_E56816));
            } else if ("5".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "待配送");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_E56816));
            } else if ("6".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "已配送");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_E56816));
            } else if ("7".equals(orderStatus)) {
                helper.setText(R.id.tv_status_info, "待提取");
                helper.setTextColor(R.id.tv_status_info, ContextCompat.getColor(mContext, R.color.color_E56816));
            } else {
                helper.setVisible(R.id.tv_status_info, false);
            }
        } else {
            helper.setVisible(R.id.tv_status_info, false);
        }
        // 创建时间
        TextView payTimeTv = helper.getView(R.id.tv_time);
        String payTime = order.getCreateTime();
        // The row shows date and time through DATE_TIME_PATTERN, while the header uses
        // DATE_PATTERN on the same field.
        payTimeTv.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, payTime));
        NumTypefaceHelp.setNumTypeface(mContext, payTimeTv);
    }

    @Override
    public long getHeaderId(int position) {
        ShopOrderData order = getItem(position);
        if (order != null) {
            String timeStr = order.getCreateTime();
            // The time is cut down to its date text and turned back into a timestamp. Every order
            // whose creation time formats to the same date string gets the same id, and the
            // library places them under one header. A null item yields -1.
            String time = DateUtils2.formatDate(DateUtils2.DATE_PATTERN, timeStr);
            // dateToTimestamp returns text, and Long.parseLong throws if that text is not a plain
            // integer.
            return Long.parseLong(DateUtils2.dateToTimestamp(DateUtils2.DATE_PATTERN, time));
        } else {
            return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The parent only supplies layout params. Because attachToRoot is false, the view is not
        // added to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_date_tag, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        ShopOrderData order = getItem(position);
        if (order != null) {
            // The header shows the same DATE_PATTERN string that getHeaderId turns into its id, so
            // the header text matches its group. For a null item the text view is collapsed.
            holder.setGone(R.id.tv_header, true);
            holder.setText(R.id.tv_header, DateUtils2.formatDate(DateUtils2.DATE_PATTERN, order.getCreateTime()));
        } else {
            holder.setGone(R.id.tv_header, false);
        }
    }
}
