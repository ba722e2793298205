/*
 * Fills one coupon row from a CouponData: background, face value by coupon type, sent and total
 * counts, usage conditions and optional remarks. convert collects the conditions in a fixed order
 * (threshold, goods scope, use target, expiry) and hands them to bindConditions, which gives the
 * nested RecyclerView a new CouponConditionAdapter on each bind. Touches on that list are passed
 * to ll_coupon, which convert also registers as a child click view, so the card acts as one tap
 * target.
 */
package com.zenroza.centurion.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.CouponConditionBean;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券不带分享按钮样式
 */
public class CouponNoShareAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {

    public CouponNoShareAdapter(@Nullable List<CouponData> data) {
        super(R.layout.item_coupon_no_share, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CouponData couponData) {
        ImageLoader.loadBackground(mContext, couponData.getBgUrl(), holder.getView(R.id.rl_item));
        // 金额数字
        TextView couponAmount = holder.getView(R.id.tv_coupon_amount);
        NumTypefaceHelp.setNumTypeface(mContext, couponAmount);
        // 根据券类型设定显示方式
        String couponType = couponData.getType();
        // Type "1" shows money as an amount and "2" shows discount as a percentage; other values
        // set neither the amount nor the unit.
        switch (couponType) {
            case "1":
                double money = Double.parseDouble(couponData.getMoney());
                // Amounts of 10000 and above are shown in ten-thousands: "25000" becomes 2.5 with
                // 万元, while "9999" keeps 元.
                if (money < 10000) {
                    holder.setText(R.id.tv_coupon_amount, DecimalMath.formatNumber(Double.parseDouble(couponData.getMoney())));
                    holder.setText(R.id.tv_coupon_unit, "元");
                } else {
                    holder.setText(R.id.tv_coupon_amount, DecimalMath.formatNumber(Double.parseDouble(couponData.getMoney()) / 10000));
                    holder.setText(R.id.tv_coupon_unit, "万元");
                }
                break;
            case "2":
                String discount = couponData.getDiscount();
                // The unit is set before the empty check, so an empty discount still reads 0 with
                // %.
                holder.setText(R.id.tv_coupon_unit, "%");
                if (!TextUtils.isEmpty(discount)) {
                    holder.setText(R.id.tv_coupon_amount, DecimalMath.formatNumber(DecimalMath.multiply3(
                            Double.parseDouble(discount), (double) 100).doubleValue()));
                } else {
                    holder.setText(R.id.tv_coupon_amount, "0");
                }
                break;
        }

        // 已领取
        holder.setText(R.id.tv_coupon_count, couponData.getHaSend());
        NumTypefaceHelp.setNumTypeface(mContext, holder.getView(R.id.tv_coupon_count));
        // 总量
        holder.setText(R.id.tv_coupon_used, couponData.getTotalSend());
        NumTypefaceHelp.setNumTypeface(mContext, holder.getView(R.id.tv_coupon_used));
        // 使用说明
        ArrayList<CouponConditionBean> conditions = new ArrayList<>();
        // An empty threshold counts as 0. The bit comparison acts as a value comparison here
        // because 0.0 has bits 0 and any negative double, -0.0 included, has a negative bit
        // pattern. So zero and negative thresholds both mean no threshold, while "50" gives 满50元可用
        // after formatting.
        double fullMoney = TextUtils.isEmpty(couponData.getFullMoney()) ? 0 : Double.parseDouble(couponData.getFullMoney());
        if (TextUtils.isEmpty(couponData.getFullMoney()) || Double.doubleToLongBits(fullMoney) <= Double.doubleToLongBits(0)) {
            conditions.add(new CouponConditionBean("不限使用门槛"));
        } else {
            conditions.add(new CouponConditionBean("满" + DecimalMath.formatNumber(Double.parseDouble(couponData.getFullMoney()))
                    + "元可用"));
        }
        // 商品类型
        ArrayList<GoodsData> goodsDataList = couponData.getBizPrices();
        if (goodsDataList == null || goodsDataList.isEmpty()) {
            conditions.add(new CouponConditionBean("不限适用范围"));
        } else {
            // Price names are joined with 、 into one condition entry, e.g. A and B give "A、B".
            StringBuilder goodsCategory = new StringBuilder();
            String dot = "、";
            for (int i = 0; i < goodsDataList.size(); i++) {
                GoodsData goodsData = goodsDataList.get(i);
                if (i == 0) {
                    goodsCategory.append(goodsData.getPriceName());
                } else {
                    goodsCategory.append(dot).append(goodsData.getPriceName());
                }
            }
            conditions.add(new CouponConditionBean(goodsCategory.toString()));
        }
        // 使用对象
        if (!couponData.getUseTarget().isEmpty()) {
            switch (couponData.getUseTarget()) {
                case "0":
                    conditions.add(new CouponConditionBean("不限使用对象"));
                    break;
                case "1":
                    conditions.add(new CouponConditionBean("仅限自己使用"));
                    break;
                case "2":
                    conditions.add(new CouponConditionBean("仅限他人使用"));
                    break;
            }
        }
        // 失效时间
        double expire = Double.parseDouble(couponData.getExpireTime());
        double now = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
        if (Double.doubleToLongBits(expire) > Double.doubleToLongBits(now)) {
            conditions.add(new CouponConditionBean(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN,
                    couponData.getExpireTime()) + "后失效"));
        } else {
            conditions.add(new CouponConditionBean("已过期"));
        }
        bindConditions(holder, conditions);
        // 使用说明
        if (!TextUtils.isEmpty(couponData.getRemarks())) {
            // Here the flag means visible: true shows the remarks line, and false removes it from
            // the layout.
            holder.setGone(R.id.tv_coupon_illustration, true);
            holder.setText(R.id.tv_coupon_illustration, "*使用说明：" + couponData.getRemarks());
        } else {
            holder.setGone(R.id.tv_coupon_illustration, false);
        }

        // Registered on each bind so taps on the card reach the adapter's child click listener.
        holder.addOnClickListener(R.id.ll_coupon);
    }

    /**
     * Setting a new adapter on each bind keeps a recycled row from showing the previous coupon's
     * conditions.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindConditions(final BaseViewHolder holder, ArrayList<CouponConditionBean> dataList) {
        CouponConditionAdapter adapter = new CouponConditionAdapter(dataList);
        // Vertical scrolling is off so the nested list does not take scroll gestures from the
        // outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ((RecyclerView) holder.getView(R.id.rv_coupon_conditions)).setLayoutManager(layoutManager);
        ((RecyclerView) holder.getView(R.id.rv_coupon_conditions)).setAdapter(adapter);

        // 将条件列表的触摸事件转交给整个券条目
        ((RecyclerView) holder.getView(R.id.rv_coupon_conditions)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When ll_coupon consumes the event, true is returned and the nested list's own
                // touch handling is skipped.
                return holder.getView(R.id.ll_coupon).onTouchEvent(event);
            }
        });
    }
}
