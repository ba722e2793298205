/*
 * Binds SoftTextDetailsFragment's WebView from R.id.webView and clears it on unbind. A second
 * unbind throws, because target is already null.
 */
package com.zenroza.centurion.fragment.sms;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class SoftTextDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SoftTextDetailsFragment target;

  @UiThread
  public SoftTextDetailsFragment_ViewBinding(SoftTextDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Binding fails unless the layout has a WebView with this id.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SoftTextDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
