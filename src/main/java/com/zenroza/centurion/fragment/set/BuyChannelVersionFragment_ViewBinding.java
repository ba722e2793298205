/*
 * Binds the list, loading and refresh views into a BuyChannelVersionFragment after the base
 * binding, throwing if a view is missing or has another class. No click listeners are set here.
 * unbind clears the three fields once and then calls the base unbind, and a second call throws.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class BuyChannelVersionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BuyChannelVersionFragment target;

  @UiThread
  public BuyChannelVersionFragment_ViewBinding(BuyChannelVersionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296762, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, 2131296735, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131296763, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BuyChannelVersionFragment target = this.target;
    // this.target is set to null before the fields are cleared, so a repeated unbind fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
