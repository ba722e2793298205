/*
 * Fragment that receives soft-keyboard shown and hidden callbacks while it is visible. onCreate
 * requires the host to implement CallbackListener. onVisible registers this fragment and
 * onInvisible unregisters it, and BaseStatusActivity forwards keyboard changes to the registered
 * fragment.
 */
package com.zenroza.centurion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 增加软键盘可见与不可见的回调
 */
public abstract class LazyFragment extends BaseFragment {
    private CallbackListener lazyListener;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        lazyListener.removeListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof CallbackListener)) {
            throw new ClassCastException("Hosting Activity must implement OnBackListener");
        }
        lazyListener = (CallbackListener) getActivity();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        lazyListener.addListener(this);
    }

    protected void onKeyboardHidden() {
    }

    protected void onKeyboardShown() {
    }
}
