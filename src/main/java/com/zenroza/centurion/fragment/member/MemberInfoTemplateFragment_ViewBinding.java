/*
 * Binds four views of the MemberInfoTemplateFragment layout into the fragment by id, checking each
 * view's type. Only tv_add gets a debouncing click listener, which forwards to the fragment's
 * onViewClicked. Unbind clears the fields, removes that listener and then runs the base unbind,
 * and it throws if called twice.
 */
package com.zenroza.centurion.fragment.member;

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

public class MemberInfoTemplateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MemberInfoTemplateFragment target;

  /**
   * The raw tv_add view is kept only so unbind can remove its click listener.
   */
  private View tvAddView;

  @UiThread
  public MemberInfoTemplateFragment_ViewBinding(final MemberInfoTemplateFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // tv_add is looked up untyped first because the same view is both cast into mTvAdd and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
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
    MemberInfoTemplateFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mTvAdd = null;

    // The listener is removed so the view no longer holds the anonymous listener, which captures
    // the fragment.
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    super.unbind();
  }
}
