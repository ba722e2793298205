/*
 * Connects ShopInfoFragment's three edit rows, two QR image views, their tap areas and the confirm
 * text to the fragment's fields. Taps on the Alipay area, the WeChat area and confirm go to
 * onViewClicked. Each view is found by id and must exist with the expected type. The three
 * clickable views are kept so unbind can detach their listeners; unbind clears the fragment's
 * fields and throws if it is called a second time.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalEditView;

public class ShopInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind, and a null value means the binding has already been released.
   */
  private ShopInfoFragment target;

  /**
   * This view and the next two are kept only so unbind can remove the listeners set in the
   * constructor.
   */
  private View viewLayoutAlipay;

  private View viewLayoutWechat;

  private View viewTvConfirm;

  @UiThread
  public ShopInfoFragment_ViewBinding(final ShopInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalEditView.class);
    target.mItemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mItemAddress'", GlobalEditView.class);
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'mLayoutAlipay' and method 'onViewClicked'");
    target.mLayoutAlipay = Utils.castView(view, R.id.layout_alipay, "field 'mLayoutAlipay'", LinearLayout.class);
    viewLayoutAlipay = view;
    // Each listener passes on the clicked view, so onViewClicked tells the areas apart by id. The
    // debouncing listener and ClickUtils.isFastClick both filter out rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'mLayoutWechat' and method 'onViewClicked'");
    target.mLayoutWechat = Utils.castView(view, R.id.layout_wechat, "field 'mLayoutWechat'", LinearLayout.class);
    viewLayoutWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShopInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemPhone = null;
    target.mItemAddress = null;
    target.mIvAlipay = null;
    target.mLayoutAlipay = null;
    target.mIvWechat = null;
    target.mLayoutWechat = null;
    target.mTvConfirm = null;

    // Each anonymous listener captures the fragment, so removing the listeners drops that
    // reference from the views.
    viewLayoutAlipay.setOnClickListener(null);
    viewLayoutAlipay = null;
    viewLayoutWechat.setOnClickListener(null);
    viewLayoutWechat = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // Base cleanup runs after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
