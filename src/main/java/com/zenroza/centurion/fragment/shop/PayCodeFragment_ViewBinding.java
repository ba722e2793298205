/*
 * Binds PayCodeFragment's finish button and two QR image views, and routes finish taps to
 * onViewClicked without passing the view. The finish view is kept so unbind can clear its
 * listener; unbind throws if called twice.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.RatioImageView;

public class PayCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PayCodeFragment target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View finishView;

  @UiThread
  public PayCodeFragment_ViewBinding(final PayCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    View finishButtonView = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(finishButtonView, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    finishView = finishButtonView;
    finishButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onViewClicked takes no argument, since this is the only view wired to it.
        target.onViewClicked();
      }
    });

    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", RatioImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    PayCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFinish = null;
    target.mIvAlipay = null;
    target.mIvWechat = null;

    // Detached before the reference is dropped, so the view no longer reaches the fragment through
    // the listener.
    finishView.setOnClickListener(null);
    finishView = null;

    super.unbind();
  }
}
