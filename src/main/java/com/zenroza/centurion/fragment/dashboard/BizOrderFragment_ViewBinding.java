/*
 * Connects BizOrderFragment's view fields to views in its inflated layout, and sends tv_finish
 * clicks to onViewClicked through a debouncing listener. unbind() undoes the connection: it drops
 * the target first, clears each field, detaches the click listener, and releases the base binding
 * last. A second unbind() therefore finds no target and throws.
 */
package com.zenroza.centurion.fragment.dashboard;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.CustomDrawerLayout;

public class BizOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and the first unbind(). unbind() uses it as its
   * already-cleared flag.
   */
  private BizOrderFragment target;

  private View finishView;

  @UiThread
  public BizOrderFragment_ViewBinding(BizOrderFragment target, View view) {
    super(target, view);
    this.target = target;

    // Each field is assigned by resource id. A field bound here stays set until unbind() clears it.
    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer, "field 'mDrawerLayout'", CustomDrawerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutFilter = Utils.findRequiredViewAsType(view, R.id.layout_filter, "field 'mLayoutFilter'", LinearLayout.class);
    // One R.id.tv_finish view backs both mTvFinish and the click handler. It is kept in finishView
    // so unbind() can detach the listener.
    view = Utils.findRequiredView(view, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    finishView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in a quick burst.
    // onViewClicked then applies its own per-id fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BizOrderFragment target = this.target;
    // A null target means unbind() already ran, so a repeated call fails at once instead of
    // clearing fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.mLayoutFilter = null;
    target.mTvFinish = null;

    // Detaching the listener stops the view from holding the fragment through the anonymous
    // listener after unbinding.
    finishView.setOnClickListener(null);
    finishView = null;

    super.unbind();
  }
}
