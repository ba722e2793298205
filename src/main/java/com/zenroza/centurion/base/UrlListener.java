package com.zenroza.centurion.base;

/**
 * 宿主Activity实现：登记当前可见的BackFragment，返回键先交给它处理
 */
public interface UrlListener {
    /**
     * BackFragment可见时调用
     */
    void addListener(BackFragment listener);

    /**
     * BackFragment不可见时调用
     */
    void removeListener(BackFragment listener);
}
