/*
 * Binds AddShopFragment's three input fields and its confirm button from the layout, and routes
 * confirm clicks to onViewClicked. unbind nulls the fields, detaches the stored listener and then
 * lets the base class unbind.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalEditView;

/**
 * Binds the add-shop form. Only the confirm button sends clicks to onViewClicked.
 */
@SuppressWarnings("all")
public class AddShopFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddShopFragment target;

  private View viewTvConfirm;

  @UiThread
  public AddShopFragment_ViewBinding(final AddShopFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalEditView.class);
    target.mItemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mItemAddress'", GlobalEditView.class);
    // The confirm view is found once and kept in viewTvConfirm so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddShopFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemPhone = null;
    target.mItemAddress = null;
    target.mTvConfirm = null;

    // Without this the button would still call onViewClicked after the fields are nulled.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    super.unbind();
  }
}
