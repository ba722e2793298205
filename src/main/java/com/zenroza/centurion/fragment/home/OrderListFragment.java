/*
 * Loads a paged list of shop orders from the server into a recycler view with sticky headers,
 * pull-to-refresh and load more. newInstance stores a status filter, a network flag, and whether
 * to query business-wide or a single shop; initData reads these back, and onDataReady picks one of
 * two endpoints. Each showing and each pull-to-refresh starts again at page 1 with an empty list,
 * while load more raises the page and appends. The callbacks then adjust the page, turn load more
 * on or off against the server's total count, and switch the loading layout between content and
 * empty.
 */
package com.zenroza.centurion.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.home.BillingActivity;
import com.zenroza.centurion.activity.home.ExpensesRecordActivity;
import com.zenroza.centurion.activity.home.NetworkOrderDetailsActivity;
import com.zenroza.centurion.adapter.OrderListAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    public SmartRefreshLayout mRefreshLayout;
    LoadingLayout mLoadingLayout;
    /**
     * Shared by the adapter, which is built on this list, and by the request callbacks, which
     * append to it.
     */
    private ArrayList<ShopOrderData> orders;
    private OrderListAdapter adapter;
    /**
     * One-based page number sent with each request. Load more raises it before the request, and a
     * failed request lowers it again.
     */
    private int page = 1;
    /** Counts the list requests sent; a reply to one that a newer request has replaced is dropped. */
    private int loadSerial;
    /**
     * Status filter sent with every request; it stays 0 unless set through newInstance.
     */
    private int status = 0;
    private boolean isBusiness;
    /**
     * When this is -1, no isNetwork parameter is sent at all.
     */
    private int isNetwork = 0;
    /**
     * Sent only with the business request, and only when it is non-empty.
     */
    private String shopIds;

    private void requestBusinessOrders() {
        // Asks for up to 100 orders per page, tags the request with this fragment and bypasses
        // OkGo's cache.
        PostRequest<AppResponse<ArrayList<ShopOrderData>>> postRequest = OkGo.<AppResponse<ArrayList<ShopOrderData>>>post(
                ApiUrl.withBaseUrl("/auth/biz/order/businessOrderList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("businessId", UserPrefs.getBusinessId(context))
                .params("page", page)
                .params("size", 100)
                .params("status", status)
                .cacheMode(CacheMode.NO_CACHE);
        if (isNetwork != -1) {
            postRequest.params("isNetwork", isNetwork);
        }

        if (!TextUtils.isEmpty(shopIds)) {
            postRequest.params("shopIds", shopIds);
        }

        // This request's serial. Any later request raises loadSerial, so only the newest request's
        // success is applied.
        final int serial = ++loadSerial;
        postRequest.execute(new TypedCallback<AppResponse<ArrayList<ShopOrderData>>>() {
            @Override
            public void onError(Response<AppResponse<ArrayList<ShopOrderData>>> response) {
                super.onError(response);
                // Undoes the page++ from load more so the same page is requested next time; page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
                String code = handleResponseError(response, true);
                // When handleResponseError returns the code "1001", load more is turned off,
                // unless the views are already unbound.
                if ("1001".equals(code)) {
                    if (unbinder == null) {
                        return;
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error. The adapter is notified before the unbinder check,
                // so only the view updates below are skipped once the views are gone.
                adapter.notifyDataSetChanged();
                if (unbinder == null) {
                    return;
                }
                // An empty list after the request shows the empty view; otherwise the content is
                // shown.
                if (!orders.isEmpty()) {
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
                // Both animations are finished because this callback does not know whether a
                // refresh or a load more started it.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<ShopOrderData>>> response) {
                // Example: a refresh sends serial 1, and a second refresh sends serial 2 before
                // the first replies. When reply 1 arrives, loadSerial is 2, so its orders are not
                // appended.
                if (serial != loadSerial) return;
                // Orders are appended even after unbind; only the load-more switch below needs the
                // views.
                orders.addAll(response.body().getData());
                if (unbinder == null) {
                    return;
                }
                int count = response.body().getCount();
                // Load more stays on while fewer orders are held than the server's count. With a
                // count of 250, pages 1 and 2 bring the total to 100 and 200 and keep it on; page
                // 3 brings it to 250 and turns it off.
                if (orders.size() < count) {
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Same flow as requestBusinessOrders, but for the single shop stored in UserPrefs and without
     * the shopIds filter.
     */
    private void requestOrders() {
        PostRequest<AppResponse<ArrayList<ShopOrderData>>> postRequest = OkGo.<AppResponse<ArrayList<ShopOrderData>>>post(
                ApiUrl.withBaseUrl("/auth/biz/order/orderList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("page", page)
                .params("size", 100)
                .params("status", status)
                .cacheMode(CacheMode.NO_CACHE);
        if (isNetwork != -1) {
            postRequest.params("isNetwork", isNetwork);
        }

        // Shares loadSerial with requestBusinessOrders, so a success from either kind of request
        // is dropped once any newer request has been sent.
        final int serial = ++loadSerial;
        postRequest.execute(new TypedCallback<AppResponse<ArrayList<ShopOrderData>>>() {
            @Override
            public void onError(Response<AppResponse<ArrayList<ShopOrderData>>> response) {
                super.onError(response);
                if (page > 1) {
                    page--;
                }
                String code = handleResponseError(response, true);
                if ("1001".equals(code)) {
                    if (unbinder == null) {
                        return;
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
                if (unbinder == null) {
                    return;
                }
                if (!orders.isEmpty()) {
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<ShopOrderData>>> response) {
                if (serial != loadSerial) return;
                orders.addAll(response.body().getData());
                if (unbinder == null) {
                    return;
                }
                int count = response.body().getCount();
                if (orders.size() < count) {
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        // Sets the empty image and text once; later showEmpty calls from the callbacks reuse them.
        mLoadingLayout.setEmptyImage(R.drawable.ic_desk_000000_24dp);
        mLoadingLayout.setEmptyText("暂无订单数据");
    }

    private void initRecyclerView() {
        orders = new ArrayList<>();
        adapter = new OrderListAdapter(orders);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // OrderListAdapter also serves as the adapter for the sticky headers, so headers follow
        // the same order list.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecoration);
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1),
                getResources().getColor(R.color.grey_400));
        mRecyclerView.addItemDecoration(divider);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every showing reloads from page 1 and drops what was shown before.
        page = 1;
        orders.clear();
        adapter.notifyDataSetChanged();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        if (isBusiness) {
            requestBusinessOrders();
        } else {
            requestOrders();
        }
    }

    /**
     * Read only when requestBusinessOrders builds its request, so a new value takes effect on the
     * next load.
     */
    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the list and restarts at page 1, the same as onVisible.
                page = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                adapter.notifyDataSetChanged();
                // The page is raised before the request; onError lowers it again if the request
                // fails.
                page++;
                onDataReady();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // orders is the adapter's list, so position indexes the order that was tapped.
                ShopOrderData orderData = orders.get(position);
                // Network orders (isNetwork "1") open the network order details. Other orders with
                // status "1" open billing, with 2 and the order id as arguments, and all remaining
                // orders open the expenses record. On a tablet each is shown as a fragment in
                // fragment_container; otherwise an activity is started.
                if ("1".equals(orderData.getIsNetwork())) {
                    if (DeviceUtils.isTablet(context)) {
                        FragmentHelper.showFragment(getActivityFragmentManager(), NetworkOrderDetailsFragment
                                .newInstance(orderData.getId()), R.id.fragment_container, false, true);
                    } else {
                        NetworkOrderDetailsActivity.start(context, orderData.getId());
                    }
                } else {
                    if ("1".equals(orderData.getStatus())) {
                        if (DeviceUtils.isTablet(context)) {
                            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container,
                                    BillingFragment.newInstance(2, orderData.getId(), null), true);
                        } else {
                            BillingActivity.start(context,
                                    2, orderData.getId(), null);
                        }
                    } else {
                        if (DeviceUtils.isTablet(context)) {
                            FragmentHelper.showFragment(getActivityFragmentManager(), ExpensesRecordFragment
                                    .newInstance(orderData), R.id.fragment_container, false, true);
                        } else {
                            ExpensesRecordActivity.start(context, orderData);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupRefreshLayout();
        // initRecyclerView creates orders and adapter, which onVisible, the request callbacks and
        // initTitleListener all use.
        initRecyclerView();
        showEmptyView();
    }

    /**
     * The arguments are read back in initData under the same keys.
     */
    public static OrderListFragment newInstance(int status, int isNetwork, boolean isBusiness) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("queryOrderStatus", status);
        args.putInt("isNetwork", isNetwork);
        args.putBoolean("isBusiness", isBusiness);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Without arguments the defaults stay in place: status 0, isNetwork 0, and the single-shop
        // request.
        if (getArguments() != null) {
            status = getArguments().getInt("queryOrderStatus");
            isNetwork = getArguments().getInt("isNetwork");
            isBusiness = getArguments().getBoolean("isBusiness");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }
}
