/*
 * Binds the views of OrderingFragment's layout to its fields by id and sends clicks on the shop
 * name and submit views to onViewClicked through DebouncingOnClickListener; unbind undoes all of
 * it.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class OrderingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private OrderingFragment target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View shopNameView;

  private View submitView;

  @UiThread
  public OrderingFragment_ViewBinding(final OrderingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName' and method 'onViewClicked'");
    // castView checks that the view is a TextView before assigning it.
    target.mTvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    shopNameView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enabling runnable, posted
    // on the view, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFoodTypeRecycler = Utils.findRequiredViewAsType(source, R.id.food_type_recycler, "field 'mFoodTypeRecycler'", RecyclerView.class);
    target.mServiceRecycler = Utils.findRequiredViewAsType(source, R.id.service_recycler, "field 'mServiceRecycler'", RecyclerView.class);
    target.mTvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'mTvTable'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mFoodRecycler = Utils.findRequiredViewAsType(source, R.id.food_recycler, "field 'mFoodRecycler'", RecyclerView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ClearEditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShopName = null;
    target.mFoodTypeRecycler = null;
    target.mServiceRecycler = null;
    target.mTvTable = null;
    target.mTvNum = null;
    target.mTvTime = null;
    target.mFoodRecycler = null;
    target.mEtRemark = null;
    target.mTvPrice = null;
    target.mTvSubmit = null;

    // Listeners are removed so the views no longer reach the fragment through them.
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The parent's unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
