/*
 * Binds ConsumptionCouponFragment's recycler view from the inflated root into its field and clears
 * it again on unbind, after which the base binding releases its own views. A second unbind throws
 * because target is already null.
 */
package com.zenroza.centurion.fragment.member;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ConsumptionCouponFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConsumptionCouponFragment target;

  @UiThread
  public ConsumptionCouponFragment_ViewBinding(ConsumptionCouponFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsumptionCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
