/*
 * Shows the shop's delivery staff in a pull-to-refresh list and reports which of them are
 * selected. onDataReady posts the account ID, token and shop ID to listDeliveryUser with no cache.
 * onSuccess replaces staffList in place, and onFinish refreshes the adapter, switches between the
 * content and empty views and ends the refresh. A load starts on each onVisible and each pull, and
 * getSelectedStaffText returns the selection as text.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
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
import com.zenroza.centurion.adapter.DeliveryStaffAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.DeliveryStaffData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 商家配送
 */
public class ShopDeliveryFragment extends BaseFragment {
    SmartRefreshLayout mRefreshLayout;
    LoadingLayout mLoadingLayout;
    RecyclerView mRecyclerView;

    /**
     * Passed to the adapter in setupRecyclerView and then cleared and refilled, never replaced, so
     * the adapter shows new data after notifyDataSetChanged.
     */
    private ArrayList<DeliveryStaffData> staffList;
    private DeliveryStaffAdapter staffAdapter;

    /**
     * 显示空数据时状态
     */
    private void showEmptyState() {
        // Called from initListeners so the list shows as empty until the first load finishes.
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_order);
        mLoadingLayout.setEmptyText("暂无配送人员");
    }

    /**
     * 配置配送人员列表
     */
    private void setupRecyclerView() {
        staffList = new ArrayList<>();
        staffAdapter = new DeliveryStaffAdapter(staffList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(staffAdapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * 配置刷新组件
     */
    private void configureRefreshLayout() {
        // Pull to refresh is on and load-more is off, since the request sends no paging
        // parameters.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static ShopDeliveryFragment newInstance() {
        ShopDeliveryFragment fragment = new ShopDeliveryFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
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
        configureRefreshLayout();
        setupRecyclerView();
        showEmptyState();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads each time the page becomes visible, so returning to it fetches the staff list
        // again.
        onDataReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_list;
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // tag(this) labels the request with this fragment for OkGo's tag-based handling.
        OkGo.<AppResponse<ArrayList<DeliveryStaffData>>>post(ApiUrl.withBaseUrl("/auth/biz/order/listDeliveryUser"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<DeliveryStaffData>>>() {

                    @Override
                    public void onError(Response<AppResponse<ArrayList<DeliveryStaffData>>> response) {
                        super.onError(response);
                        // On failure staffList keeps its previous contents, and onFinish still
                        // runs to update the views.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the adapter is notified
                        // either way.
                        staffAdapter.notifyDataSetChanged();
                        // Stops here once the views are unbound, so the loading and refresh
                        // layouts are not touched after teardown.
                        if (unbinder == null) return;
                        if (!staffList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Ends the pull-to-refresh state whether the load succeeded or failed.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<DeliveryStaffData>>> response) {
                        // Replaces the list contents; the adapter is notified later in onFinish.
                        staffList.clear();
                        staffList.addAll(response.body().getData());
                    }
                });
    }

    public String getSelectedStaffText() {
        // Appends the name, a space and the phone for each selected item, with entries placed back
        // to back. One selected item named A with phone 123 gives "A 123", and no selection gives
        // an empty string.
        StringBuilder builder = new StringBuilder();
        for (DeliveryStaffData item : staffList) {
            if (item.isSelected()) {
                builder.append(item.getName());
                builder.append(" ");
                builder.append(item.getPhone());
            }
        }
        return builder.toString();
    }
}
