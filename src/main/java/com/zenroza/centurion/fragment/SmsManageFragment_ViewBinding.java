/*
 * Looks up the tab layout, pager, bottom bar and add button in the given root view and stores them
 * in the fragment's fields. Clicks on the add button go through a debouncing listener to the
 * fragment's onViewClicked. unbind reverses this: it clears those fields and the click listener,
 * then lets the base binding release its own views.
 */
package com.zenroza.centurion.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class SmsManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmsManageFragment target;

  /**
   * Held apart from the fragment's field so unbind can still detach the click listener after that
   * field has been set to null.
   */
  private View viewTvAdd;

  @UiThread
  public SmsManageFragment_ViewBinding(final SmsManageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmsManageFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLayoutBottom = null;
    target.mTvAdd = null;

    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;

    super.unbind();
  }
}
