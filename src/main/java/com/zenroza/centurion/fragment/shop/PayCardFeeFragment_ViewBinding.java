/*
 * Binds PayCardFeeFragment's text, image and layout views from the inflated source and routes taps
 * on the cancel and confirm buttons to its onViewClicked. The two clickable views are also kept
 * here, so unbind can detach their listeners before dropping the fragment's references. unbind can
 * run only once; a second call throws.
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
import com.zenroza.centurion.view.RatioImageView;

public class PayCardFeeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PayCardFeeFragment target;

  /**
   * Held only so unbind can remove the click listener from the exact view it was set on.
   */
  private View cancelView;
  private View confirmView;

  @UiThread
  public PayCardFeeFragment_ViewBinding(final PayCardFeeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvCardFee = Utils.findRequiredViewAsType(source, R.id.tv_card_fee, "field 'mTvCardFee'", TextView.class);
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", RatioImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", RatioImageView.class);

    // Found untyped first, so the same view serves both the cast field and the click listener.
    View cancelButtonView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(cancelButtonView, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = cancelButtonView;
    // DebouncingOnClickListener filters rapid successive clicks before onViewClicked, which then
    // runs its own per-id check as well.
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The view is passed so onViewClicked can switch on its id.
        target.onViewClicked(view);
      }
    });

    View confirmButtonView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(confirmButtonView, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = confirmButtonView;
    confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // Required like the others, so the layout must contain layout_bottom or binding fails.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayCardFeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardFee = null;
    target.mIvAlipay = null;
    target.mIvWechat = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;
    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
