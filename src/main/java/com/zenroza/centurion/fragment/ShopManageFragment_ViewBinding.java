/*
 * Connects the shop management layout to its fragment by looking up the list, loading layout,
 * refresh layout and add-shop label by id and storing them in the fragment's fields. A click on
 * the add-shop label goes to the fragment's onViewClicked. unbind undoes all of this once and then
 * hands off to the base binding.
 */
package com.zenroza.centurion.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class ShopManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShopManageFragment target;

  /**
   * Holds the add-shop view so unbind can remove its click listener after the fragment's own field
   * has been cleared.
   */
  private View addShopView;

  @UiThread
  public ShopManageFragment_ViewBinding(final ShopManageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tvAddShop, "field 'mTvAddShop' and method 'onViewClicked'");
    target.mTvAddShop = Utils.castView(view, R.id.tvAddShop, "field 'mTvAddShop'", TextView.class);
    addShopView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShopManageFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mTvAddShop = null;

    // Clearing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    addShopView.setOnClickListener(null);
    addShopView = null;

    super.unbind();
  }
}
