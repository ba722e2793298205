/*
 * Links LoginActivity's layout views to its fields and routes its four tappable views to
 * onViewClicked. The two input fields and the scroll view are found and cast in one call each. The
 * captcha button, login button, IP row and protocol text are found, cast, kept in private fields
 * and given a debouncing click listener. unbind reverses this: it nulls all seven activity fields,
 * detaches the four listeners and then calls the parent's unbind.
 */
package com.zenroza.centurion.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseStatusActivity_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class LoginActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * The four clickable views are held here as well as on the activity, so their listeners can
   * still be removed after the activity fields are nulled.
   */
  private View getCaptchaView;

  private View loginView;

  private View layoutIpView;

  private View protocolView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // A view missing from the layout makes these required lookups fail at bind time, with the
    // quoted field name in the error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onViewClicked'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
    getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_ip, "field 'mLayoutIp' and method 'onViewClicked'");
    target.mLayoutIp = Utils.castView(view, R.id.layout_ip, "field 'mLayoutIp'", LinearLayout.class);
    layoutIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
    target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCaptcha = null;
    target.mTvGetCaptcha = null;
    target.mTvLogin = null;
    target.mScrollView = null;
    target.mLayoutIp = null;
    target.mTvProtocol = null;

    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    layoutIpView.setOnClickListener(null);
    layoutIpView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    // The parent's unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
