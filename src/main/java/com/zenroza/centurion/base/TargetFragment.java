/*
 * Holds the fragment that should get this one's result, along with the request code; setTarget
 * sets both together and ActivityFragment.returnResult reads them.
 */
package com.zenroza.centurion.base;

import android.support.v4.app.Fragment;

public class TargetFragment extends Fragment implements Tagged {
  private TargetFragment targetFragment;// 接收返回结果的Fragment
  private int requestCode;// 记录请求码

  public void setTarget(TargetFragment fragment, int requestCode) {
    targetFragment = fragment;
    this.requestCode = requestCode;
  }

  public TargetFragment getTarget() {
    return targetFragment;
  }

  public int getRequestCode() {
    return requestCode;
  }
}
