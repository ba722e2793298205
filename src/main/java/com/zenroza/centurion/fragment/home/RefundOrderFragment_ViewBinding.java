/*
 * Binds RefundOrderFragment's reason input and confirm view by id and wires the confirm view to
 * call onViewClicked. unbind clears both fields and the listener, and a second call throws.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class RefundOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RefundOrderFragment target;

  private View confirmView;

  @UiThread
  public RefundOrderFragment_ViewBinding(final RefundOrderFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_refund_reason, "field 'mEtContent'", ClearEditText.class);
    // The lookup fails at once if tv_refund_ok is missing. The same view is then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_refund_ok, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_refund_ok, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // Debouncing drops a rapid second tap, so one press runs one reason check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RefundOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvConfirm = null;

    // confirmView is kept past the field clearing above so its listener can still be removed here.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
