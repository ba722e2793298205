/*
 * Connects ChannelCodeManageFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields and routes tv_add clicks to onViewClicked. unbind undoes
 * each of these steps.
 */
package com.zenroza.centurion.fragment.channel;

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

public class ChannelCodeManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChannelCodeManageFragment target;

  private View tvAddView;

  @UiThread
  public ChannelCodeManageFragment_ViewBinding(final ChannelCodeManageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // tv_add is also kept in tvAddView so that unbind can remove its listener. The description
    // string names the field and method in the error thrown when that id is missing from the
    // layout.
    tvAddView = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(tvAddView, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat taps before onViewClicked runs its own ClickUtils
    // check.
    tvAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelCodeManageFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mTvAdd = null;
    target.mLayoutBottom = null;

    // The click listener is detached before the reference is dropped.
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    super.unbind();
  }
}
