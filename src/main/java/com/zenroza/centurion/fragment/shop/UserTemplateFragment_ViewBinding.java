/*
 * Looks up the three views UserTemplateFragment needs by id and stores them in its fields when
 * constructed, and clears those fields again in unbind before the base binding's own cleanup.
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

public class UserTemplateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserTemplateFragment target;

  @UiThread
  public UserTemplateFragment_ViewBinding(UserTemplateFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if a view with that id is missing or has another type;
    // the quoted name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_base, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_base_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_base, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserTemplateFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
