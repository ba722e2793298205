/*
 * Base activity beneath BaseActivity that sets up the status bar, swipe-back and font scale, owns
 * the shared dialogs and turns request errors into prompts. Each dialog getter creates its dialog
 * on first use and shows it when it is not already showing, so fetching a dialog also displays it;
 * onDestroy dismisses and drops them all. Keyboard height changes, tracked between onResume and
 * onPause, recolor the window and are forwarded to the one LazyFragment registered through
 * CallbackListener.
 */
package com.zenroza.centurion.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.LoginActivity;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.LoadingDialog;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseStatusActivity extends SwipeBackActivity implements CallbackListener {
  protected SwipeBackLayout swipeBackLayout;
  private LazyFragment lazyFragment;
  private MessageDialog alertDialog;
  private LoadingDialog messageDialog;
  private InputDialog progressDialog;
  private PromptDialog loadingDialog;
  /**
   * Package-private so BaseStatusActivity_ViewBinding can fill them; used as window backgrounds
   * while the keyboard is shown or hidden.
   */
  int cl_f6f1f1;
  int transparent;

  private void applyTranslucentStatusBar() {
    // On a screen with a display cutout, the window is fitted to the cutout and also made full
    // screen; other screens get the normal fit.
    if (DeviceUtils.hasDisplayCutout(this)) {
      DeviceUtils.fitCutoutScreen(this);
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      DeviceUtils.fitNormalScreen(this);
    }
  }

  private void initSwipeBack() {
    swipeBackLayout = getSwipeBackLayout();
    swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    swipeBackLayout.setEdgeSize(10);
  }

  /**
   * 处理请求异常：解析错误信息中的code与msg并提示
   * @return 错误码，无法解析时返回null
   */
  public <T> String handleResponseError(Response<AppResponse<T>> response, boolean isToast) {
    // Error text is read as '&'-separated key=value pairs. Example: 'code=-2&msg=x' shows the
    // forced-logout dialog and returns '-2'; 'code=500&msg=Busy' toasts or shows 'Busy' and
    // returns '500'. Text without '&' or without a code gets the network-problem toast and returns
    // null.
    if (response != null && response.getException() != null) {
      response.getException().printStackTrace();
      String errorInfo = response.getException().getMessage();
      String errorCode = getQueryParam(errorInfo, "code");
      if (!TextUtils.isEmpty(errorCode) && errorInfo.contains("&")) {
        switch (errorCode) {
          case "-1":
          case "-2":
          case "-3":
          case "-4":
          case "-5":
            showForcedLogout();
            break;
          // Codes 3401 and 1001 show nothing here; the returned code is all the caller gets.
          case "3401":
            break;
          case "1001":
            break;
          default:
            if (isToast) {
              ToastUtils.show(this, getQueryParam(errorInfo, "msg"));
            } else {
              // getAlertDialog is called twice: the first call shows the dialog and the second
              // returns it already showing.
              getAlertDialog().setDialogMessage(getQueryParam(errorInfo, "msg"));
              getAlertDialog().setListener(null);
            }
            break;
        }
        return errorCode;
      } else {
        ToastUtils.show(this, "网络似乎出现点问题");
        LogUtils.debug("网络似乎出现点问题 errorInfo：" + errorInfo);
      }
    }
    return null;
  }

  KeyboardUtils.KeyboardHeightListener keyboardListener = new KeyboardUtils.KeyboardHeightListener() {
    @Override
    public void onHeightChanged(int height) {
      // A positive height means the keyboard is up; zero or less means it is hidden.
      if (height > 0) {
        getWindow().setBackgroundDrawable(new ColorDrawable(cl_f6f1f1));
        onKeyboardShown();
      } else {
        getWindow().setBackgroundDrawable(new ColorDrawable(transparent));
        onKeyboardHidden();
      }
    }
  };


  protected void onKeyboardHidden() {
    if (lazyFragment != null) {
      lazyFragment.onKeyboardHidden();
    }
  }

  protected void onKeyboardShown() {
    if (lazyFragment != null) {
      lazyFragment.onKeyboardShown();
    }
  }

  public InputDialog getProgressDialog() {
    if (progressDialog == null) {
      progressDialog = new InputDialog(this, null, null);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.showCentered();
    }
    return progressDialog;
  }

  protected MessageDialog getAlertDialog() {
    if (alertDialog == null) {
      alertDialog = new MessageDialog(this, null, null);
    }
    if (!alertDialog.isShowing()) {
      alertDialog.showCentered();
    }
    return alertDialog;
  }

  public PromptDialog getLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = new PromptDialog(this, null, null);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.showCentered();
    }
    return loadingDialog;
  }

  public void dismissMessageDialog() {
    // Nulling the reference makes the next showMessage build a new LoadingDialog with its new
    // text.
    if (messageDialog != null && messageDialog.isShowing()) {
      messageDialog.dismissLoading();
      messageDialog = null;
    }
  }

  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    Configuration config = res.getConfiguration();
    // The font scale comes from the 'fontScale' preference, default '1'; a stored value that is
    // not a number makes parseFloat throw NumberFormatException. Example: a stored '1.2' against a
    // config scale of 1.0 updates the configuration once, and later calls find the two values
    // equal.
    float fontScale = Float.parseFloat(SpUtils.getString(this, "fontScale", "1"));
    if (config.fontScale != fontScale) {
      config.fontScale = fontScale;
      res.updateConfiguration(config, res.getDisplayMetrics());
    }
    return res;
  }

  protected void setStatusBarColor() {
    DrawerUtils.setColor(this, getResources().getColor(R.color.appColorRed), 0);
  }

  protected void showForcedLogout() {
    MessageDialog dialog = getAlertDialog();
    dialog.setDialogTitle("登陆状态异常");
    dialog.setDialogMessage("您的账号在异地登陆，请重新登陆！");
    dialog.setListener(new MessageDialog.MessageListener() {
      @Override
      public void onConfirm() {
        // Analytics sign-off happens only when an account id is stored; user info is cleared and
        // the login screen opened either way.
        if (!TextUtils.isEmpty(UserPrefs.getAccountId(BaseStatusActivity.this))) {
          MobclickAgent.onProfileSignOff();
        }
        UserPrefs.clearUserInfo(BaseStatusActivity.this);
        LoginActivity.start(BaseStatusActivity.this, "token_error");
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils.debug(this + " -> onCreate");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtils.debug(this + " -> onDestroy");
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    if (messageDialog != null && messageDialog.isShowing()) {
      messageDialog.dismissLoading();
    }
    // Dropped so that any later getter call builds a new dialog.
    alertDialog = null;
    progressDialog = null;
    messageDialog = null;
    loadingDialog = null;
  }

  @Override
  protected void onPause() {
    super.onPause();
    LogUtils.debug(this + " -> onPause");
    MobclickAgent.onPause(this);

    // Unregistered on pause and registered again on resume, so keyboard callbacks only reach a
    // resumed activity.
    KeyboardUtils.unregister(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtils.debug(this + " -> onResume");
    MobclickAgent.onResume(this);

    KeyboardUtils.register(this, keyboardListener);
  }

  @Override
  protected void onStart() {
    super.onStart();
    LogUtils.debug(this + " -> onStart");
  }

  @Override
  protected void onStop() {
    super.onStop();
    LogUtils.debug(this + " -> onStop");
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The translucent status-bar setup is skipped only on API level 26; the status-bar color and
    // swipe-back are set on every version.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      applyTranslucentStatusBar();
    }
    setStatusBarColor();
    initSwipeBack();
  }

  @Override
  public void addListener(LazyFragment listener) {
    lazyFragment = listener;
  }

  @Override
  public void removeListener(LazyFragment listener) {
    // Identity check, so a fragment that goes invisible after another has registered keeps the
    // newer registration.
    if (lazyFragment == listener) {
      lazyFragment = null;
    }
  }

  public static String getQueryParam(String errorInfo, String param) {
    // Returns the first item that contains the key anywhere, with 'key=' removed; a missing key
    // gives an empty string. Example: 'code=7&msg=hi' with 'msg' gives 'hi'.
    String[] split = errorInfo.split("&");
    for (String item : split) {
      if (item.contains(param)) {
        return item.replace(param + "=", "");
      }
    }
    return "";
  }

  public void showMessage(String message) {
    // The message is passed only when the dialog is created; while one exists, a new message is
    // not shown until dismissMessageDialog clears it.
    if (messageDialog == null) {
      messageDialog = new LoadingDialog(this, message);
    }
    if (!messageDialog.isShowing()) {
      messageDialog.showCentered();
    }
  }

  protected String getTrimmedText(TextView source) {
    return source.getText().toString().trim();
  }


}
