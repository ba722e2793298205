/*
 * Binds the splash image view from the inflated layout and nulls it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.zenroza.centurion.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseStatusActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Throws if mIvSplash is missing or is not an ImageView.
    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.mIvSplash, "field 'mIvSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvSplash = null;

    // The base binding is released after this class's own field.
    super.unbind();
  }
}
