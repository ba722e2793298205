/*
 * Binds the edit-employee layout to the fields of an EditEmployeeFragment and sends clicks on
 * three of its views to that fragment's onViewClicked. It also keeps those three views so that
 * unbind can detach their listeners. Each lookup throws if its id is missing from source or has
 * the wrong type. unbind may run only once, after the constructor has finished.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

@SuppressWarnings("all")
public class EditEmployeeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditEmployeeFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the same view is also stored in the
   * target's mItemEntryTime.
   */
  private View viewItemEntryTime;

  private View viewLayoutDelete;

  private View viewTvConfirm;

  @UiThread
  public EditEmployeeFragment_ViewBinding(final EditEmployeeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_entry_time, "field 'mItemEntryTime' and method 'onViewClicked'");
    target.mItemEntryTime = Utils.castView(view, R.id.item_entry_time, "field 'mItemEntryTime'", GlobalClickView.class);
    viewItemEntryTime = view;
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so rapid taps give one onViewClicked call. All three clickable views share that
    // method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalEditView.class);
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'mItemRemark'", GlobalEditView.class);
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'mLayoutDelete' and method 'onViewClicked'");
    target.mLayoutDelete = Utils.castView(view, R.id.layout_delete, "field 'mLayoutDelete'", LinearLayout.class);
    viewLayoutDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    EditEmployeeFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemEntryTime = null;
    target.mItemPhone = null;
    target.mItemRemark = null;
    target.mLayoutDelete = null;
    target.mTvConfirm = null;

    // Each anonymous listener captures target, so removing it drops the reference from the view
    // back to the fragment.
    viewItemEntryTime.setOnClickListener(null);
    viewItemEntryTime = null;
    viewLayoutDelete.setOnClickListener(null);
    viewLayoutDelete = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
