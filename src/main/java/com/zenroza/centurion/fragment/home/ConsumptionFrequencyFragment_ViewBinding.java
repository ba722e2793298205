/*
 * Finds rv_card in the inflated view and assigns it to the fragment's mRecyclerView, failing if
 * the view is missing or has the wrong type. unbind clears that field before running the base
 * unbinding.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ConsumptionFrequencyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConsumptionFrequencyFragment target;

  @UiThread
  public ConsumptionFrequencyFragment_ViewBinding(ConsumptionFrequencyFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsumptionFrequencyFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
