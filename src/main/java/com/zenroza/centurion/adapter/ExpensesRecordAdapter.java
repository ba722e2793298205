/*
 * Binds each expense record into a list row showing its date, staff, a nested goods list, a list
 * of summary lines, the amount actually paid against a struck-through total, and two remark
 * sections with photo grids. Every call to convert builds fresh nested adapters for the goods, the
 * summary lines and each photo grid. The goods adapter's summed discounted price, adjusted by any
 * coupon, is compared with the paid amount to add a merchant-discount or overcharge line. Taps on
 * either photo grid go to the one OnImageClickListener set through setListener, with that grid's
 * URL list and the tapped position.
 */
package com.zenroza.centurion.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.TextLineBean;
import com.zenroza.centurion.entity.net.ExpensesRecordData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ExpensesRecordAdapter extends BaseQuickAdapter<ExpensesRecordData, BaseViewHolder> {

    /**
     * Single shared listener for both photo grids of every row; it may stay null, and each click
     * handler checks for that.
     */
    private ExpensesRecordAdapter.OnImageClickListener listener;

    public ExpensesRecordAdapter(@Nullable List<ExpensesRecordData> data) {
        super(R.layout.item_expenses_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpensesRecordData item) {

        // The day and the year-month both come from the same createTime, formatted separately and
        // each given the number typeface.
        helper.setText(R.id.tv_day, DateUtils2.formatDay(item.getCreateTime()));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_day));

        helper.setText(R.id.tv_year_mouth, DateUtils2.formatYearMonth(item.getCreateTime()) + "月");
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_year_mouth));

        helper.setText(R.id.tv_staff, item.getBizEmp());

        RecyclerView goodsRecycler = helper.getView(R.id.rv_goods);
        // The goods adapter is kept because its sumDiscountPrice result drives the
        // merchant-discount and overcharge comparison further down.
        ExpensesRecordGoodsAdapter goodsAdapter = bindGoodsAdapter(goodsRecycler, item.getCosts());

        //添加会员信息
        ArrayList<TextLineBean> cardList = new ArrayList<>();
        // No card type gives the single "no member card" line; an unrecognised type adds no card
        // line at all.
        if (!TextUtils.isEmpty(item.getCardType())) {
            String cardType = item.getCardType();
            switch (cardType) {
                case "1"://折扣卡
                    if (!TextUtils.isEmpty(item.getDiscount())) {
                        // The discount is a fraction scaled to a percentage, so a discount of
                        // "0.85" becomes 85 before formatting and the percent sign.
                        cardList.add(new TextLineBean("折扣卡：" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(item.getDiscount())), 100d)) + "%"));
                    }
                    break;
                case "2"://划次卡
                    if (!TextUtils.isEmpty(item.getUsed())) {
                        cardList.add(new TextLineBean("划次卡：使用" + item.getUsed() + "次"));
                    }
                    break;
                case "3"://散客卡
                    cardList.add(new TextLineBean("散客卡"));
                    break;
                case "4"://一物一价卡
                    cardList.add(new TextLineBean("一物一价卡"));
                    break;
            }
        } else {
            cardList.add(new TextLineBean("未使用会员卡"));
        }

        //获取优惠劵信息
        String couponType = item.getCouponType();
        if (!TextUtils.isEmpty(couponType)) {
            if ("1".equals(couponType)) {
                String couponMoney = item.getCouponMoney();
                // A money coupon adds a line only when its amount parses above zero; an empty
                // amount is skipped rather than parsed.
                if (!TextUtils.isEmpty(couponMoney) && Double.parseDouble(couponMoney) > 0) {
                    cardList.add(new TextLineBean("使用" + DecimalMath.formatNumber(Double.parseDouble(couponMoney)) + "元优惠券"));
                }
            } else if ("2".equals(couponType)) {
                String couponDiscount = item.getCouponDiscount();
                // A discount coupon's value is scaled by 100 like the card discount;
                // couponDiscount must parse as a number here or parseDouble throws.
                cardList.add(new TextLineBean("使用" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(couponDiscount)), 100d)) + "优惠券"));
            }
        }

        //获取用卡付款金额
        String price = item.getPrice();
        // Zero or empty card deductions and cash top-ups add no line, so the summary holds only
        // the payment parts actually used.
        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) > 0) {
            cardList.add(new TextLineBean("卡内扣除：" + DecimalMath.formatNumber(Double.parseDouble(price)) + "元"));
        }

        //获取现金付款金额
        String addPrice = item.getAddPrice();
        if (!TextUtils.isEmpty(addPrice) && Double.parseDouble(addPrice) > 0) {
            cardList.add(new TextLineBean("现金补充：" + DecimalMath.formatNumber(Double.parseDouble(addPrice)) + "元"));
        }

        RecyclerView cardRecycler = helper.getView(R.id.rv_card);
        // Binds the summary lines built so far; the merchant-discount or overcharge line is
        // appended to the same list further down.
        bindCardAdapter(cardRecycler, cardList);


        // The paid amount is the cash top-up plus the card deduction, each taken as 0 when empty;
        // for example addPrice "5" and price "30" give 35.
        double addPrice1 = DecimalMath.add3(Double.valueOf(TextUtils.isEmpty(addPrice) ? 0d : Double.parseDouble(addPrice)), Double.valueOf(TextUtils.isEmpty(price) ? 0d : Double.parseDouble(price)));
        String realityPrice = "¥" + DecimalMath.formatNumber(addPrice1);
        // The "¥" is at index 0, so the span passed to the number typeface runs from index 1 to
        // the end, covering only the digits.
        int decimalStart = realityPrice.indexOf("¥") + 1;
        int decimalEnd = realityPrice.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_reality_price), realityPrice, 0, decimalStart, decimalEnd);


        // totalPrice is parsed without an empty check, so it must hold a number; parseDouble
        // throws on null or empty text.
        double aDouble = Double.parseDouble(item.getTotalPrice());
        String totalPrice = "¥" + DecimalMath.formatNumber(aDouble);
        int decimalStart2 = totalPrice.indexOf("¥") + 1;
        int decimalEnd2 = totalPrice.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_total_price), totalPrice, 0, decimalStart2, decimalEnd2);
        //中划线
        ((TextView) helper.getView(R.id.tv_total_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        /**
         * 商家优惠 多收  总价相同相同商家优惠不显示  不同则显示商家优惠或者多收
         * 折后的金额  总价  金额统一   不统一则显示商家优惠和多收  统一则隐藏
         */
        if (Double.doubleToLongBits(aDouble) == Double.doubleToLongBits(addPrice1)) {
            // Total and paid amount are equal, so the discount description is hidden; any other
            // result shows it.
            helper.setGone(R.id.tv_discount_desc, false);
        } else {
            // The description shown here can still be set again by the comparison with the
            // coupon-adjusted goods sum below.
            helper.setGone(R.id.tv_discount_desc, true);
        }

        // sumDiscountPrice returns a formatted string, which is parsed back to a double for the
        // arithmetic.
        double sumprice = Double.parseDouble(goodsAdapter.sumDiscountPrice());
        if (!TextUtils.isEmpty(couponType)) {
            if ("1".equals(couponType)) {
                // A money coupon is subtracted from the goods sum and a discount coupon multiplies
                // it, so goods of 100 with a 10 coupon give 90.
                sumprice = DecimalMath.subtract3(Double.valueOf(sumprice), Double.valueOf(TextUtils.isEmpty(item.getCouponMoney()) ? 0d : Double.parseDouble(item.getCouponMoney())));
            } else if ("2".equals(couponType)) {
                sumprice = DecimalMath.multiply3(Double.valueOf(sumprice), Double.valueOf(Double.parseDouble(item.getCouponDiscount())));
            }
        }

        // Compares the adjusted goods sum with the paid amount through their bit patterns; with
        // sum 90 and paid 85 the line reads a merchant discount of 5, and with paid 95 it reads
        // overcharged 5.
        if (Double.doubleToLongBits(sumprice) > Double.doubleToLongBits(addPrice1)) {
            helper.setGone(R.id.tv_discount_desc, true);
            double abs = Math.abs(DecimalMath.subtract3(Double.valueOf(sumprice), Double.valueOf(addPrice1)));
            cardList.add(new TextLineBean("商家优惠：" + DecimalMath.formatNumber(abs) + "元"));
        } else if (Double.doubleToLongBits(sumprice) < Double.doubleToLongBits(addPrice1)) {
            // Equal values take neither branch, so no difference line is added and the description
            // keeps the state set above.
            helper.setGone(R.id.tv_discount_desc, true);
            double abs = Math.abs(DecimalMath.subtract3(Double.valueOf(sumprice), Double.valueOf(addPrice1)));
            cardList.add(new TextLineBean("多收：" + DecimalMath.formatNumber(abs) + "元"));
        }


        String userRemarks = item.getUserRemarks();
        if (!TextUtils.isEmpty(userRemarks)) {
            helper.setText(R.id.tv_customer_notes, userRemarks);
        } else {
            helper.setText(R.id.tv_customer_notes, "暂无备注");
        }


        RecyclerView userRecyclerView = helper.getView(R.id.rv_customer);
        ArrayList<String> photoUrls = new ArrayList<>();
        // The photo adapter is created over an empty list; the URLs are added afterwards and
        // notifyDataSetChanged follows the fill.
        ShowPhotoAdapter shopPhotoAdapter = bindPhotoAdapter(userRecyclerView, photoUrls);

        String userImageUrl = item.getUserImageUrl();
        if (!TextUtils.isEmpty(userImageUrl)) {
            // Comma-separated URLs become one grid cell each, so "a.jpg,b.jpg" gives two photos.
            String[] split = userImageUrl.split(",");
            photoUrls.addAll(Arrays.asList(split));
            //显示图片
            userRecyclerView.setVisibility(View.VISIBLE);

        } else {
            //隐藏
            userRecyclerView.setVisibility(View.GONE);

        }

        shopPhotoAdapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(userRemarks) && photoUrls.isEmpty()) {
            //都为空 隐藏图片备注布局
            helper.setGone(R.id.ll_customer_notes, false);
        } else {
            //显示
            helper.setGone(R.id.ll_customer_notes, true);
            // Rows are recycled, so both views are first set visible again before the empty one is
            // hidden, clearing any state left by a previous record.
            helper.setGone(R.id.tv_customer_notes, true);
            helper.setGone(R.id.rv_customer, true);

            //显示图片或者文字备注
            if (TextUtils.isEmpty(userRemarks)) {
                helper.setGone(R.id.tv_customer_notes, false);
            }
            if (photoUrls.isEmpty()) {
                helper.setGone(R.id.rv_customer, false);
            }
        }

        // The listener captures this bind's photoUrls, so a tap reports the URLs of the record
        // currently shown in the row.
        shopPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Returns early when ClickUtils.isFastClick reports true for this position,
                // dropping repeated taps.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                if (listener != null) {
                    listener.onImageClick(photoUrls, position);
                }
            }
        });

        String bizRemarks = item.getBizRemarks();
        if (!TextUtils.isEmpty(bizRemarks)) {
            helper.setText(R.id.tv_eeigher_notes, bizRemarks);

        } else {
            helper.setText(R.id.tv_eeigher_notes, "暂无备注");

        }


        // The merchant remark section follows the same steps as the customer section, using its
        // own list, grid and listener.
        RecyclerView bizRecyclerView = helper.getView(R.id.rv_eeigher);
        ArrayList<String> bizPhotoUrls = new ArrayList<>();
        ShowPhotoAdapter bizPhotoAdapter = bindPhotoAdapter(bizRecyclerView, bizPhotoUrls);
        String bizImageUrl = item.getBizImageUrl();
        if (!TextUtils.isEmpty(bizImageUrl)) {
            String[] split1 = bizImageUrl.split(",");
            bizPhotoUrls.clear();
            bizPhotoUrls.addAll(Arrays.asList(split1));
            //显示图片
            bizRecyclerView.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            bizRecyclerView.setVisibility(View.GONE);
        }

        bizPhotoAdapter.notifyDataSetChanged();


        if (TextUtils.isEmpty(bizRemarks) && bizPhotoUrls.isEmpty()) {
            //都为空 隐藏图片备注布局
            helper.setGone(R.id.rl_eeigher_notes, false);
        } else {
            //显示
            helper.setGone(R.id.rl_eeigher_notes, true);
            // Both views are reset to visible before hiding the empty one, for the same
            // recycled-row reason as the customer section.
            helper.setGone(R.id.tv_eeigher_notes, true);
            helper.setGone(R.id.rv_eeigher, true);

            //显示图片或者文字备注
            if (TextUtils.isEmpty(bizRemarks)) {
                helper.setGone(R.id.tv_eeigher_notes, false);
            }
            if (bizPhotoUrls.isEmpty()) {
                helper.setGone(R.id.rv_eeigher, false);
            }
        }


        bizPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                if (listener != null) {
                    listener.onImageClick(bizPhotoUrls, position);
                }
            }
        });

    }

    /**
     * The goods list has vertical scrolling turned off in its layout manager, so it does not
     * scroll inside the outer list.
     */
    private ExpensesRecordGoodsAdapter bindGoodsAdapter(RecyclerView goodsRecycler, ArrayList<GoodsData> costs) {
        ExpensesRecordGoodsAdapter goodsAdapter = new ExpensesRecordGoodsAdapter(costs);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsRecycler.setAdapter(goodsAdapter);
        // Recycled RecyclerViews keep their decorations, so the 1dp divider is added only when
        // none exists; adding it on every bind would stack dividers.
        if (goodsRecycler.getItemDecorationCount() == 0) {
            goodsRecycler.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), mContext.getResources().getColor(R.color.divider_line)));
        }
        return goodsAdapter;
    }

    /**
     * The summary-line list likewise gets a fresh adapter and a layout manager with vertical
     * scrolling turned off.
     */
    private void bindCardAdapter(RecyclerView cardRecycler, ArrayList<TextLineBean> list) {
        ExpensesRecordCardAdapter cardAdapter = new ExpensesRecordCardAdapter(list);
        cardRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        cardRecycler.setAdapter(cardAdapter);
    }

    private ShowPhotoAdapter bindPhotoAdapter(RecyclerView photoRecycler, List<String> data) {
        ShowPhotoAdapter itemAdapter = new ShowPhotoAdapter(data);
        // Four-column photo grid with scrolling turned off in both directions.
        photoRecycler.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRecycler.setAdapter(itemAdapter);
        // The spacing decoration (4 columns, spacing 10, no edge) is added once per RecyclerView
        // for the same recycling reason as the goods divider.
        if (photoRecycler.getItemDecorationCount() == 0) {
            photoRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        }
        return itemAdapter;
    }

    /**
     * Replaces any earlier listener; passing null stops photo taps from being reported.
     */
    public void setListener(ExpensesRecordAdapter.OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the full URL list of the tapped grid and the index of the tapped photo within it.
     */
    public interface OnImageClickListener {
        void onImageClick(ArrayList<String> photoUrls, int position);
    }
}
