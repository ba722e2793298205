/*
 * Connects FoodOrderFragment to its layout. The constructor finds each required view in source,
 * stores it in the fragment's matching field, and gives the exit view and the three filter tabs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this: it clears the
 * fragment's view fields, removes the four click listeners, and only then lets the base binding
 * unbind. A second unbind call throws, because target is already null by then.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class FoodOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value means the bindings are
   * gone.
   */
  private FoodOrderFragment target;

  /**
   * Holds the exit view so that unbind can remove its click listener. The next three fields hold
   * the today, yesterday and recent tabs for the same reason.
   */
  private View view2131296662;

  private View view2131296965;

  private View view2131296996;

  private View view2131296925;

  @UiThread
  public FoodOrderFragment_ViewBinding(final FoodOrderFragment target, View source) {
    // The base binding is set up first, and its unbind runs last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if source lacks this id. The text names the field and the method for
    // that failure message.
    view = Utils.findRequiredView(source, R.id.layout_exit, "field 'mLayoutExit' and method 'onViewClicked'");
    target.mLayoutExit = Utils.castView(view, R.id.layout_exit, "field 'mLayoutExit'", FrameLayout.class);
    view2131296662 = view;
    // Each click passes on the clicked view, so onViewClicked tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_today_order, "field 'mTvTodayOrder' and method 'onViewClicked'");
    target.mTvTodayOrder = Utils.castView(view, R.id.tv_today_order, "field 'mTvTodayOrder'", TextView.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yesterday_order, "field 'mTvYesterdayOrder' and method 'onViewClicked'");
    target.mTvYesterdayOrder = Utils.castView(view, R.id.tv_yesterday_order, "field 'mTvYesterdayOrder'", TextView.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent_order, "field 'mTvRecentOrder' and method 'onViewClicked'");
    target.mTvRecentOrder = Utils.castView(view, R.id.tv_recent_order, "field 'mTvRecentOrder'", TextView.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mOrderingRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mOrderingRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodOrderFragment target = this.target;
    // Stops a second unbind from running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutExit = null;
    target.mLayoutSearch = null;
    target.mTvTodayOrder = null;
    target.mTvYesterdayOrder = null;
    target.mTvRecentOrder = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
    target.mOrderingRecycler = null;

    // The listeners capture target, so removing them stops the views from holding a reference back
    // to the fragment.
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;

    // Base bindings are cleared only after this class's own.
    super.unbind();
  }
}
