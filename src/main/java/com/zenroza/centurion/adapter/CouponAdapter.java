/*
 * Binds coupon cards. Each card shows an optional remark, a background image and a face value.
 * convert then builds a list of condition lines in this order: spending threshold, applicable
 * goods, usage target and expiry. bindConditionList shows that list in a nested non-scrolling
 * RecyclerView backed by CouponConditionAdapter. The content area is registered for child clicks,
 * and touches on the nested list are forwarded to it.
 */
package com.zenroza.centurion.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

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

public class CouponAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {
    public CouponAdapter(@Nullable List<CouponData> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {
        // adminDesc is true when there are no remarks; in this holder, setGone(id, true) makes the
        // view visible and false hides it.
        boolean adminDesc = TextUtils.isEmpty(item.getRemarks());
        if (!adminDesc){
            helper.setGone(R.id.tv_coupon_admin_desc, true);
            helper.setText(R.id.tv_coupon_admin_desc, "*使用说明："+item.getRemarks());
        }else {
            helper.setGone(R.id.tv_coupon_admin_desc, false);
        }
        ImageLoader.loadBackground(mContext, item.getBgUrl(), helper.getView(R.id.ll_coupon_bg));
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_coupon_value));
        // For type "1", amounts under 10000 show in 元 and larger ones are divided by 10000 and
        // shown in 万元, so 25000 becomes 2.5 万元. For type "2", the discount fraction is multiplied
        // by 100 and shown with %, so 0.85 becomes 85. Any other type leaves the value and unit as
        // they were.
        switch (item.getType()){
            case "1":
                if (Double.parseDouble(item.getMoney())<10000){
                    helper.setText(R.id.tv_coupon_value, DecimalMath.formatNumber(Double.parseDouble(item.getMoney())));
                    helper.setText(R.id.tv_coupon_unit, "元");
                }else {
                    helper.setText(R.id.tv_coupon_value, DecimalMath.formatNumber(Double.parseDouble(item.getMoney())/10000));
                    helper.setText(R.id.tv_coupon_unit, "万元");
                }
                break;
            case "2":
                String discount = item.getDiscount();
                helper.setText(R.id.tv_coupon_unit, "%");
                if (!TextUtils.isEmpty(discount)){
                    helper.setText(R.id.tv_coupon_value, DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount), Double.valueOf(100)).doubleValue()));
                }else {
                    helper.setText(R.id.tv_coupon_value, "0");
                }
                break;
        }
        ArrayList<CouponConditionBean> couponConditionBeans = new ArrayList<>();
        // An empty full-money string counts as 0 before the threshold check.
        double fullMoney = TextUtils.isEmpty(item.getFullMoney()) ? 0 : Double.parseDouble(item.getFullMoney());
        // Comparing raw bits works because the bits of non-negative doubles sort like their
        // values, and 0.0 has bits 0. Negative values, and -0.0, have the sign bit set, which
        // gives a negative long, so they also fall into the no-threshold branch.
        if (TextUtils.isEmpty(item.getFullMoney())||Double.doubleToLongBits(fullMoney)<=Double.doubleToLongBits(0)){
            couponConditionBeans.add(new CouponConditionBean("不限使用门槛"));
        }else {
            couponConditionBeans.add(new CouponConditionBean("满"+ DecimalMath.formatNumber(Double.parseDouble(item.getFullMoney()))+"元可用"));
        }
        ArrayList<GoodsData> bizPrices = item.getBizPrices();
        // A null or empty list means no scope limit. One item gives "<name>可用". More items give
        // the first name plus the count, so three items produce "A等3个服务/商品可用".
        if (bizPrices==null||bizPrices.isEmpty()){
            couponConditionBeans.add(new CouponConditionBean("不限适用范围"));
        }else {
            if (bizPrices.size()==1){
                couponConditionBeans.add(new CouponConditionBean(bizPrices.get(0).getPriceName()+"可用"));
            }else {
                couponConditionBeans.add(new CouponConditionBean(bizPrices.get(0).getPriceName()+"等"+bizPrices.size()+"个服务/商品可用"));
            }
        }
        // getUseTarget must not be null. "0", "1" and "2" map to anyone, self only and others
        // only; any other non-empty value adds no line.
        if (!item.getUseTarget().isEmpty()){
            switch (item.getUseTarget()){
                case "0":
                    couponConditionBeans.add(new CouponConditionBean("不限使用对象"));
                    break;
                case "1":
                    couponConditionBeans.add(new CouponConditionBean("仅限自己使用"));
                    break;
                case "2":
                    couponConditionBeans.add(new CouponConditionBean("仅限他人使用"));
                    break;
            }
        }
        // The expiry line is always added last, whatever the other conditions were.
        couponConditionBeans.add(new CouponConditionBean("有效期限"+DateUtils2.formatDate(DateUtils2.DATE_PATTERN, item.getExpireTime())));
        bindConditionList(helper, couponConditionBeans);
        helper.addOnClickListener(R.id.ll_coupon_content);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindConditionList(final BaseViewHolder helper, ArrayList<CouponConditionBean> couponConditionBeans) {
        CouponConditionAdapter consumptionIntentionAdpater = new CouponConditionAdapter(couponConditionBeans);
        // Turning off vertical scrolling in the nested list leaves scroll gestures to the outer
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        helper.<RecyclerView>getView(R.id.rv_coupon_condition).setLayoutManager(manager);
        // A new adapter and layout manager are created on every bind, so a recycled row always
        // shows this item's conditions.
        helper.<RecyclerView>getView(R.id.rv_coupon_condition).setAdapter(consumptionIntentionAdpater);
        // Touches on the condition list are handed to the coupon item so it still receives clicks
        helper.<RecyclerView>getView(R.id.rv_coupon_condition).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Whatever the content view's onTouchEvent returns decides whether the nested list
                // counts the event as consumed.
                return helper.getView(R.id.ll_coupon_content).onTouchEvent(event);
            }
        });
    }

}
