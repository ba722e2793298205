/*
 * Binds SmsPushFragment's list, loading and refresh views by id from the inflated layout, and sets
 * those fields back to null on unbind.
 */
package com.zenroza.centurion.fragment.sms;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class SmsPushFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmsPushFragment target;

  @UiThread
  public SmsPushFragment_ViewBinding(SmsPushFragment target, View source) {
    super(target, source);
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if an id is missing or has another view type, so
    // the layout must contain all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SmsPushFragment target = this.target;
    // A binding can be released only once; a second unbind throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    // The parent's bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
