/*
 * Shows the shop's license recharge records in a pull-to-refresh list. initListeners builds the
 * adapter over a shared ArrayList and shows the empty state. Every onResume and every pull-down
 * call onDataReady, which posts to the recharge-list endpoint with credentials from UserPrefs. On
 * success the shared list's contents are replaced in place. In onFinish the adapter is notified
 * and, while the views are still bound, the loading layout switches between content and empty and
 * the refresh animation ends. The adapter holds the same list object, so records must be changed
 * in place and never reassigned.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.LicenseRechargeRecordAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.LicenseRechargeRecordData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class LicenseRechargeRecordFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    private LicenseRechargeRecordAdapter adapter;
    /**
     * Created in initRecyclerView and shared by reference with the adapter. The request callbacks
     * dereference it, so initListeners must run before onDataReady.
     */
    private ArrayList<LicenseRechargeRecordData> records;

    public static LicenseRechargeRecordFragment newInstance() {
        LicenseRechargeRecordFragment fragment = new LicenseRechargeRecordFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Pull-down refresh goes through the same load path as onResume.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerView();
        // The empty state stays visible until the first response finishes.
        showEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refreshes the list.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<LicenseRechargeRecordData>>>post(ApiUrl.withBaseUrl("/auth/biz/license/bizRechargeList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<LicenseRechargeRecordData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<LicenseRechargeRecordData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<LicenseRechargeRecordData>>> response) {
                        // clear followed by addAll keeps the adapter's list reference.
                        // ArrayList.addAll throws a NullPointerException if getData returns null.
                        records.clear();
                        records.addAll(response.body().getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs before the unbind check. adapter and records are not view fields,
                        // so they stay usable after unbind.
                        adapter.notifyDataSetChanged();
                        // Views are already unbound
                        if (unbinder == null){
                            return;
                        }
                        // An error does not clear records, so a failed refresh after a good load
                        // still shows the earlier content.
                        if (!records.isEmpty()){
                            mLoadingLayout.showContent();
                        }else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        // Called along with finishRefresh even though initRefreshLayout turns
                        // load-more off.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        records = new ArrayList<>();
        adapter = new LicenseRechargeRecordAdapter(records);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The divider is one dp thick, converted to pixels by SmartUtil, and uses the R.color.line
        // color.
        RecycleViewDivider divider = new RecycleViewDivider(context, 0, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.line));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        // The request sends no paging parameters, so the whole list arrives in one response and
        // load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.icon_no_data);
        mLoadingLayout.setEmptyText("暂无充值记录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_license_recharge_record;
    }
}
