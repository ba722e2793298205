/*
 * Wires the business data screen into a BusinessDataFragment. Views are found by id in source,
 * cast and stored on the fragment, and three of them get a debounced click listener that forwards
 * to the fragment's onViewClicked. Twelve chart colors are also resolved from resources into
 * fields on the fragment. unbind clears the view fields and listeners once; a second call throws.
 */
package com.zenroza.centurion.fragment.home;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

public class BusinessDataFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null until unbind, which treats null here as already cleared.
   */
  private BusinessDataFragment target;

  /**
   * Same object as the fragment's mLayoutTotalTurnover, kept here so unbind can still detach its
   * listener after that fragment field is nulled.
   */
  private View layoutTotalTurnoverView;

  private View layoutTotalPassengersView;

  private View layoutCustomerPriceView;

  /**
   * A missing id or wrong widget class throws partway through, leaving only the earlier fields
   * bound.
   */
  @UiThread
  public BusinessDataFragment_ViewBinding(final BusinessDataFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutTotalTurnover, "field 'mLayoutTotalTurnover' and method 'onViewClicked'");
    target.mLayoutTotalTurnover = Utils.castView(view, R.id.layoutTotalTurnover, "field 'mLayoutTotalTurnover'", RelativeLayout.class);
    layoutTotalTurnoverView = view;
    // Debounced like the other two clickable layouts; all three call the same onViewClicked with
    // the tapped view, so the fragment must distinguish them by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'mTvTotalAmount'", TextView.class);
    target.mTvDetectingBalance = Utils.findRequiredViewAsType(source, R.id.tvDetectingBalance, "field 'mTvDetectingBalance'", TextView.class);
    target.mTvExploring = Utils.findRequiredViewAsType(source, R.id.tvExploring, "field 'mTvExploring'", TextView.class);
    target.mTvSaturated = Utils.findRequiredViewAsType(source, R.id.tvSaturated, "field 'mTvSaturated'", TextView.class);
    target.mTvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tvTotalDiscount, "field 'mTvTotalDiscount'", TextView.class);
    target.mTvDiscountBalance = Utils.findRequiredViewAsType(source, R.id.tvDiscountBalance, "field 'mTvDiscountBalance'", TextView.class);
    target.mTvRenewalRate = Utils.findRequiredViewAsType(source, R.id.tvRenewalRate, "field 'mTvRenewalRate'", TextView.class);
    target.mTvRepurchaseRate = Utils.findRequiredViewAsType(source, R.id.tvRepurchaseRate, "field 'mTvRepurchaseRate'", TextView.class);
    target.mTvTotalTurnover = Utils.findRequiredViewAsType(source, R.id.tvTotalTurnover, "field 'mTvTotalTurnover'", TextView.class);
    target.mTvTotalPassengers = Utils.findRequiredViewAsType(source, R.id.tvTotalPassengers, "field 'mTvTotalPassengers'", TextView.class);
    // LineChart and CombinedChart come from the MPAndroidChart library; they are only located here
    // and are given no data or listener.
    target.mTurnoverChart = Utils.findRequiredViewAsType(source, R.id.turnoverChart, "field 'mTurnoverChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.layoutTotalPassengers, "field 'mLayoutTotalPassengers' and method 'onViewClicked'");
    target.mLayoutTotalPassengers = Utils.castView(view, R.id.layoutTotalPassengers, "field 'mLayoutTotalPassengers'", RelativeLayout.class);
    layoutTotalPassengersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTotalPassengersChart = Utils.findRequiredViewAsType(source, R.id.totalPassengersChart, "field 'mTotalPassengersChart'", CombinedChart.class);
    view = Utils.findRequiredView(source, R.id.layoutCustomerPrice, "field 'mLayoutCustomerPrice' and method 'onViewClicked'");
    target.mLayoutCustomerPrice = Utils.castView(view, R.id.layoutCustomerPrice, "field 'mLayoutCustomerPrice'", LinearLayout.class);
    layoutCustomerPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCustomerPriceChart = Utils.findRequiredViewAsType(source, R.id.customerPriceChart, "field 'mCustomerPriceChart'", LineChart.class);
    // SlidingTabLayout comes from the FlycoTabLayout library and the pager is this app's
    // WrapContentHeightViewPager; connecting the two is left to the fragment.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    // Colors are resolved through the context of source, so they follow that context's resources
    // and theme; ContextCompat.getColor also works on API levels that lack Context.getColor.
    Context context = source.getContext();
    target.monthOrderBgColor = ContextCompat.getColor(context, R.color.color_3372B7);
    target.weekOrderBgColor = ContextCompat.getColor(context, R.color.color_FD802C);
    target.dayOrderBgColor = ContextCompat.getColor(context, R.color.color_84C461);
    // Several fields share one resource, for example turnoverBgColor and monthOrderBgColor both
    // read color_3372B7, so changing that resource changes both colors.
    target.turnoverBgColor = ContextCompat.getColor(context, R.color.color_3372B7);
    target.couponIncomeBgColor = ContextCompat.getColor(context, R.color.color_FD802C);
    target.actualIncomeBgColor = ContextCompat.getColor(context, R.color.color_98DECE);
    target.detectBgColor = ContextCompat.getColor(context, R.color.color_D28C4A);
    target.networkActualIncomeBgColor = ContextCompat.getColor(context, R.color.color_84C461);
    target.weeklyAverageBgColor = ContextCompat.getColor(context, R.color.color_84C461);
    target.monthlyAverageBgColor = ContextCompat.getColor(context, R.color.color_3372B7);
    target.newUserBgColor = ContextCompat.getColor(context, R.color.color_3372B7);
    target.repurchaseUserBgColor = ContextCompat.getColor(context, R.color.color_FF9D61);
  }

  @Override
  public void unbind() {
    BusinessDataFragment target = this.target;
    // A second call throws here, because the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled; the color fields keep their values because they hold
    // resolved colors, not views.
    target.mLayoutTotalTurnover = null;
    target.mTvTotalAmount = null;
    target.mTvDetectingBalance = null;
    target.mTvExploring = null;
    target.mTvSaturated = null;
    target.mTvTotalDiscount = null;
    target.mTvDiscountBalance = null;
    target.mTvRenewalRate = null;
    target.mTvRepurchaseRate = null;
    target.mTvTotalTurnover = null;
    target.mTvTotalPassengers = null;
    target.mTurnoverChart = null;
    target.mLayoutTotalPassengers = null;
    target.mTotalPassengersChart = null;
    target.mLayoutCustomerPrice = null;
    target.mCustomerPriceChart = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped,
    // leaving no path from the view back to the fragment.
    layoutTotalTurnoverView.setOnClickListener(null);
    layoutTotalTurnoverView = null;
    layoutTotalPassengersView.setOnClickListener(null);
    layoutTotalPassengersView = null;
    layoutCustomerPriceView.setOnClickListener(null);
    layoutCustomerPriceView = null;

    // The base binding is released last, in reverse of the constructor.
    super.unbind();
  }
}
