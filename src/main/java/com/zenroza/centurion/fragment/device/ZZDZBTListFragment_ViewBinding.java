/*
 * ButterKnife-style binding for ZZDZBTListFragment. The constructor assigns the list, loading,
 * refresh and title views found in the inflated layout to the fragment's fields. It also sends
 * clicks on the return and search texts to onViewClicked through debouncing listeners. unbind
 * nulls every field, removes both listeners and then lets the base binding clean up.
 */
package com.zenroza.centurion.fragment.device;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class ZZDZBTListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Becomes null in unbind, which makes any later unbind call throw.
   */
  private ZZDZBTListFragment target;

  /**
   * Kept so unbind can detach the return button's listener.
   */
  private View tvReturnView;

  /**
   * Kept so unbind can detach the search button's listener.
   */
  private View tvSearchView;

  @UiThread
  public ZZDZBTListFragment_ViewBinding(final ZZDZBTListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all six ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.mLayoutTitle, "field 'mLayoutTitle'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvReturn, "field 'mTvReturn' and method 'onViewClicked'");
    target.mTvReturn = Utils.castView(view, R.id.mTvReturn, "field 'mTvReturn'", TextView.class);
    tvReturnView = view;
    // The return and search texts share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSearch, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ZZDZBTListFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mLayoutTitle = null;
    target.mTvReturn = null;
    target.mTvSearch = null;

    // Both listeners are removed so the views stop referring to the fragment after unbinding.
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
