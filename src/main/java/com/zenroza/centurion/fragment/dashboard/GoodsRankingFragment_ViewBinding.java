/*
 * Binds GoodsRankingFragment's RecyclerView from its inflated layout and clears it again on
 * unbind(). The target reference is dropped first, so a second unbind() throws
 * IllegalStateException. The base binding is released last.
 */
package com.zenroza.centurion.fragment.dashboard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class GoodsRankingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoodsRankingFragment target;

  @UiThread
  public GoodsRankingFragment_ViewBinding(GoodsRankingFragment target, View view) {
    super(target, view);
    this.target = target;

    // mRecyclerView is the only bound field, and it stays set until unbind() clears it.
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsRankingFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind().
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
