/*
 * Shows a shop's operating-fee balance and a list of monthly fee logs, and opens a recharge
 * screen. Each time the fragment becomes visible, onDataReady posts the account id, token and shop
 * id from UserPrefs. onSuccess writes the formatted balance and refills the shared logs list, and
 * onFinish then notifies the adapter and switches the loading layout between content and empty.
 * The logs list and the adapter are created in initListeners, and both request callbacks use them.
 */
package com.zenroza.centurion.fragment.set;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.set.RechargeOperatingFeeActivity;
import com.zenroza.centurion.adapter.OperatingFeeAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.OperatingFeeData;
import com.zenroza.centurion.entity.net.OperatingFeeLogData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ShapeBuilder;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class OnlineOperatingFeeFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvBalance;
    TextView mTvRecharge;

    /**
     * The adapter is built on this same list, so clearing or filling it and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    private ArrayList<OperatingFeeLogData> logs;
    private OperatingFeeAdapter adapter;

    /**
     * Puts the loading layout into its empty state with an image and text; this is the starting
     * state until a response fills the list.
     */
    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(2131165478);
        mLoadingLayout.setEmptyText("暂无数据");
    }

    private void initRecyclerView() {
        logs = new ArrayList<>();
        adapter = new OperatingFeeAdapter(logs);
        adapter.isFirstOnly(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(2131034201));
        mRecyclerView.addItemDecoration(divider);
    }

    private void disableRefreshLoadMore() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initRechargeButtonStyle() {
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        shapeBuilder.setShape(GradientDrawable.RECTANGLE);
        shapeBuilder.setColor(ContextCompat.getColor(context, 2131034341));
        shapeBuilder.setCornerRadius((float) SmartUtil.dp2px(6.0F));
        shapeBuilder.setStroke(SmartUtil.dp2px(1.0F), ContextCompat.getColor(context, 2131034208));

        GradientDrawable drawable = shapeBuilder.build();
        mTvRecharge.setBackground(drawable);
    }

    /**
     * Takes no arguments; everything the load needs is read from UserPrefs at request time.
     */
    public static OnlineOperatingFeeFragment newInstance() {
        OnlineOperatingFeeFragment fragment = new OnlineOperatingFeeFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Empties the list before reloading, so a failed reload ends in the empty state instead of
        // showing the old months.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                logs.clear();
                onDataReady();
            }
        });
    }

    /**
     * Styles the recharge button, turns off both refresh gestures and creates the list and
     * adapter, then starts in the empty state until data arrives.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        initRechargeButtonStyle();
        disableRefreshLoadMore();
        initRecyclerView();
        showEmptyView();
    }

    /**
     * Repeat taps on the same id are dropped by ClickUtils, and any view other than the recharge
     * item is ignored. Tablets show the recharge fragment inside container_fl of the activity;
     * phones start a separate activity.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() != R.id.item_recharge) {
            return;
        }
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container_fl, RechargeOperatingFeeFragment.newInstance(), true);
        } else {
            RechargeOperatingFeeActivity.start(context);
        }
    }

    /**
     * Reloads each time the fragment becomes visible, so the balance and logs are fetched again
     * after returning from the recharge screen.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // The request is tagged with this fragment, which lets OkGo cancel it by tag; with caching
        // off, each load goes to the server.
        OkGo.<AppResponse<OperatingFeeData>>post(ApiUrl.withBaseUrl("/auth/biz/license/listNetworkLog"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context), new boolean[0])
                .params("token", UserPrefs.getToken(context), new boolean[0])
                .params("shopId", UserPrefs.getShopId(context), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<OperatingFeeData>>() {
                    @Override
                    public void onError(Response<AppResponse<OperatingFeeData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The adapter is notified before the unbinder check, because logs may have
                        // changed; the check then guards every use of the bound views below.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        // OkGo calls onFinish after onSuccess or onError, so this reflects what
                        // onSuccess left in logs, or the earlier contents after an error.
                        if (!logs.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<AppResponse<OperatingFeeData>> response) {
                        if (unbinder == null) {
                            return;
                        }
                        OperatingFeeData data = response.body().getData();
                        String serviceCharge = data.getServiceCharge();
                        if (!TextUtils.isEmpty(serviceCharge)) {
                            // An empty or null serviceCharge leaves the previous balance text;
                            // otherwise the value is parsed as a double and shown through
                            // DecimalMath.formatNumber after a yen sign.
                            mTvBalance.setText("¥" + DecimalMath.formatNumber(Double.parseDouble(serviceCharge)));
                        }
                        ArrayList<OperatingFeeLogData> monthNetworkOrderLogs = data.getMonthNetworkOrderLogs();
                        // Each load replaces the list, so coming back to the screen does not
                        // repeat the months; a null or empty month list shows the empty state.
                        logs.clear();
                        if (monthNetworkOrderLogs != null && !monthNetworkOrderLogs.isEmpty()) {
                            // Only the first month gets setShow(true); the other entries keep
                            // whatever flag the response gave them.
                            monthNetworkOrderLogs.get(0).setShow(true);
                            logs.addAll(monthNetworkOrderLogs);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return 2131493007;
    }
}
