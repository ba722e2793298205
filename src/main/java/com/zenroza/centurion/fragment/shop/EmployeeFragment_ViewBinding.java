/*
 * Binds the recycler view, loading layout and refresh layout of an EmployeeFragment's list layout
 * to the fragment's fields. No listeners are attached here; the fragment wires its own refresh and
 * item clicks.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

@SuppressWarnings("all")
public class EmployeeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EmployeeFragment target;

  @UiThread
  public EmployeeFragment_ViewBinding(EmployeeFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EmployeeFragment target = this.target;
    // Clearing target first makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
