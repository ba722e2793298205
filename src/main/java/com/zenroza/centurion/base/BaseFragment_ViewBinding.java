/*
 * Fills and clears BaseFragment.mTitleView for ButterKnife. The view is looked up as optional, so
 * a layout without R.id.mTitleView leaves the field null.
 */
package com.zenroza.centurion.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.view.TitleView;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mTitleView = Utils.findOptionalViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
  }

  
  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
