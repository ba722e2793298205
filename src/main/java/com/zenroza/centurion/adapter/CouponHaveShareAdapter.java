/*
 * Binds cards for coupons already handed out. The face value and conditions follow the plain
 * coupon list, with three differences: it adds sent and total counts, joins every goods name, and
 * states the expiry relative to the current time. Each card sits in a swipe layout whose delete
 * action is enabled by canDel. The delegate tracks opened layouts in swipeItemLayouts. Because
 * opening one first closes and clears the others, the list holds at most one layout.
 * hasOpenSwipeItems and closeOpenSwipeItems let callers check for and close that card.
 */
package com.zenroza.centurion.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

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

public class CouponHaveShareAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {
    /**
     * Holds the swipe layouts reported opened and not yet closed. Every add follows a clear, so
     * the list has at most one entry.
     */
    private List<BGASwipeItemLayout> swipeItemLayouts = new ArrayList<>();
    public CouponHaveShareAdapter(@Nullable List<CouponData> data) {
        super(R.layout.item_coupon_have_share, data);
    }

    public boolean hasOpenSwipeItems() {
        // This is true from an opened callback until that layout reports closed or
        // closeOpenSwipeItems runs.
        return !swipeItemLayouts.isEmpty();
    }

    @Override
    protected void convert(final BaseViewHolder helper, CouponData item) {
        ImageLoader.loadBackground(mContext, item.getBgUrl(), helper.getView(R.id.ll_coupon_bg));
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_coupon_value));
        // Type "1" and type "2" use the same 元/万元 and percentage rules as the plain coupon list;
        // other types leave the value and unit unchanged.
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
        // The sent and total counts are shown as the raw strings from the item.
        helper.setText(R.id.tv_coupon_receive_count, item.getHaSend());
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_coupon_receive_count));
        helper.setText(R.id.tv_coupon_receive_sum, item.getTotalSend());
        NumTypefaceHelp.setNumTypeface(mContext,helper.getView(R.id.tv_coupon_receive_sum));
        ArrayList<CouponConditionBean> couponConditionBeans = new ArrayList<>();
        double fullMoney = TextUtils.isEmpty(item.getFullMoney()) ? 0 : Double.parseDouble(item.getFullMoney());
        // Zero and negative thresholds, including -0.0, have bits at or below 0 and fall into the
        // no-threshold branch.
        if (TextUtils.isEmpty(item.getFullMoney())||Double.doubleToLongBits(fullMoney)<=Double.doubleToLongBits(0)){
            couponConditionBeans.add(new CouponConditionBean("不限使用门槛"));
        }else {
            couponConditionBeans.add(new CouponConditionBean("满"+DecimalMath.formatNumber(Double.parseDouble(item.getFullMoney()))+"元可用"));
        }
        ArrayList<GoodsData> bizPrices = item.getBizPrices();
        if (bizPrices==null||bizPrices.isEmpty()){
            couponConditionBeans.add(new CouponConditionBean("不限适用范围"));
        }else {
            // All goods names are joined with 、, so A, B and C become "A、B、C"; a single item shows
            // just its name.
            StringBuilder sbBizPrices = new StringBuilder();
            for (int i = 0; i < bizPrices.size(); i++) {
                GoodsData goodsData = bizPrices.get(i);
                if (i==0){
                    sbBizPrices.append(goodsData.getPriceName());
                }else {
                    sbBizPrices.append("、").append(goodsData.getPriceName());
                }
            }
            couponConditionBeans.add(new CouponConditionBean(sbBizPrices.toString()));
        }
        // getUseTarget must not be null, and values other than "0", "1" and "2" add no line.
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
        // expireTime must be numeric text in the same unit as System.currentTimeMillis, since the
        // two are compared directly; empty text throws NumberFormatException.
        double expireTime = Double.parseDouble(item.getExpireTime());
        double currentTime = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
        // Both times are positive, so comparing their bits matches comparing their values. A
        // future expiry gives "<date>后失效"; an expiry equal to now or earlier gives "已过期".
        if (Double.doubleToLongBits(expireTime)>Double.doubleToLongBits(currentTime)){
            couponConditionBeans.add(new CouponConditionBean(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, item.getExpireTime())+"后失效"));
        }else {
            couponConditionBeans.add(new CouponConditionBean("已过期"));
        }
        bindConditionList(helper, couponConditionBeans);
        boolean adminDesc = TextUtils.isEmpty(item.getRemarks());
        if (!adminDesc){
            helper.setGone(R.id.tv_coupon_admin_desc, true);
            helper.setText(R.id.tv_coupon_admin_desc, "*使用说明："+item.getRemarks());
        }else {
            helper.setGone(R.id.tv_coupon_admin_desc, false);
        }
        helper.addOnClickListener(R.id.ll_coupon_content);
        helper.addOnClickListener(R.id.iv_coupon_cancel_share);
        // The content area, the cancel-share icon and the delete button each report taps through
        // the item-child click listener.
        helper.addOnClickListener(R.id.tv_coupon_delete);

        final BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.bga_coupon);
        // canDel "0" locks the swipe and "1" allows it; any other value leaves the setting the
        // reused layout already had.
        switch (item.getCanDel()){
            case "0":
                swipeItemLayout.setSwipeAble(false);
                break;
            case "1":
                swipeItemLayout.setSwipeAble(true);
                break;
        }
        // The delegate is replaced on every bind, so a recycled layout always reports to this
        // adapter's list.
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                    @Override
                    public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                        // remove has no effect if the layout was already cleared by
                        // closeOpenSwipeItems.
                        swipeItemLayouts.remove(swipeItemLayout);
                    }

                    @Override
                    public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                        // Closing and clearing before the add leaves only the newly opened layout
                        // tracked.
                        closeOpenSwipeItems();
                        swipeItemLayouts.add(swipeItemLayout);
                    }

                    @Override
                    public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                        // Closing others as soon as a drag begins starts the old card's close
                        // animation before the new one is fully open.
                        closeOpenSwipeItems();
                    }
                });
    }

    /**
     * Calls closeWithAnim() on every tracked layout, then empties the list.
     */
    public void closeOpenSwipeItems() {
        for (BGASwipeItemLayout bgaSwipeItemLayout : swipeItemLayouts) {
            // closeWithAnim runs for each layout in the list; the layouts are then dropped from
            // it.
            bgaSwipeItemLayout.closeWithAnim();
        }
        swipeItemLayouts.clear();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindConditionList(final BaseViewHolder helper, ArrayList<CouponConditionBean> couponConditionBeans) {
        CouponConditionAdapter consumptionIntentionAdpater = new CouponConditionAdapter(couponConditionBeans);
        // With vertical scrolling turned off, the nested condition list does not take scroll
        // gestures from the outer list.
        LinearLayoutManager manager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        helper.<RecyclerView>getView(R.id.rv_coupon_condition).setLayoutManager(manager);
        // A new adapter is created on every bind, so a recycled card shows only this coupon's
        // conditions.
        helper.<RecyclerView>getView(R.id.rv_coupon_condition).setAdapter(consumptionIntentionAdpater);
        // Touches on the condition list are handed to the coupon item so it still receives clicks
        helper.<RecyclerView>getView(R.id.rv_coupon_condition).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return helper.getView(R.id.ll_coupon_content).onTouchEvent(event);
            }
        });
    }

}
