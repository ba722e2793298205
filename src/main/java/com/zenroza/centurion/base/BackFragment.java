/*
 * Lets a fragment claim the host activity's back key while it is visible. onCreate requires the
 * host to implement UrlListener and keeps it. onVisible registers this fragment with the host and
 * onInvisible unregisters it, so BaseActivity.onBackPressed asks whichever BackFragment became
 * visible last.
 */
package com.zenroza.centurion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 展示新的Fragment点击后，该Fragment记录下来
 * BaseActivity 不在监听返回事件，交给 需要点击事件Fragment，详情 {@link BackFragment#isBackHandled()}
 */
public abstract class BackFragment extends BaseFragment {
    private UrlListener backListener;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        backListener.removeListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at creation when the host cannot take back-key registrations, instead of failing
        // later on the first visibility change.
        if (!(getActivity() instanceof UrlListener)) {
            throw new ClassCastException("Hosting Activity must implement OnBackListener");
        }
        backListener = (UrlListener) getActivity();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        backListener.addListener(this);
    }

    /**
     * 子类继承后需要判断顺序来处理返回的多个Fragment
     *
     * @return false：未处理未拦截，交给BaseActivity处理
     * true：处理完成拦截
     */
    @Override
    protected boolean isBackHandled() {
        return super.isBackHandled();
    }
}
