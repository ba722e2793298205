/*
 * Connects the fragment's fields to the views in its layout and sends clicks on the
 * unlimited-scope row, Finish and Add to onViewClicked. unbind undoes all of this.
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
import com.zenroza.centurion.view.ClearEditText;

import ezy.ui.layout.LoadingLayout;

public class SelectedGoodsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectedGoodsFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewUnLimitedScope;

  private View viewFinish;

  private View viewAdd;

  @UiThread
  public SelectedGoodsFragment_ViewBinding(final SelectedGoodsFragment target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the expected type, so
    // every field below is non-null after construction.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_un_limited_scope, "field 'mLayoutUnLimitedScope' and method 'onViewClicked'");
    target.mLayoutUnLimitedScope = Utils.castView(view, R.id.layout_un_limited_scope, "field 'mLayoutUnLimitedScope'", LinearLayout.class);
    viewUnLimitedScope = view;
    // Each click is passed through DebouncingOnClickListener, which ignores further clicks until
    // the main thread has handled this one; onViewClicked adds its own fast-click check by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectedGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLayoutSearch = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mLayoutUnLimitedScope = null;
    target.mTvFinish = null;
    target.mTvAdd = null;
    target.mLayoutBottom = null;

    // Removing the listeners drops their references to the fragment held by the views.
    viewUnLimitedScope.setOnClickListener(null);
    viewUnLimitedScope = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
