/*
 * Connects InventoryManageFragment to its layout: the constructor finds each required view by id
 * and stores it in the fragment's fields, and unbind clears them again. Only the scan icon gets a
 * click listener, which forwards to onViewClicked; row taps and search input are wired by the
 * fragment itself in initTitleListener. A missing id makes findRequiredView throw, so the layout
 * ids must match these lookups.
 */
package com.zenroza.centurion.fragment.goods;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

import ezy.ui.layout.LoadingLayout;

public class InventoryManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private InventoryManageFragment target;

  /**
   * Kept so unbind can detach the scan icon's listener after the fragment's fields are nulled.
   */
  private View scanView;

  @UiThread
  public InventoryManageFragment_ViewBinding(final InventoryManageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    View view;
    // The scan icon is found once as a plain View, then cast for the field and also given the
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InventoryManageFragment target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtSearch = null;
    target.mLayoutSearch = null;
    target.mIvScan = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    // The listener is removed after the fields are nulled; super.unbind then releases the base
    // class's bindings.
    scanView.setOnClickListener(null);
    scanView = null;

    super.unbind();
  }
}
