/*
 * Binds the merchant-info form in ImproveInfoFragment. The area and industry pickers and the
 * confirm button get click listeners that call the fragment's onViewClicked, while the shop-name
 * field is only assigned. The three clickable views are also kept here so unbind can remove their
 * listeners.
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

@SuppressWarnings("all")
public class ImproveInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ImproveInfoFragment target;

  private View viewItemArea;

  private View viewItemIndustry;

  private View viewTvConfirm;

  @UiThread
  public ImproveInfoFragment_ViewBinding(final ImproveInfoFragment target, View source) {
    super(target, source);
    this.target = target;

    // One local is reused for each clickable view: it is found once, cast into the target field,
    // remembered, and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.item_area, "field 'mItemArea' and method 'onViewClicked'");
    target.mItemArea = Utils.castView(view, R.id.item_area, "field 'mItemArea'", GlobalClickView.class);
    viewItemArea = view;
    // The debouncing listener ignores a repeated click that arrives while one is still being
    // handled; onViewClicked then tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_industry, "field 'mItemIndustry' and method 'onViewClicked'");
    target.mItemIndustry = Utils.castView(view, R.id.item_industry, "field 'mItemIndustry'", GlobalClickView.class);
    viewItemIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shop-name field gets no listener, so it needs no saved view for unbind.
    target.mItemShopName = Utils.findRequiredViewAsType(source, R.id.item_shop_name, "field 'mItemShopName'", GlobalEditView.class);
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
    ImproveInfoFragment target = this.target;
    // A second unbind throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemArea = null;
    target.mItemIndustry = null;
    target.mItemShopName = null;
    target.mTvConfirm = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener captured.
    viewItemArea.setOnClickListener(null);
    viewItemArea = null;
    viewItemIndustry.setOnClickListener(null);
    viewItemIndustry = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    super.unbind();
  }
}
