/*
 * Base fragment that inflates and binds its layout, runs the init hooks, wires the optional title
 * bar and turns three visibility sources into onVisible and onInvisible calls. Resume and pause,
 * show and hide, and the user-visible hint each update visibleFlag and call those hooks. The first
 * visible moment after a view exists also runs lazyLoad once through checkLazyLoad. onDestroyView
 * resets the flags, so a recreated view goes through the same steps again.
 */
package com.zenroza.centurion.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.view.TitleView;

/**
 * visibleFlag：记录Adapter中当前的Page是否显示
 */
public abstract class BaseFragment extends ActivityFragment {
    @Nullable
    protected TitleView mTitleView;

    /**
     * Set with each onVisible and cleared with each onInvisible; setUserVisibleHint uses it to
     * skip repeated hints that carry the same value.
     */
    protected boolean visibleFlag = false;
    /**
     * Set at the end of onCreateView; until then setUserVisibleHint changes nothing and
     * checkLazyLoad does not load.
     */
    protected boolean viewCreated = false;
    /**
     * Set once lazyLoad has run for the current view; cleared in onDestroyView so a recreated view
     * loads again.
     */
    private boolean lazyLoaded = false;
    protected View rootView;
    protected Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initTitleListener() {
        //设置标题监听
        if (mTitleView != null) {
            // The return click goes through goBack, the title text through onTitleLeftClick and
            // the menu through onTitleRightClick; nothing is wired when the layout has no
            // mTitleView.
            mTitleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
                @Override
                public void onTitleTextClick(View v) {
                    onTitleLeftClick(v);
                }

                @Override
                public void onReturnClick(View v) {
                    goBack();
                }

                @Override
                public void onMenuClick(View v) {
                    onTitleRightClick(v);
                }
            });
        }
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onTitleRightClick(View v) {
    }

    protected void onTitleLeftClick(View v) {
    }

    protected void goBack() {
        if (!isBackHandled()) {// 不去处理返回时间将返回事件交给BaseActivity处理
            ((BaseActivity) context).onBackPressed();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debug(this + " -> onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.debug(this + " -> onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(this + " -> onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.debug(this + " -> onCreateView");
        // Inflated without a parent, so the root element's layout_ attributes are not applied by
        // this call.
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        initViews();
        initListeners();
        initTitleListener();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(this + " -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(this + " -> onDestroyView");
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cleared so that a view created later runs lazyLoad and the visibility hooks again.
        lazyLoaded = false;
        viewCreated = visibleFlag = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug(this + " -> onDetach");
    }

    /**
     * @param hidden 描述当前Fragment是否被隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visibleFlag = true;
            onVisible();
            checkLazyLoad();
        } else {
            visibleFlag = false;
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        LogUtils.debug(this + " -> onPause");
        // isVisible covers a fragment that is on screen without the flag being set, and
        // visibleFlag covers one the flag already marks; in either case onInvisible runs once
        // before the flag is cleared.
        if (isVisible() || visibleFlag) {
            onInvisible();
            visibleFlag = false;
        }
        super.onPause();
        //需要在 Activity 的 onPause 中调用 onPause (){ MobclickAgent.onPause(this);}
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(this + " -> onResume");
        MobclickAgent.onPageStart(this.getClass().getName());
        // Fragments hidden through show and hide are not reported visible on resume;
        // onHiddenChanged reports them when they are shown.
        if (isAdded() && !isHidden()) {
            onVisible();
            visibleFlag = true;
            checkLazyLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(this + " -> onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug(this + " -> onStop");
    }

    /**
     * setUserVisibleHint在OnCreate()之前调用
     * setUserVisibleHint会多次调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored; the fragment's onResume reports
        // visibility once the view is there.
        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            // Example: a pager page that receives the hint true twice calls onVisible only the
            // first time.
            if (!visibleFlag) {
                visibleFlag = true;
                onVisible();
                checkLazyLoad();
            }
        } else {
            if (visibleFlag) {
                visibleFlag = false;
                onInvisible();
            }
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onDataReady() {
    }

    /**
     * 页面第一次可见时调用一次（视图重建后再次调用），用于首次加载数据
     */
    protected void lazyLoad() {
    }

    /**
     * Runs lazyLoad on the first visibility after the view exists.
     */
    private void checkLazyLoad() {
        // Example: on the first visible moment lazyLoad runs and lazyLoaded becomes true; later
        // onVisible calls skip it until onDestroyView clears the flag.
        if (viewCreated && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Default false, so goBack and BaseActivity.onBackPressed fall through to the activity's own
     * handling.
     */
    protected boolean isBackHandled() {
        return false;
    }
}
