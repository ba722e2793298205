/*
 * Binds AddEmployeeFragment's five fields and wires the entry-time row and the confirm button to
 * onViewClicked through debouncing listeners. The two clickable views are also kept in fields so
 * that unbind can remove their listeners, which would otherwise still point at the fragment.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

/**
 * Binds the add-employee form. Entry time and confirm send clicks to onViewClicked.
 */
@SuppressWarnings("all")
public class AddEmployeeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddEmployeeFragment target;

  private View viewItemEntryTime;

  private View viewTvConfirm;

  @UiThread
  public AddEmployeeFragment_ViewBinding(final AddEmployeeFragment target, View source) {
    super(target, source);
    this.target = target;

    // view is reused for the two clickable views. Each is found with findRequiredView and then
    // cast to the field's type with castView.
    View view;
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    view = Utils.findRequiredView(source, R.id.item_entry_time, "field 'mItemEntryTime' and method 'onViewClicked'");
    target.mItemEntryTime = Utils.castView(view, R.id.item_entry_time, "field 'mItemEntryTime'", GlobalClickView.class);
    viewItemEntryTime = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. The fragment's own isFastClick check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalEditView.class);
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'mItemRemark'", GlobalEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddEmployeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemEntryTime = null;
    target.mItemPhone = null;
    target.mItemRemark = null;
    target.mTvConfirm = null;

    // Clearing the listeners stops a click after unbind from calling onViewClicked on a fragment
    // whose fields are now null.
    viewItemEntryTime.setOnClickListener(null);
    viewItemEntryTime = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
