/*
 * Holds the fragment and request code that will receive a page's result.
 */
package com.zenroza.centurion.base;

/**
 * 可携带结果目标的页面：记录接收返回结果的Fragment及请求码
 */
public interface Tagged {
    void setTarget(TargetFragment fragment, int requestCode);

    TargetFragment getTarget();

    int getRequestCode();
}
