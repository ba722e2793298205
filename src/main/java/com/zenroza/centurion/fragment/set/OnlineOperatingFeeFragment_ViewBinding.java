/*
 * Binds the fragment's five views from its inflated layout by id, and routes clicks on the
 * recharge item to onViewClicked. The constructor writes the views straight into the fragment's
 * fields. unbind reverses this: it nulls those fields, removes the click listener and then lets
 * the base binding clean up. A second unbind throws, because the first one clears target.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class OnlineOperatingFeeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OnlineOperatingFeeFragment target;

  private View rechargeView;

  @UiThread
  public OnlineOperatingFeeFragment_ViewBinding(final OnlineOperatingFeeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.balance_value_tv, "field 'mTvBalance'", TextView.class);
    // findRequiredView fails when the id is missing, naming both the field and the method in its
    // message. The same view is then cast for the field and kept in rechargeView, so unbind can
    // remove its listener.
    View view = Utils.findRequiredView(source, R.id.item_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.item_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeView = view;
    // DebouncingOnClickListener already drops rapid repeat clicks; onViewClicked adds its own per-id
    // ClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineOperatingFeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the exception above instead of repeating
    // the cleanup.
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mTvBalance = null;
    target.mTvRecharge = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;

    super.unbind();
  }
}
