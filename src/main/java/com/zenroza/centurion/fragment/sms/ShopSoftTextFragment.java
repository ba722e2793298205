/*
 * Lets the user pick one of the shop's soft-text articles and return it to the caller. The whole
 * list is fetched in one request from "/auth/biz/sms/softTextList" whenever the page becomes
 * visible or is pulled to refresh. initListeners builds the shared list and adapter that
 * initTitleListener wires to the click and refresh listeners, so it must run first. A tapped row
 * goes back as a RESULT_OK intent extra.
 */
package com.zenroza.centurion.fragment.sms;

import android.app.Activity;
import android.content.Intent;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.ShopSoftTextAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ShopSoftTextData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 选择门店软文：点选一篇后以 RESULT_OK 返回，extra "shopSoftText" 为所选 ShopSoftTextData
 * (AddPublicNumberPushFragment, request code 2).
 */
public class ShopSoftTextFragment extends BaseFragment {
    /**
     * Set by ShopSoftTextFragment_ViewBinding and nulled on unbind, which is why onFinish checks
     * unbinder before using them.
     */
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The click listener in initTitleListener needs this adapter, so setupRecyclerView must run
     * before it.
     */
    private ShopSoftTextAdapter adapter;
    /**
     * Shared with the adapter; cleared and refilled in place.
     */
    private ArrayList<ShopSoftTextData> softTexts;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_soft_text;
    }

    /**
     * The fragment takes no parameters, so the arguments are left null.
     */
    public static ShopSoftTextFragment newInstance() {
        ShopSoftTextFragment fragment = new ShopSoftTextFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * Shown until the first response; onFinish then chooses between content and empty.
     */
    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.empty_file);
        mLoadingLayout.setEmptyText("暂无软文");
    }

    /**
     * The adapter keeps a reference to softTexts, so later updates change this list in place and
     * only need a notify.
     */
    private void setupRecyclerView() {
        softTexts = new ArrayList<>();
        adapter = new ShopSoftTextAdapter(softTexts);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Load-more stays disabled because the request has no page parameters and returns every
        // article at once.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        setupRecyclerView();
        showEmptyView();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refetches everything; onSuccess replaces the list, so refreshing never adds rows
                // twice.
                onDataReady();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // The chosen ShopSoftTextData travels under the key "shopSoftText", which the
                // receiver must read with the same key.
                Intent intent = new Intent();
                intent.putExtra("shopSoftText", softTexts.get(position));
                // returnResult receives RESULT_OK together with this intent, and no other result
                // is produced anywhere in this class.
                returnResult(Activity.RESULT_OK, intent);
            }
        });
    }

    /**
     * Unlike the notice list, the old rows are not cleared here. They stay visible until a new
     * response replaces them, and they remain if the request fails.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Sends only the account id, token and shop id; there is no page or size.
        OkGo.<AppResponse<ArrayList<ShopSoftTextData>>>post(ApiUrl.withBaseUrl("/auth/biz/sms/softTextList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<ShopSoftTextData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<ShopSoftTextData>>> response) {
                        super.onError(response);
                        // On failure softTexts is left as it was, so the previous rows are still
                        // shown after onFinish.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<ShopSoftTextData>>> response) {
                        // Replaces the list, so a reload never duplicates rows.
                        softTexts.clear();
                        softTexts.addAll(response.body().getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Notified before the unbinder check, because the adapter shares softTexts
                        // even when the views are gone.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        if (!softTexts.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Only the refresh indicator needs finishing, since load-more is never
                        // enabled.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }
}
