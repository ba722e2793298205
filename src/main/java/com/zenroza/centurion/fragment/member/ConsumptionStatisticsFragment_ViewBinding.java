/*
 * Binds ConsumptionStatisticsFragment's three total text views and its recycler view from the
 * inflated root into the fragment's fields. Each lookup fails at bind time, naming the field, if
 * its id is missing or has another view type. unbind clears target first, so a second call throws,
 * then nulls the four fields and lets the base binding release its own views.
 */
package com.zenroza.centurion.fragment.member;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ConsumptionStatisticsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConsumptionStatisticsFragment target;

  @UiThread
  public ConsumptionStatisticsFragment_ViewBinding(ConsumptionStatisticsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'mTvFrequency'", TextView.class);
    target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'mTvAverage'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsumptionStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSum = null;
    target.mTvFrequency = null;
    target.mTvAverage = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
