/*
 * Connects FoodTypeFragment's view fields to their layout ids and routes tvAdd clicks through a
 * debouncing listener to onViewClicked. The constructor binds everything. unbind must then be
 * called at most once: it clears the fields, detaches the listener and hands off to the base
 * binding.
 */
package com.zenroza.centurion.fragment.goods;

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

public class FoodTypeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FoodTypeFragment target;

  /**
   * Kept only so unbind can remove the click listener from tvAdd.
   */
  private View tvAddView;

  @UiThread
  public FoodTypeFragment_ViewBinding(final FoodTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time. The quoted
    // text names the field in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the view is kept in a
    // local before casting.
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tvAdd, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FoodTypeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mLayoutBottom = null;
    target.mTvAdd = null;

    // Detaching the listener drops its reference to the fragment held through target.
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
