/*
 * Sends the back key first to a registered BackFragment, then to the activity's fragment back
 * stack, then to interceptBackPress, and finally to the default handling. It keeps one
 * BackFragment reference through the UrlListener methods. On creation it sets up the layout, the
 * view binding and the open animation; finish plays the close animation.
 */
package com.zenroza.centurion.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.LogUtils;

/**
 * 返回事件优先交给当前可见的BackFragment处理
 */
public abstract class BaseActivity extends BaseStatusActivity implements UrlListener {
    private BackFragment backFragment;

    /**
     * 由Fragment调用，存储该Fragment作为BackHandledFragment
     */
    @Override
    public void addListener(BackFragment listener){
        backFragment=listener;
    }

    /**
     * Clears the stored fragment only when it is the one passed.
     */
    @Override
    public void removeListener(BackFragment listener){
        // Compared by identity, so a fragment that hides after another one has registered does not
        // clear the newer one.
        if (backFragment == listener) {
            backFragment=null;
        }
    }

    //退出时的动画效果
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_leave);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back-key press goes through onBackPressed and is consumed, so the fragment and
            // back-stack routing below also covers the hardware key.
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 处理事件交给自己的Fragment
     */
    @Override
    public void onBackPressed() {
        LogUtils.debug("mBaseBackFragment：" + backFragment);
        LogUtils.debug("点击前 getSupportFragmentManager() 返回栈数量：" + getSupportFragmentManager().getBackStackEntryCount());
        // Example: with no stored fragment and two back-stack entries, the top entry is popped;
        // with zero entries and interceptBackPress returning false, super.onBackPressed runs.
        if (backFragment == null || !backFragment.isAdded() || !backFragment.isBackHandled()) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                if (!interceptBackPress()) {
                    super.onBackPressed();
                }
            } else {
                FragmentHelper.popBackStack(getSupportFragmentManager());
            }
            // Logs the back-stack count one second later, so the log shows the count after the pop
            // or finish has taken effect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("点击后 getSupportFragmentManager() 返回栈数量：" + getSupportFragmentManager().getBackStackEntryCount());
                }
            }, 1000);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_leave);
        setContentView(getLayoutId());
        // Bound after setContentView so the layout's views exist when ButterKnife looks them up;
        // the init hooks then run in the order views, listeners, data.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
    }


    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initViews() {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 主要提供给子类做拦截返回事件的处理
     *
     * @return true：子类拦截并处理返回事件
     * false：子类不拦截返回事件交给当前BaseActivity处理
     */
    protected boolean interceptBackPress() {
        return false;
    }

    protected void onReady() {

    }
}
