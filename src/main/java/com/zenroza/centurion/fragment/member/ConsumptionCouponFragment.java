/*
 * Shows the coupons held by one member, whose id arrives in the fragment arguments.
 * initRecyclerView builds the list and adapter once. Each time the fragment becomes visible, it
 * posts the member id with the stored account, token and shop to the coupon endpoint. A successful
 * reply replaces the list contents, and the adapter is refreshed in onFinish after either outcome.
 */
package com.zenroza.centurion.fragment.member;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CouponAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;

/**
 * 会员消费页面-优惠券
 */
public class ConsumptionCouponFragment extends BaseFragment {
  RecyclerView mRecyclerView;

  /**
   * Member id read from the arguments; stays null if the fragment was created without them.
   */
  private String memberId;
  /**
   * Shared with the adapter, so it is filled in place rather than replaced.
   */
  private ArrayList<CouponData> coupons;
  private CouponAdapter couponAdapter;

  public static ConsumptionCouponFragment newInstance(String memberId) {
    ConsumptionCouponFragment fragment = new ConsumptionCouponFragment();
    Bundle args = new Bundle();
    args.putString("memberId", memberId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    if (getArguments() != null) {
      memberId = getArguments().getString("memberId");
    }
  }

  @Override
  protected void initListeners() {
    initRecyclerView();
  }

  private void initRecyclerView() {
    coupons = new ArrayList<>();
    couponAdapter = new CouponAdapter(coupons);

    // Two coupon columns on tablets, one on other devices.
    if (DeviceUtils.isTablet(context)) {
      mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    } else {
      mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    }

    mRecyclerView.setAdapter(couponAdapter);
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // The fetch runs on every visibility change, so the coupons are reloaded each time the page is
    // shown.
    onDataReady();
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);

    // The tag ties the request to this fragment so OkGo can cancel it by tag; NO_CACHE sends every
    // call to the network.
    OkGo.<AppResponse<ArrayList<CouponData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/getUserCoupon"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .params("shopId", shopId)
        .params("bizUserId", memberId)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<ArrayList<CouponData>>>() {
          @Override
          public void onError(Response<AppResponse<ArrayList<CouponData>>> response) {
            super.onError(response);
            handleResponseError(response, true);
          }

          @Override
          public void onSuccess(Response<AppResponse<ArrayList<CouponData>>> response) {
            // Clearing then adding keeps the adapter's list reference while replacing the old
            // coupons instead of appending to them.
            coupons.clear();
            coupons.addAll(response.body().getData());
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // onFinish runs after success and error alike, so the view always reflects whatever
            // the list now holds.
            couponAdapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_coupon;
  }
}
