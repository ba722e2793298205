/*
 * Connects BuyLicenseFragment's three view fields to the views with matching ids in the inflated
 * layout, and sets them back to null on unbind. After that the fragment must not touch them.
 * findRequiredViewAsType throws, naming the field, when a view is absent or of a different type,
 * so a layout without these ids fails at bind time.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class BuyLicenseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BuyLicenseFragment target;

  @UiThread
  public BuyLicenseFragment_ViewBinding(BuyLicenseFragment target, View source) {
    // The base binding runs first and handles the views declared by BaseFragment.
    super(target, source);
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BuyLicenseFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
