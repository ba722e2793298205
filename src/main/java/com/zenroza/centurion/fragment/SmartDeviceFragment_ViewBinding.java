package com.zenroza.centurion.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

/**
 * Binds the grid's RecyclerView. Throws at bind time if recyclerView is missing or is not a
 * RecyclerView.
 */
public class SmartDeviceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmartDeviceFragment target;

  @UiThread
  public SmartDeviceFragment_ViewBinding(SmartDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmartDeviceFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
