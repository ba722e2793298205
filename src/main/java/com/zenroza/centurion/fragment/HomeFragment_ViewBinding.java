/*
 * Connects HomeFragment's 31 view fields to the inflated layout, routes clicks on eight of those
 * views to the fragment's single onViewClicked(View) method, and reads four chart background
 * colours from resources into the fragment. The constructor is marked for the UI thread and needs
 * the already inflated source view. unbind reverses the field assignments and listener
 * registrations once, then lets the base binding clean up. Every click listener passes the clicked
 * view through, so the fragment tells the eight sources apart by the view it receives.
 */
package com.zenroza.centurion.fragment;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.VpScrollView;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared at the start of unbind; a null value marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * These are the views that received a click listener, one per clickable view: return, the two
   * menu images, week price, member data, order, scan and billing. They are kept so unbind can
   * remove each listener even after the fragment's fields are nulled.
   */
  private View viewLayoutReturn;

  private View viewImgMenu1;

  private View viewImgMenu2;

  private View viewLayoutWeekPrice;

  private View viewLayoutMemberData;

  private View viewLayoutOrder;

  private View viewIvScan;

  private View viewTvBilling;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and checks the type in one step. It throws
    // IllegalStateException naming the quoted field if the view is absent or of another class.
    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'mLayoutReturn' and method 'onViewClicked'");
    target.mLayoutReturn = Utils.castView(view, R.id.layout_return, "field 'mLayoutReturn'", FrameLayout.class);
    viewLayoutReturn = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a fast double tap triggers one onViewClicked call. The anonymous class captures the final
    // constructor parameter target, not this.target, so clearing this.target does not stop it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu1, "field 'mImgMenu1' and method 'onViewClicked'");
    target.mImgMenu1 = Utils.castView(view, R.id.img_menu1, "field 'mImgMenu1'", ImageView.class);
    viewImgMenu1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu2, "field 'mImgMenu2' and method 'onViewClicked'");
    target.mImgMenu2 = Utils.castView(view, R.id.img_menu2, "field 'mImgMenu2'", ImageView.class);
    viewImgMenu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The income, exploration, actual-income and online-shop views come in image and text pairs;
    // the binding only assigns them and sets no values on them.
    target.mTvMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.tv_monthly_income, "field 'mTvMonthlyIncome'", TextView.class);
    target.mTvWeekPrice = Utils.findRequiredViewAsType(source, R.id.tv_week_price, "field 'mTvWeekPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_week_price, "field 'mLayoutWeekPrice' and method 'onViewClicked'");
    target.mLayoutWeekPrice = Utils.castView(view, R.id.layout_week_price, "field 'mLayoutWeekPrice'", LinearLayout.class);
    viewLayoutWeekPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDailyIncome = Utils.findRequiredViewAsType(source, R.id.iv_daily_income, "field 'mIvDailyIncome'", ImageView.class);
    target.mTvDailyIncome = Utils.findRequiredViewAsType(source, R.id.tv_daily_income, "field 'mTvDailyIncome'", TextView.class);
    target.mIvDailyExploration = Utils.findRequiredViewAsType(source, R.id.iv_daily_exploration, "field 'mIvDailyExploration'", ImageView.class);
    target.mTvDailyExploration = Utils.findRequiredViewAsType(source, R.id.tv_daily_exploration, "field 'mTvDailyExploration'", TextView.class);
    target.mIvActualIncome = Utils.findRequiredViewAsType(source, R.id.iv_actual_income, "field 'mIvActualIncome'", ImageView.class);
    target.mTvActualIncome = Utils.findRequiredViewAsType(source, R.id.tv_actual_income, "field 'mTvActualIncome'", TextView.class);
    target.mIvOnlineShopIncome = Utils.findRequiredViewAsType(source, R.id.iv_online_shop_income, "field 'mIvOnlineShopIncome'", ImageView.class);
    target.mTvOnlineShopIncome = Utils.findRequiredViewAsType(source, R.id.tv_online_shop_income, "field 'mTvOnlineShopIncome'", TextView.class);
    // The chart and the week row are plain bindings with no listener; the chart is the charting
    // library's LineChart.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mLlWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'mLlWeek'", LinearLayout.class);
    target.mTvMemberData = Utils.findRequiredViewAsType(source, R.id.tv_member_data, "field 'mTvMemberData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_member_data, "field 'mLayoutMemberData' and method 'onViewClicked'");
    target.mLayoutMemberData = Utils.castView(view, R.id.layout_member_data, "field 'mLayoutMemberData'", RelativeLayout.class);
    viewLayoutMemberData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvNoActive = Utils.findRequiredViewAsType(source, R.id.tv_no_active, "field 'mTvNoActive'", TextView.class);
    target.mTvMonthlyActive = Utils.findRequiredViewAsType(source, R.id.tv_monthly_active, "field 'mTvMonthlyActive'", TextView.class);
    target.mTvLowActive = Utils.findRequiredViewAsType(source, R.id.tv_low_active, "field 'mTvLowActive'", TextView.class);
    target.mLayoutPointGroup = Utils.findRequiredViewAsType(source, R.id.layout_point_group, "field 'mLayoutPointGroup'", LinearLayout.class);
    // The declared classes here are the project's own WrapContentHeightViewPager and VpScrollView,
    // so a view of another class at these ids makes the lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", VpScrollView.class);
    // The refresh layout is bound like any other view; no listener is set on it here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_order, "field 'mLayoutOrder' and method 'onViewClicked'");
    target.mLayoutOrder = Utils.castView(view, R.id.layout_order, "field 'mLayoutOrder'", FrameLayout.class);
    viewLayoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Scan and billing are two more sources for the same onViewClicked method.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_billing, "field 'mTvBilling' and method 'onViewClicked'");
    target.mTvBilling = Utils.castView(view, R.id.tv_billing, "field 'mTvBilling'", TextView.class);
    viewTvBilling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red dot image is bound without a listener.
    target.mIvRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'mIvRedDot'", ImageView.class);

    // Colours are resolved through the context of the bound source view. These four are values,
    // not views, and unbind leaves them as they are.
    Context context = source.getContext();
    target.dailyIncomeBgColor = ContextCompat.getColor(context, R.color.chart_red_bg);
    target.dailyExplorationBgColor = ContextCompat.getColor(context, R.color.chart_blue_bg);
    target.actualIncomeBgColor = ContextCompat.getColor(context, R.color.chart_green_bg);
    target.onLineShopIncomeBgColor = ContextCompat.getColor(context, R.color.chart_yellow_bg);
  }

  /**
   * Order matters: target is cleared first so a repeated call fails fast, then come the fields,
   * then the listeners, then the base binding.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the fragment from holding the old views after its view
    // hierarchy is gone.
    target.mIvReturn = null;
    target.mLayoutReturn = null;
    target.mImgMenu1 = null;
    target.mImgMenu2 = null;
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
    target.mTvMemberData = null;
    target.mLayoutMemberData = null;
    target.mTvActive = null;
    target.mTvNoActive = null;
    target.mTvMonthlyActive = null;
    target.mTvLowActive = null;
    target.mLayoutPointGroup = null;
    target.mViewPager = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mLayoutOrder = null;
    target.mIvScan = null;
    target.mTvBilling = null;
    target.mIvRedDot = null;

    // Each listener captured the fragment, so detaching it breaks that link from the views; the
    // saved view fields are then cleared.
    viewLayoutReturn.setOnClickListener(null);
    viewLayoutReturn = null;
    viewImgMenu1.setOnClickListener(null);
    viewImgMenu1 = null;
    viewImgMenu2.setOnClickListener(null);
    viewImgMenu2 = null;
    viewLayoutWeekPrice.setOnClickListener(null);
    viewLayoutWeekPrice = null;
    viewLayoutMemberData.setOnClickListener(null);
    viewLayoutMemberData = null;
    viewLayoutOrder.setOnClickListener(null);
    viewLayoutOrder = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewTvBilling.setOnClickListener(null);
    viewTvBilling = null;

    // The base binding is released last, after this class's own state.
    super.unbind();
  }
}
