/*
 * Binds ConsumptionRecordFragment's recycler view and SmartRefreshLayout from the inflated root
 * into its fields, failing at bind time if either id is missing or has another type. unbind nulls
 * both fields and then releases the base binding's views; calling it twice throws because target
 * has already been cleared.
 */
package com.zenroza.centurion.fragment.member;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ConsumptionRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConsumptionRecordFragment target;

  @UiThread
  public ConsumptionRecordFragment_ViewBinding(ConsumptionRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConsumptionRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
