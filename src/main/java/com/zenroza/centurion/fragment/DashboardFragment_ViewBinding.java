/*
 * Connects a DashboardFragment to its inflated layout: the constructor looks up each required view
 * by id and stores it in the fragment's fields, and it attaches one click listener, on
 * layout_total_order, that forwards to the fragment's onViewClicked. It also resolves a set of
 * color resources into the fragment's int fields, once, from the source view's context. unbind()
 * undoes the view part: it clears the fragment's view fields, detaches the click listener and then
 * hands over to the base binding. The constructor runs once per bind and unbind() at most once
 * afterwards; the target field tells the two states apart.
 */
package com.zenroza.centurion.fragment;

import com.zenroza.centurion.R;
import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

public class DashboardFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set in the constructor and cleared at the start of unbind(); null here means unbinding has
     * already happened.
     */
    private DashboardFragment target;

    /**
     * The view that got the click listener, kept so unbind() can remove the listener after the
     * fragment's field for it is nulled.
     */
    private View layoutTotalOrderClick;

    /**
     * Must run on the UI thread. super(target, source) comes first so the base binding fills its
     * own fields before this class fills the dashboard ones.
     */
    @UiThread
    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        super(target, source);
        this.target = target;

        // The layout must contain every id used here with a matching view type; the quoted
        // description only goes into the exception thrown when a view is missing or of another
        // type, and binding stops at that point.
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        target.mTvDetectingBalance = Utils.findRequiredViewAsType(source, R.id.tv_detecting_balance, "field 'mTvDetectingBalance'", TextView.class);
        target.mTvExploring = Utils.findRequiredViewAsType(source, R.id.tv_exploring, "field 'mTvExploring'", TextView.class);
        target.mTvSaturated = Utils.findRequiredViewAsType(source, R.id.tv_saturated, "field 'mTvSaturated'", TextView.class);
        target.mTvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_discount, "field 'mTvTotalDiscount'", TextView.class);
        target.mTvDiscountBalance = Utils.findRequiredViewAsType(source, R.id.tv_discount_balance, "field 'mTvDiscountBalance'", TextView.class);
        target.mTvRenewalRate = Utils.findRequiredViewAsType(source, R.id.tv_renewal_rate, "field 'mTvRenewalRate'", TextView.class);
        target.mTvRepurchaseRate = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_rate, "field 'mTvRepurchaseRate'", TextView.class);
        target.mTvMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.tv_monthly_income, "field 'mTvMonthlyIncome'", TextView.class);
        target.mTvWeekPrice = Utils.findRequiredViewAsType(source, R.id.tv_week_price, "field 'mTvWeekPrice'", TextView.class);
        target.mLayoutWeekPrice = Utils.findRequiredViewAsType(source, R.id.layout_week_price, "field 'mLayoutWeekPrice'", LinearLayout.class);
        target.mIvDailyIncome = Utils.findRequiredViewAsType(source, R.id.iv_daily_income, "field 'mIvDailyIncome'", ImageView.class);
        target.mTvDailyIncome = Utils.findRequiredViewAsType(source, R.id.tv_daily_income, "field 'mTvDailyIncome'", TextView.class);
        target.mIvDailyExploration = Utils.findRequiredViewAsType(source, R.id.iv_daily_exploration, "field 'mIvDailyExploration'", ImageView.class);
        target.mTvDailyExploration = Utils.findRequiredViewAsType(source, R.id.tv_daily_exploration, "field 'mTvDailyExploration'", TextView.class);
        target.mIvActualIncome = Utils.findRequiredViewAsType(source, R.id.iv_actual_income, "field 'mIvActualIncome'", ImageView.class);
        target.mTvActualIncome = Utils.findRequiredViewAsType(source, R.id.tv_actual_income, "field 'mTvActualIncome'", TextView.class);
        target.mIvOnlineShopIncome = Utils.findRequiredViewAsType(source, R.id.iv_online_shop_income, "field 'mIvOnlineShopIncome'", ImageView.class);
        target.mTvOnlineShopIncome = Utils.findRequiredViewAsType(source, R.id.tv_online_shop_income, "field 'mTvOnlineShopIncome'", TextView.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
        target.mLlWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'mLlWeek'", LinearLayout.class);
        target.mTvTotalTurnover = Utils.findRequiredViewAsType(source, R.id.tv_total_turnover, "field 'mTvTotalTurnover'", TextView.class);
        target.mLayoutTotalTurnover = Utils.findRequiredViewAsType(source, R.id.layout_total_turnover, "field 'mLayoutTotalTurnover'", RelativeLayout.class);
        target.mTurnoverChart = Utils.findRequiredViewAsType(source, R.id.turnover_chart, "field 'mTurnoverChart'", LineChart.class);
        target.mTvTotalPassengers = Utils.findRequiredViewAsType(source, R.id.tv_total_passengers, "field 'mTvTotalPassengers'", TextView.class);
        target.mLayoutTotalPassengers = Utils.findRequiredViewAsType(source, R.id.layout_total_passengers, "field 'mLayoutTotalPassengers'", RelativeLayout.class);
        target.mTotalPassengersChart = Utils.findRequiredViewAsType(source, R.id.total_passengers_chart, "field 'mTotalPassengersChart'", CombinedChart.class);
        target.mCustomerPriceChart = Utils.findRequiredViewAsType(source, R.id.customer_price_chart, "field 'mCustomerPriceChart'", LineChart.class);
        target.mLayoutCustomerPrice = Utils.findRequiredViewAsType(source, R.id.layout_customer_price, "field 'mLayoutCustomerPrice'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
        View view;
        // Looked up untyped and then cast, so the same View is stored both as the fragment's
        // RelativeLayout field and as the raw view for the listener; its description names the
        // field and the method to report both uses.
        view = Utils.findRequiredView(source, R.id.layout_total_order, "field 'mLayoutTotalOrder' and method 'onViewClicked'");
        target.mLayoutTotalOrder = Utils.castView(view, R.id.layout_total_order, "field 'mLayoutTotalOrder'", RelativeLayout.class);
        layoutTotalOrderClick = view;
        // DebouncingOnClickListener drops a click that follows another one before it re-enables
        // clicks on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, so onViewClicked can tell the source by its id.
                target.onViewClicked(v);
            }
        });
        target.mTvTotalOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_total_order_desc, "field 'mTvTotalOrderDesc'", TextView.class);
        target.mTvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'mTvTotalOrder'", TextView.class);

        // Colors are resolved once, at bind time, from the context of the source view; a later
        // change of color resources or configuration needs a new binding to take effect.
        Context context = source.getContext();
        // ContextCompat.getColor returns the resolved ARGB int and also works below API 23, where
        // Context.getColor is not available.
        target.turnoverBgColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.couponIncomeBgColor = ContextCompat.getColor(context, R.color.chart_blue_bg);
        target.actualIncomeBgColor = ContextCompat.getColor(context, R.color.chart_green_bg);
        target.detectBgColor = ContextCompat.getColor(context, R.color.chart_purple_bg);
        target.networkActualIncomeBgColor = ContextCompat.getColor(context, R.color.chart_yellow_bg);
        // Reads the same color id as networkActualIncomeBgColor and dayOrderBgColor. Several
        // fields share ids, so changing one color resource recolors all of them.
        target.weeklyAverageBgColor = ContextCompat.getColor(context, R.color.chart_yellow_bg);
        // monthlyAverageBgColor, newUserBgColor, monthOrderBgColor and dailyIncomeBgColor all read
        // colorPrimary as turnoverBgColor does.
        target.monthlyAverageBgColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.newUserBgColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.repurchaseUserBgColor = ContextCompat.getColor(context, R.color.chart_orange_bg);
        target.monthOrderBgColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // chart_blue_bg is shared with couponIncomeBgColor and dailyExplorationBgColor.
        target.weekOrderBgColor = ContextCompat.getColor(context, R.color.chart_blue_bg);
        target.dayOrderBgColor = ContextCompat.getColor(context, R.color.chart_yellow_bg);
        target.dailyIncomeBgColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.dailyExplorationBgColor = ContextCompat.getColor(context, R.color.chart_blue_bg);
        target.onLineShopIncomeBgColor = ContextCompat.getColor(context, R.color.chart_yellow_bg);
        target.cl_47 = ContextCompat.getColor(context, R.color.color_AFAFAF);
        target.cl_ab = ContextCompat.getColor(context, R.color.color_E7E7E7);
    }

    /**
     * Order matters: the guard and target reset come first, then the view fields, then the
     * listener, and super.unbind() last so the base binding clears its own part after this one.
     */
    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        // Only one unbind() is allowed. target is cleared right away so that a repeated call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling lets the fragment outlive its view hierarchy without holding its views; code in
        // the fragment that runs after this point sees null in each of these fields.
        target.mTvTotalAmount = null;
        target.mTvDetectingBalance = null;
        target.mTvExploring = null;
        target.mTvSaturated = null;
        target.mTvTotalDiscount = null;
        target.mTvDiscountBalance = null;
        target.mTvRenewalRate = null;
        target.mTvRepurchaseRate = null;
        target.mTvMonthlyIncome = null;
        target.mTvWeekPrice = null;
        target.mLayoutWeekPrice = null;
        target.mIvDailyIncome = null;
        target.mTvDailyIncome = null;
        target.mIvDailyExploration = null;
        target.mTvDailyExploration = null;
        target.mIvActualIncome = null;
        target.mTvActualIncome = null;
        target.mIvOnlineShopIncome = null;
        target.mTvOnlineShopIncome = null;
        target.mLineChart = null;
        target.mLlWeek = null;
        target.mTvTotalTurnover = null;
        target.mLayoutTotalTurnover = null;
        target.mTurnoverChart = null;
        target.mTvTotalPassengers = null;
        target.mLayoutTotalPassengers = null;
        target.mTotalPassengersChart = null;
        target.mCustomerPriceChart = null;
        target.mLayoutCustomerPrice = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLayoutTotalOrder = null;
        target.mTvTotalOrderDesc = null;
        target.mTvTotalOrder = null;

        // The anonymous listener holds the fragment, so it is detached from the view before the
        // reference is dropped; the color ints are left in place since they refer to no view.
        layoutTotalOrderClick.setOnClickListener(null);
        layoutTotalOrderClick = null;

        super.unbind();
    }
}
