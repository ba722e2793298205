/*
 * Binds MemberDataFragment's views and colors from an inflated layout root. The constructor looks
 * up each required view by id, stores it in the fragment's field, and resolves the five color
 * resources into the cl_ fields. The two chart layouts get debounced click listeners that both
 * route to onViewClicked. unbind nulls every view field and detaches those listeners, which is why
 * the fragment's refresh methods check their charts for null.
 */
package com.zenroza.centurion.fragment.home;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

public class MemberDataFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MemberDataFragment fragment;

  /**
   * Kept only so unbind can remove the click listener set on this layout.
   */
  private View addMemberClickView;

  private View consumptionClickView;

  @UiThread
  public MemberDataFragment_ViewBinding(final MemberDataFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;
    fragment.mAddMemberChart = Utils.findRequiredViewAsType(source, R.id.chart_add_member, "field 'mAddMemberChart'", BarChart.class);
    addMemberClickView = Utils.findRequiredView(source, R.id.layout_add_member, "field 'mLayoutAddMember' and method 'onViewClicked'");
    fragment.mLayoutAddMember = Utils.castView(addMemberClickView, R.id.layout_add_member, "field 'mLayoutAddMember'", RelativeLayout.class);
    // DebouncingOnClickListener drops clicks that follow too closely, and onViewClicked then
    // applies its own ClickUtils check as well.
    addMemberClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mConsumptionFrequencyChart = Utils.findRequiredViewAsType(source, R.id.chart_consumption_frequency, "field 'mConsumptionFrequencyChart'", LineChart.class);
    consumptionClickView = Utils.findRequiredView(source, R.id.layout_consumption_frequency, "field 'mLayoutConsumptionFrequency' and method 'onViewClicked'");
    fragment.mLayoutConsumptionFrequency = Utils.castView(consumptionClickView, R.id.layout_consumption_frequency, "field 'mLayoutConsumptionFrequency'", RelativeLayout.class);
    consumptionClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    // Colors are resolved once here, with the source view's context, and are not updated after
    // binding.
    Context context = source.getContext();
    fragment.cl_60a1f7 = ContextCompat.getColor(context, R.color.color_male);
    fragment.cl_e65555 = ContextCompat.getColor(context, R.color.color_female);
    fragment.cl_1e7fff = ContextCompat.getColor(context, R.color.color_month);
    fragment.cl_921eff = ContextCompat.getColor(context, R.color.color_season);
    fragment.cl_ffa81e = ContextCompat.getColor(context, R.color.color_year);
  }

  @Override
  public void unbind() {
    MemberDataFragment fragment = this.fragment;
    // A second unbind call throws, because the fragment reference is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mAddMemberChart = null;
    fragment.mLayoutAddMember = null;
    fragment.mConsumptionFrequencyChart = null;
    fragment.mLayoutConsumptionFrequency = null;
    fragment.mTabLayout = null;
    fragment.mViewPager = null;

    // Removing the listeners stops these views from holding callbacks into the fragment.
    addMemberClickView.setOnClickListener(null);
    addMemberClickView = null;
    consumptionClickView.setOnClickListener(null);
    consumptionClickView = null;

    super.unbind();
  }
}
