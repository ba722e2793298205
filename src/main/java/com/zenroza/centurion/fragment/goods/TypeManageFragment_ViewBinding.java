/*
 * Attaches the views of TypeManageFragment's layout to its fields and sends clicks on the finish
 * button to onViewClicked. unbind clears those fields and the listener once, then calls the base
 * cleanup.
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

public class TypeManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TypeManageFragment target;

  /**
   * The finish view is kept so unbind can remove its click listener; it is the only clickable view
   * bound here.
   */
  private View finishView;

  @UiThread
  public TypeManageFragment_ViewBinding(final TypeManageFragment target, View view) {
    super(target, view);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View finish;
    // The description string names the field and the method, for the error raised when tv_finish
    // is missing.
    finish = Utils.findRequiredView(view, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(finish, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    finishView = finish;
    finish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(view, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TypeManageFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mTvFinish = null;
    target.mLayoutBottom = null;

    // The listener captures the fragment, so it is removed before the reference is dropped.
    finishView.setOnClickListener(null);
    finishView = null;

    super.unbind();
  }
}
