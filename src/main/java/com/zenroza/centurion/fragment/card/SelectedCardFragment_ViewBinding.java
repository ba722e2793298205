/*
 * Binds the selected-card fragment's list, loading layout, refresh layout, bottom bar and add
 * button to its fields, and routes clicks on the add button to onViewClicked. The constructor
 * looks up each required view by id, casts it and assigns it to the fragment. unbind reverses this
 * once: it clears the fields, detaches the click listener and then lets the base binding clean up.
 */
package com.zenroza.centurion.fragment.card;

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

public class SelectedCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; null marks bindings that are already cleared, so a second unbind throws
   * instead of clearing twice.
   */
  private SelectedCardFragment target;

  /**
   * Kept only so unbind can remove the click listener from this exact view.
   */
  private View viewTvAdd;

  @UiThread
  public SelectedCardFragment_ViewBinding(final SelectedCardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // The add button is fetched as a plain View first so that the same reference can be cast into
    // mTvAdd and also be given the listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to the
    // fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    SelectedCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mLayoutBottom = null;
    target.mTvAdd = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;

    // The base class unbinds last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
