/*
 * Links CrashActivity's two text buttons to its fields and to its onViewClicked handler, and
 * undoes that link on unbind. The constructor finds each required view in the source layout, casts
 * it, and stores it both on the activity and in a private field. It also gives each view a
 * debouncing listener. unbind nulls the activity fields, removes both listeners and then calls the
 * parent's unbind.
 */
package com.zenroza.centurion.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseStatusActivity_ViewBinding;

public class CrashActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  private CrashActivity target;

  /**
   * Kept here so unbind can still remove the listener after the activity's own field has been
   * cleared.
   */
  private View restartView;

  private View uploadView;

  @UiThread
  public CrashActivity_ViewBinding(final CrashActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'mTvRestart' and method 'onViewClicked'");
    target.mTvRestart = Utils.castView(view, R.id.tv_restart, "field 'mTvRestart'", TextView.class);
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CrashActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRestart = null;
    target.mTvUpload = null;

    restartView.setOnClickListener(null);
    restartView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;

    super.unbind();
  }
}
