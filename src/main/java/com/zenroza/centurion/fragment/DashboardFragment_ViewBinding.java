package com.zenroza.centurion.fragment;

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

/**
 * Binds views, one click listener and resolved colors onto DashboardFragment. The base binding
 * handles the superclass's own fields, so it is constructed first and unbound last.
 */
public class DashboardFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set to null by unbind(). That null is what makes a second unbind() throw.
     */
    private DashboardFragment target2;

    /**
     * Kept only so unbind() can detach the click listener from this view.
     */
    private View layoutTotalOrderClick;

    /**
     * Must run on the main thread after the layout has been inflated into source. Every lookup is
     * required: a missing id or wrong view type throws at bind time, and the quoted text names the
     * field in the error.
     */
    @UiThread
    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        // Superclass bindings go first so base fields are set before this class's fields.
        super(target, source);
        this.target2 = target;

        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, 2131296968, "field 'mTvTotalAmount'", TextView.class);
        target.mTvDetectingBalance = Utils.findRequiredViewAsType(source, 2131296846, "field 'mTvDetectingBalance'", TextView.class);
        target.mTvExploring = Utils.findRequiredViewAsType(source, 2131296862, "field 'mTvExploring'", TextView.class);
        target.mTvSaturated = Utils.findRequiredViewAsType(source, 2131296935, "field 'mTvSaturated'", TextView.class);
        target.mTvTotalDiscount = Utils.findRequiredViewAsType(source, 2131296969, "field 'mTvTotalDiscount'", TextView.class);
        target.mTvDiscountBalance = Utils.findRequiredViewAsType(source, 2131296852, "field 'mTvDiscountBalance'", TextView.class);
        target.mTvRenewalRate = Utils.findRequiredViewAsType(source, 2131296930, "field 'mTvRenewalRate'", TextView.class);
        target.mTvRepurchaseRate = Utils.findRequiredViewAsType(source, 2131296931, "field 'mTvRepurchaseRate'", TextView.class);
        target.mTvMonthlyIncome = Utils.findRequiredViewAsType(source, 2131296890, "field 'mTvMonthlyIncome'", TextView.class);
        target.mTvWeekPrice = Utils.findRequiredViewAsType(source, 2131296994, "field 'mTvWeekPrice'", TextView.class);
        target.mLayoutWeekPrice = Utils.findRequiredViewAsType(source, 2131296732, "field 'mLayoutWeekPrice'", LinearLayout.class);
        target.mIvDailyIncome = Utils.findRequiredViewAsType(source, 2131296591, "field 'mIvDailyIncome'", ImageView.class);
        target.mTvDailyIncome = Utils.findRequiredViewAsType(source, 2131296841, "field 'mTvDailyIncome'", TextView.class);
        target.mIvDailyExploration = Utils.findRequiredViewAsType(source, 2131296590, "field 'mIvDailyExploration'", ImageView.class);
        target.mTvDailyExploration = Utils.findRequiredViewAsType(source, 2131296840, "field 'mTvDailyExploration'", TextView.class);
        target.mIvActualIncome = Utils.findRequiredViewAsType(source, 2131296572, "field 'mIvActualIncome'", ImageView.class);
        target.mTvActualIncome = Utils.findRequiredViewAsType(source, 2131296792, "field 'mTvActualIncome'", TextView.class);
        target.mIvOnlineShopIncome = Utils.findRequiredViewAsType(source, 2131296606, "field 'mIvOnlineShopIncome'", ImageView.class);
        target.mTvOnlineShopIncome = Utils.findRequiredViewAsType(source, 2131296898, "field 'mTvOnlineShopIncome'", TextView.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, 2131296733, "field 'mLineChart'", LineChart.class);
        target.mLlWeek = Utils.findRequiredViewAsType(source, 2131296734, "field 'mLlWeek'", LinearLayout.class);
        target.mTvTotalTurnover = Utils.findRequiredViewAsType(source, 2131296977, "field 'mTvTotalTurnover'", TextView.class);
        target.mLayoutTotalTurnover = Utils.findRequiredViewAsType(source, 2131296726, "field 'mLayoutTotalTurnover'", RelativeLayout.class);
        target.mTurnoverChart = Utils.findRequiredViewAsType(source, 2131296786, "field 'mTurnoverChart'", LineChart.class);
        target.mTvTotalPassengers = Utils.findRequiredViewAsType(source, 2131296974, "field 'mTvTotalPassengers'", TextView.class);
        target.mLayoutTotalPassengers = Utils.findRequiredViewAsType(source, 2131296725, "field 'mLayoutTotalPassengers'", RelativeLayout.class);
        target.mTotalPassengersChart = Utils.findRequiredViewAsType(source, 2131296785, "field 'mTotalPassengersChart'", CombinedChart.class);
        target.mCustomerPriceChart = Utils.findRequiredViewAsType(source, 2131296462, "field 'mCustomerPriceChart'", LineChart.class);
        target.mLayoutCustomerPrice = Utils.findRequiredViewAsType(source, 2131296652, "field 'mLayoutCustomerPrice'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, 2131296782, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, 2131297000, "field 'mViewPager'", WrapContentHeightViewPager.class);
        View view;
        // Fetched as a plain View because it serves both as the field and as the click source.
        // castView then checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, 2131296724, "field 'mLayoutTotalOrder' and method 'onViewClicked'");
        target.mLayoutTotalOrder = Utils.castView(view, 2131296724, "field 'mLayoutTotalOrder'", RelativeLayout.class);
        layoutTotalOrderClick = view;
        // The debouncing listener suppresses rapid repeated clicks before onViewClicked runs. The
        // anonymous class captures target, so it must be removed in unbind().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTotalOrderDesc = Utils.findRequiredViewAsType(source, 2131296972, "field 'mTvTotalOrderDesc'", TextView.class);
        target.mTvTotalOrder = Utils.findRequiredViewAsType(source, 2131296971, "field 'mTvTotalOrder'", TextView.class);

        // Colors are resolved once, from the view's context at bind time. Later theme or
        // configuration changes are not picked up without binding again. These fields hold color
        // ints, not drawables.
        Context context = source.getContext();
        target.turnoverDrawableBg = ContextCompat.getColor(context, 2131034214);
        target.couponIncomeDrawableBg = ContextCompat.getColor(context, 2131034207);
        target.actualIncomeDrawableBg = ContextCompat.getColor(context, 2131034167);
        target.detectDrawableBg = ContextCompat.getColor(context, 2131034180);
        target.networkActualIncomeDrawableBg = ContextCompat.getColor(context, 2131034183);
        // Reads the same color id as networkActualIncomeDrawableBg and dayOrderDrawableBg. Several
        // fields share ids, so changing one color resource recolors all of them.
        target.weeklyAverageDrawableBg = ContextCompat.getColor(context, 2131034183);
        target.monthlyAverageDrawableBg = ContextCompat.getColor(context, 2131034214);
        target.newUserDrawableBg = ContextCompat.getColor(context, 2131034214);
        target.repurchaseUserDrawableBg = ContextCompat.getColor(context, 2131034191);
        target.monthOrderDrawableBg = ContextCompat.getColor(context, 2131034214);
        target.weekOrderDrawableBg = ContextCompat.getColor(context, 2131034207);
        target.dayOrderDrawableBg = ContextCompat.getColor(context, 2131034183);
        target.dailyIncomeDrawableBg = ContextCompat.getColor(context, 2131034214);
        target.dailyExplorationDrawableBg = ContextCompat.getColor(context, 2131034207);
        target.onLineShopIncomeDrawableBg = ContextCompat.getColor(context, 2131034183);
        target.cl_47 = ContextCompat.getColor(context, 2131034175);
        target.cl_ab = ContextCompat.getColor(context, 2131034185);
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target2;
        // Only one unbind() is allowed. target2 is cleared right away so that a repeated call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        // Views are nulled so the fragment does not keep the view hierarchy alive after its view
        // is destroyed. The color ints are left as they are, since they hold no references.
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

        // Detaching the listener drops its captured reference to the fragment.
        layoutTotalOrderClick.setOnClickListener(null);
        layoutTotalOrderClick = null;

        // Called last, mirroring the constructor order.
        super.unbind();
    }
}
