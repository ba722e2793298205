/*
 * Binds OtherDeliveryFragment's four view fields to their layout views by id and clears them again
 * on unbind. Each lookup fails at once if the view is missing or has the wrong type.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class OtherDeliveryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OtherDeliveryFragment target;

  @UiThread
  public OtherDeliveryFragment_ViewBinding(OtherDeliveryFragment target, View source) {
    super(target, source);
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_third_select, "field 'linearLayout'", LinearLayout.class);
    target.thirdNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_third_scc, "field 'thirdNameTextView'", TextView.class);
    target.deliveryNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_third_num, "field 'deliveryNumTextView'", TextView.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.btn_other_delivery_scan, "field 'scanBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    OtherDeliveryFragment target = this.target;
    // Unbinding twice throws. The target is cleared before the fields, so a second call hits this
    // check, and super.unbind runs only after this class's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.thirdNameTextView = null;
    target.deliveryNumTextView = null;
    target.scanBtn = null;

    super.unbind();
  }
}
