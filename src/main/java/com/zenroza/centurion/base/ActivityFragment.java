package com.zenroza.centurion.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.tool.DeviceUtils;

/**
 * 通过宿主BaseActivity提供对话框、请求错误处理与返回结果
 */
public abstract class ActivityFragment extends TargetFragment {
  /**
   * Set in onAttach. The helpers below require the host to be a BaseActivity, and they fail before
   * attach.
   */
  protected Context context;

  protected void onLayoutReady() {
  }

  protected void onContentReady() {
  }

  public <T> String handleResponseError(Response<AppResponse<T>> response, boolean isToast) {
    return ((BaseStatusActivity) context).handleResponseError(response, isToast);
  }

  public InputDialog getProgressDialog() {
    return ((BaseActivity) context).getProgressDialog();
  }

  protected MessageDialog getAlertDialog() {
    return ((BaseActivity) context).getAlertDialog();
  }

  public PromptDialog getLoadingDialog() {
    return ((BaseActivity) context).getLoadingDialog();
  }

  /**
   * 使用 context 的 FragmentManager
   */
  public final FragmentManager getActivityFragmentManager() {
    return ((BaseActivity) context).getSupportFragmentManager();
  }

  public void dismissMessageDialog() {
    ((BaseActivity) context).dismissMessageDialog();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  public String getTrimmedText(TextView source) {
    return ((BaseActivity) context).getTrimmedText(source);
  }

  public void showMessage(String message) {
    ((BaseActivity) context).showMessage(message);
  }

  /**
   * 返回结果：交给目标Fragment，或作为Activity结果并关闭Activity
   */
  protected void returnResult(int code, Intent parameter) {
    // Tablets show result screens as fragments with a target; phones open them as activities.
    if (DeviceUtils.isTablet(context)) {
      // Without a target nothing happens: the fragment stays and no result is delivered.
      if (getTarget() == null) {
        return;
      }
      // The back stack that holds this screen (the activity's, or a parent fragment's) is popped
      // before the target receives the request code, result code and intent.
      getFragmentManager().popBackStack();
      getTarget().onActivityResult(getRequestCode(), code, parameter);
    } else {
      ((BaseActivity) context).setResult(code, parameter);
      ((BaseActivity) context).finish();
    }
  }
}
