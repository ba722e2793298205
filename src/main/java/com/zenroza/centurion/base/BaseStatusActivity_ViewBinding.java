/*
 * Fills BaseStatusActivity's two window background colors from resources: cl_f6f1f1 from
 * R.color.colorWhite and transparent from R.color.transparent. The View constructor passes on the
 * view's context, and unbind has nothing to clear.
 */
package com.zenroza.centurion.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenroza.centurion.R;

public class BaseStatusActivity_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public BaseStatusActivity_ViewBinding(BaseStatusActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseStatusActivity_ViewBinding(BaseStatusActivity target, Context context) {
    target.cl_f6f1f1 = ContextCompat.getColor(context, R.color.colorWhite);
    target.transparent = ContextCompat.getColor(context,R.color.transparent);
  }

  @Override
  @CallSuper
  public void unbind() { }
}
