/*
 * Shows the service-account notices the current shop has sent, fetched from
 * "/auth/biz/sms/wechatNotifyList" in pages of 100 and appended to one shared list. initListeners
 * creates that list and its adapter, and initTitleListener then attaches the refresh, load-more
 * and item-click listeners, so it must run after initListeners. Pull-to-refresh and onVisible both
 * clear the list and restart at page 1, while load-more advances the page. onDataReady's callbacks
 * keep the page counter, the load-more switch and the loading layout in step with the list. They
 * skip view work once unbinder is null.
 */
package com.zenroza.centurion.fragment.sms;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.sms.SmsDetailsActivity;
import com.zenroza.centurion.adapter.PublicNumberPushAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SmsData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 公众号通知：当前店铺已发出的服务号推送，分页加载；每次可见时从第 1 页重新加载。
 * Page 1 of SmsManageFragment's pager, beside SmsPushFragment.
 */
public class PublicNumberPushFragment extends BaseFragment {
    /**
     * Filled by PublicNumberPushFragment_ViewBinding and set back to null when it unbinds, so
     * callbacks that finish late must not touch them.
     */
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * 1-based page sent to the server; back to 1 whenever pushList is cleared.
     */
    private int page = 1;

    /**
     * Created in setupRecyclerView; onFinish notifies it after every request, whether or not the
     * views are still bound.
     */
    private PublicNumberPushAdapter adapter;
    /**
     * Shared with the adapter, so it is only cleared and appended to, never replaced.
     */
    private ArrayList<SmsData> pushList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_number_push;
    }

    /**
     * The fragment takes no parameters, so the arguments are left null.
     */
    public static PublicNumberPushFragment newInstance() {
        PublicNumberPushFragment fragment = new PublicNumberPushFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * Shown before the first response arrives; onFinish later switches between content and empty
     * depending on whether pushList holds any rows.
     */
    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.empty_file);
        mLoadingLayout.setEmptyText("暂无信息");
    }

    private void setupRecyclerView() {
        pushList = new ArrayList<>();
        adapter = new PublicNumberPushAdapter(pushList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        // Draws a 1dp line in the divider colour between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    private void setupRefreshLayout() {
        // Load-more starts enabled and is turned off later, either when the list reaches the
        // server's count or when an error returns code 1001.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // pushList and adapter exist from here on.
        setupRefreshLayout();
        setupRecyclerView();
        showEmptyView();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request stops page-1 results from being
                // appended after rows that were already shown.
                pushList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. onError steps it back, so a failed page is
                // asked for again on the next load-more. For example, a failure on page 3 leaves
                // page at 2, and the next pull requests 3 again.
                page++;
                onDataReady();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickUtils.isFastClick reports a rapid repeat for this row
                // position.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // "1" marks a service-account notice for the details screen ("0" is an SMS).
                if (DeviceUtils.isTablet(context)) {
                    // Tablets show the details in the R.id.content container of the hosting
                    // activity, and phones open SmsDetailsActivity with the same row.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.content, SmsDetailsFragment.newInstance(pushList.get(position), "1"), true);
                } else {
                    SmsDetailsActivity.start(context, pushList.get(position), "1");
                }
            }
        });
    }

    /**
     * Runs each time the page becomes visible. It discards the loaded pages and refetches from
     * page 1, so the list never mixes old rows with new ones.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        pushList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // The account id, token and shop id saved in UserPrefs are sent as form parameters with
        // every request.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // tag(this) ties the request to this fragment, and NO_CACHE makes every call go to the
        // network.
        OkGo.<AppResponse<ArrayList<SmsData>>>post(ApiUrl.withBaseUrl("/auth/biz/sms/wechatNotifyList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("page", page)
                .params("size", 100)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<SmsData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<SmsData>>> response) {
                        super.onError(response);
                        // Guarded so that page never drops below 1 when the first page fails.
                        if (page > 1) {
                            page--;
                        }
                        // handleResponseError returns the server's code, which decides below
                        // whether load-more is switched off.
                        String code = handleResponseError(response, true);
                        // 1001: no further page.
                        if ("1001".equals(code) && unbinder != null) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<SmsData>>> response) {
                        // The page is appended before the unbinder check, and onFinish notifies
                        // the adapter. Load-more then stays enabled only while the list holds
                        // fewer rows than the server's count. For example, with a count of 250,
                        // page 2 brings the list to 200 and load-more stays on; page 3 brings it
                        // to 250 and load-more turns off.
                        pushList.addAll(response.body().getData());
                        if (unbinder == null) {
                            return;
                        }
                        // More pages remain while fewer records are held than the server's count.
                        mRefreshLayout.setEnableLoadMore(pushList.size() < response.body().getCount());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Notifies the adapter even without bound views, because the adapter holds
                        // the same list that onSuccess just changed.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        // Shows the list when rows exist, otherwise the empty state prepared in
                        // showEmptyView.
                        if (!pushList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Both indicators are finished whichever gesture started the request,
                        // because the same callback serves refresh and load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
