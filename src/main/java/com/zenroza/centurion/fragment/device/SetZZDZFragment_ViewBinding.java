/*
 * ButterKnife-style binding for SetZZDZFragment. The constructor looks up each required view in
 * the inflated layout and assigns it to the fragment's package-private fields. It also routes
 * clicks on the Bluetooth device item to onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.zenroza.centurion.fragment.device;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

public class SetZZDZFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SetZZDZFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View itemBluetoothDeviceView;

  @UiThread
  public SetZZDZFragment_ViewBinding(final SetZZDZFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mSbEnable = Utils.findRequiredViewAsType(source, R.id.mSbEnable, "field 'mSbEnable'", SwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mItemBluetoothDevice, "field 'mItemBluetoothDevice' and method 'onViewClicked'");
    target.mItemBluetoothDevice = Utils.castView(view, R.id.mItemBluetoothDevice, "field 'mItemBluetoothDevice'", GlobalClickView.class);
    itemBluetoothDeviceView = view;
    // DebouncingOnClickListener drops clicks that come too close together before onViewClicked
    // sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPrintCount = Utils.findRequiredViewAsType(source, R.id.mEtPrintCount, "field 'mEtPrintCount'", ClearEditText.class);
    target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.mLayoutAll, "field 'mLayoutAll'", LinearLayout.class);
    target.mSbOrderPrinting = Utils.findRequiredViewAsType(source, R.id.mSbOrderPrinting, "field 'mSbOrderPrinting'", SwitchButton.class);
    target.mSbBillingPrinting = Utils.findRequiredViewAsType(source, R.id.mSbBillingPrinting, "field 'mSbBillingPrinting'", SwitchButton.class);
    target.mSbAutoJiedanPrinting = Utils.findRequiredViewAsType(source, R.id.mSbAutoJiedanPrinting, "field 'mSbAutoJiedanPrinting'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SetZZDZFragment target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbEnable = null;
    target.mItemBluetoothDevice = null;
    target.mEtPrintCount = null;
    target.mLayoutAll = null;
    target.mSbOrderPrinting = null;
    target.mSbBillingPrinting = null;
    target.mSbAutoJiedanPrinting = null;

    // Removes the listener so the view no longer holds a reference to the fragment.
    itemBluetoothDeviceView.setOnClickListener(null);
    itemBluetoothDeviceView = null;

    super.unbind();
  }
}
