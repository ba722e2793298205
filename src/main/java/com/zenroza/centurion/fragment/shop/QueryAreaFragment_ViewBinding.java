/*
 * Finds the title, recycler, loading and refresh views in the inflated source and assigns them to
 * QueryAreaFragment's fields. unbind sets them to null and then lets the base binding release its
 * own. Every lookup is required, so a layout lacking one of the ids fails at binding.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.TitleView;

import ezy.ui.layout.LoadingLayout;

public class QueryAreaFragment_ViewBinding extends BaseFragment_ViewBinding {
  private QueryAreaFragment target;

  @UiThread
  public QueryAreaFragment_ViewBinding(QueryAreaFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QueryAreaFragment target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    // Base clean-up runs last, after this class has released its fields.
    super.unbind();
  }
}
