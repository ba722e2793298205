/*
 * Binds the marketing layout's RecyclerView into ShopMarketingFragment and clears that field when
 * unbound.
 */
package com.zenroza.centurion.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ShopMarketingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShopMarketingFragment target;

  @UiThread
  public ShopMarketingFragment_ViewBinding(ShopMarketingFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if R.id.recyclerView is missing or is not a RecyclerView, so
    // the fragment can rely on the field being set after binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopMarketingFragment target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
