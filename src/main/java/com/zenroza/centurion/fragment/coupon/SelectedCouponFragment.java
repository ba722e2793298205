/*
 * Lets the user pick one coupon and hands it back as a result. When the fragment becomes visible
 * or is pulled to refresh, onDataReady posts the account, token and shop id to the coupon list
 * endpoint. filterValidCoupons then copies only unexpired coupons into the list shared with the
 * adapter. Tapping a row puts that coupon in an intent under "couponData" and passes RESULT_OK to
 * returnResult; the add button opens the add coupon screen as a pane on tablets or an activity on
 * phones.
 */
package com.zenroza.centurion.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.coupon.AddCouponActivity;
import com.zenroza.centurion.adapter.CouponNoShareAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.FragmentHelper;

import ezy.ui.layout.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectedCouponFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvAdd;
    LinearLayout mLayoutBottom;
    private CouponNoShareAdapter adapter;
    /**
     * Holds only coupons that passed the expiry filter; the adapter is built on this same
     * instance.
     */
    private ArrayList<CouponData> coupons;

    public static SelectedCouponFragment newInstance() {
        SelectedCouponFragment fragment = new SelectedCouponFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_coupon;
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
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeat taps, as judged by ClickUtils keyed on the row position, are ignored.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_coupon:
                        Intent intent = new Intent();
                        // CouponData is cast to Serializable for the extra; the receiver reads it
                        // under "couponData".
                        intent.putExtra("couponData", (Serializable) coupons.get(position));
                        returnResult(Activity.RESULT_OK, intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerView();
        initEmptyView();
        //判断是否显示下方btn
        if ("0".equals(UserPrefs.getUserType(context))) {
            // User type "0" hides the bottom bar; any other value, including null, shows it.
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add:
                // Tablets show AddCouponFragment in the right pane; phones start
                // AddCouponActivity.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_right_content,
                            AddCouponFragment.newInstance(), true);
                } else {
                    AddCouponActivity.start(context);
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads on each return to visibility.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Same list request as the coupon management screen, sent with NO_CACHE and tagged with
        // this fragment.
        OkGo.<AppResponse<ArrayList<CouponData>>>post(ApiUrl.withBaseUrl("/auth/biz/coupon/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CouponData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CouponData>>> response) {
                        //过滤掉已过期的优惠券
                        ArrayList<CouponData> data = response.body().getData();
                        // Expired coupons never reach the adapter, so they cannot be picked.
                        filterValidCoupons(data);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CouponData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adapter.notifyDataSetChanged();
                        // Only the view updates below are skipped once views are no longer bound.
                        if (unbinder == null) {
                            return;
                        }
                        // After an error the list keeps its previous contents, and those decide
                        // between content and empty view.
                        if (!coupons.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void filterValidCoupons(ArrayList<CouponData> data) {
        // Clears first, so a response holding only expired coupons leaves the list empty and
        // onFinish shows the empty view.
        coupons.clear();
        for (CouponData coupon : data) {
            // expireTime is compared with the current time in epoch milliseconds, so it has to be
            // in that unit to mean anything.
            double expireTime = Double.parseDouble(coupon.getExpireTime());
            double currentTime = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
            // For non-negative doubles the raw long bits sort in the same order as the values, so
            // this keeps coupons whose expireTime is strictly later than now; e.g. 2000 against
            // 1000 is kept, equal values are dropped.
            if (Double.doubleToLongBits(expireTime) > Double.doubleToLongBits(currentTime)) {
                coupons.add(coupon);
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        coupons = new ArrayList<>();
        // Adapter and fragment share one list instance that the filter refills in place.
        adapter = new CouponNoShareAdapter(coupons);
        if (DeviceUtils.isTablet(context)) {
            // Two columns on tablets, one on phones.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化控件
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        // Pull-to-refresh only; the list comes in one response with no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化无数据空视图
     */
    private void initEmptyView() {
        // Starts on the empty view until the first load's onFinish chooses content or empty.
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.mipmap.icon_blank_coupon);
        mLoadingLayout.setEmptyText("暂无优惠券");
    }
}
