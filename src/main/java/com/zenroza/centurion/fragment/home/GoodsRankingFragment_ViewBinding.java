/*
 * Binds GoodsRankingFragment's recycler view after the base binding. unbind clears it and then the
 * base bindings, and throws if it was already called once.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class GoodsRankingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoodsRankingFragment target;

  @UiThread
  public GoodsRankingFragment_ViewBinding(GoodsRankingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_view is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsRankingFragment target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
