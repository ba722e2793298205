/*
 * Binds ChannelCodeRecordFragment's list, loading and refresh views by id in the constructor, and
 * unbind sets those fields back to null. No click listeners are attached here, so item taps are
 * handled through the adapter.
 */
package com.zenroza.centurion.fragment.channel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class ChannelCodeRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChannelCodeRecordFragment target;

  @UiThread
  public ChannelCodeRecordFragment_ViewBinding(ChannelCodeRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the expected
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChannelCodeRecordFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
