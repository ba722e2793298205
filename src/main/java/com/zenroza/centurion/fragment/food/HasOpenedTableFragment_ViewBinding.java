/*
 * Binds HasOpenedTableFragment's five display TextViews and its order button by id, throwing if
 * any is missing, and sends debounced clicks on the order button to onViewClicked. unbind clears
 * every bound field and the click listener, and a second call throws IllegalStateException.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class HasOpenedTableFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HasOpenedTableFragment target;

  private View orderView;

  @UiThread
  public HasOpenedTableFragment_ViewBinding(final HasOpenedTableFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mTvOrderTitle'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'mTvTable'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    // tv_order is stored both as mTvOrder and in orderView, so unbind can detach its listener
    // after the field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HasOpenedTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderTitle = null;
    target.mTvNum = null;
    target.mTvTable = null;
    target.mTvTime = null;
    target.mTvOrderStatus = null;
    target.mTvOrder = null;

    // Removing the listener releases the fragment reference that the anonymous handler holds
    // through the captured target.
    orderView.setOnClickListener(null);
    orderView = null;

    super.unbind();
  }
}
