package com.zenroza.centurion.base;

/**
 * 宿主Activity实现：登记当前可见的LazyFragment，软键盘显示/隐藏时回调它
 */
public interface CallbackListener {
    /**
     * LazyFragment可见时调用
     */
    void addListener(LazyFragment listener);

    /**
     * LazyFragment不可见时调用
     */
    void removeListener(LazyFragment listener);
}
