/*
 * Lets the user pick a coupon for a bill: it loads the customer's coupons from the server, splits
 * them into a usable list and an unusable list, and returns the chosen coupon to whoever opened
 * it. Each time the fragment becomes visible, or the user pulls to refresh, onDataReady posts a
 * request; filterCoupons then refills the two lists in place, and onFinish tells both adapters to
 * redraw. Tapping a usable coupon returns it in an Intent, tapping the not-use item returns no
 * Intent, and tapping an unusable coupon only shows a message. On tablets the result goes to the
 * target fragment's onActivityResult after a back stack pop; on phones the host activity is
 * finished with the result.
 */
package com.zenroza.centurion.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CouponAdapter;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BackFragment;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.view.GlobalClickView;

import java.io.Serializable;
import java.util.ArrayList;

public class BillingCouponFragment extends BackFragment {

    /**
     * View fields are assigned by BillingCouponFragment_ViewBinding and are null again once it is
     * unbound.
     */
    SmartRefreshLayout mRefreshLayout;
    GlobalClickView mItemNotUse;
    RecyclerView mCanUseRecycler;
    LinearLayout mLayoutCanUse;
    RecyclerView mNotCanUseRecycler;
    LinearLayout mLayoutNotCanUse;

    /**
     * Each adapter keeps the list it was created with; filterCoupons clears and refills these same
     * lists, so the adapters see new data without being replaced.
     */
    private CouponAdapter canUseAdapter;
    private ArrayList<CouponData> canUseCoupons;
    private CouponAdapter notCanUseAdapter;
    private ArrayList<CouponData> notCanUseCoupons;

    /**
     * Bill contents and total from the caller: filterCoupons matches coupons against goodsList by
     * price id and compares totalPrice with each coupon's threshold.
     */
    private ArrayList<GoodsData> goodsList;
    private String totalPrice;
    private String bizUserId;
    /**
     * When true, returnResult on a tablet delivers the result without popping any back stack.
     */
    private boolean doNotPopStackBack;

    /**
     * Packs the caller's values into the argument Bundle that initData reads back; goodsList is
     * stored with putSerializable, so its GoodsData items must be serializable too.
     */
    public static BillingCouponFragment newInstance(String bizUserId, ArrayList<GoodsData> goodsList, String totalPrice, boolean doNotPopStackBack) {
        BillingCouponFragment fragment = new BillingCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bizUserId", bizUserId);
        bundle.putSerializable("goodsList", goodsList);
        bundle.putString("totalPrice", totalPrice);
        bundle.putBoolean("doNotPopStackBack", doNotPopStackBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, the fields stay null and doNotPopStackBack stays false.
        if (getArguments() != null) {
            bizUserId = getArguments().getString("bizUserId");
            goodsList = (ArrayList<GoodsData>) getArguments().getSerializable("goodsList");
            totalPrice = getArguments().getString("totalPrice");
            doNotPopStackBack = getArguments().getBoolean("doNotPopStackBack");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            // The title bar is hidden on tablets and shown on phones; nothing happens when the
            // base class has no title view.
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates both adapters here; initTitleListener registers click listeners on them, so it needs
     * initAdapters to have run first.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initAdapters();
    }

    private void initRefreshLayout() {
        // Pull to refresh reloads the coupons; load-more is off because the request takes no page
        // parameter.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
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

        canUseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A fast repeat on the same position, as judged by ClickUtils, is ignored.
                if (ClickUtils.isFastClick(position)) return;

                int id = view.getId();
                if (id == R.id.ll_coupon_content) {
                    Intent intent = new Intent();
                    // position indexes canUseCoupons directly, which lines up with the adapter
                    // because the adapter was built on that same list.
                    intent.putExtra("couponData", (Serializable) canUseCoupons.get(position));
                    // The caller reads the chosen coupon from the couponData extra.
                    returnResult(Activity.RESULT_OK, intent);
                }
            }
        });
        notCanUseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) return;

                int id = view.getId();
                if (id == R.id.ll_coupon_content) {
                    // Unusable coupons cannot be chosen; the message says the coupon's usage
                    // threshold is not met.
                    ToastUtils.show(context, "使用门槛不符合要求");
                }
            }
        });
    }

    /**
     * Click handler called by the view binding; the not-use item returns RESULT_OK with a null
     * Intent, so no coupon extra reaches the caller.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.item_not_use:
                returnResult(Activity.RESULT_OK, null);
                break;
        }
    }

    private void initAdapters() {
        canUseCoupons = new ArrayList<>();
        canUseAdapter = new CouponAdapter(canUseCoupons);
        // Vertical scrolling is turned off on both lists, so neither RecyclerView scrolls by
        // itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCanUseRecycler.setLayoutManager(layoutManager);
        mCanUseRecycler.setAdapter(canUseAdapter);

        notCanUseCoupons = new ArrayList<>();
        notCanUseAdapter = new CouponAdapter(notCanUseCoupons);
        LinearLayoutManager notCanUseLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mNotCanUseRecycler.setLayoutManager(notCanUseLayoutManager);
        mNotCanUseRecycler.setAdapter(notCanUseAdapter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Coupons are reloaded every time the fragment becomes visible, not only on the first
        // display.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // tag(this) marks the request with this fragment so OkGo can cancel it by tag; NO_CACHE
        // asks the server for a fresh answer on every call.
        OkGo.<AppResponse<ArrayList<CouponData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/getUserCoupon"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", bizUserId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CouponData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CouponData>>> response) {
                        // The response's data list goes to filterCoupons, which sorts each coupon
                        // into one of the two lists.
                        ArrayList<CouponData> data = response.body().getData();
                        filterCoupons(data);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CouponData>>> response) {
                        super.onError(response);
                        // Errors go to the base class's handleResponseError, and the lists keep
                        // their previous contents.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the adapters are redrawn and the
                        // refresh spinner is stopped either way.
                        canUseAdapter.notifyDataSetChanged();
                        notCanUseAdapter.notifyDataSetChanged();

                        // If the views were unbound in the meantime, mRefreshLayout is null and
                        // finishRefresh is skipped.
                        if (unbinder == null) return;
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Applies the checks in order, and the first failed check sends a coupon to notCanUseCoupons
     * and skips the rest. Example: with totalPrice "80", a coupon with fullMoney "100" fails the
     * threshold check, while one with fullMoney "50" goes on to the goods check.
     */
    private void filterCoupons(ArrayList<CouponData> coupons) {
        // Skipped once the views are unbound, since the visibility updates below use bound views;
        // the lists are then left as they were.
        if (unbinder == null) return;

        canUseCoupons.clear();
        notCanUseCoupons.clear();
        for (CouponData coupon : coupons) {
            // A coupon marked as used ("1") is unusable.
            if ("1".equals(coupon.getIsUsed())) {
                notCanUseCoupons.add(coupon);
                continue;
            }

            final String fullMoney = coupon.getFullMoney();
            // The bill total must be at least fullMoney; for non-negative amounts, comparing the
            // raw long bits gives the same order as comparing the numbers.
            if (Double.doubleToLongBits(Double.parseDouble(totalPrice))
                    < Double.doubleToLongBits(Double.parseDouble(fullMoney))) {
                notCanUseCoupons.add(coupon);
                continue;
            }

            // A null or empty price list means the coupon is not tied to particular goods;
            // otherwise at least one of its price ids must equal an item's bizPriceId. Example:
            // coupon ids {A, B} and bill price ids {B, C} match on B, so the coupon passes.
            ArrayList<GoodsData> coupons2Goods = coupon.getBizPrices();
            if (coupons2Goods != null && !coupons2Goods.isEmpty()) {
                boolean has = false;
                for (GoodsData item : coupons2Goods) {
                    String bizPriceId = item.getId();
                    for (GoodsData billingGoods : goodsList) {
                        if (billingGoods.getBizPriceId().equals(bizPriceId)) {
                            has = true;
                            // The break leaves only the inner loop; the outer loop keeps going,
                            // but has stays true.
                            break;
                        }
                    }
                }
                if (!has) {
                    notCanUseCoupons.add(coupon);
                    continue;
                }
            }

            // 使用对象为 "2" 的，放入不能使用列表
            if ("2".equals(coupon.getUseTarget())) {
                notCanUseCoupons.add(coupon);
                continue;
            }

            // 过期时间小于当前时间，则放入不能使用列表
            if (Long.parseLong(coupon.getExpireTime()) < System.currentTimeMillis()) {
                // expireTime is compared as epoch milliseconds, the unit of
                // System.currentTimeMillis.
                notCanUseCoupons.add(coupon);
                continue;
            }

            canUseCoupons.add(coupon);
        }

        // Each section is hidden when its list is empty.
        if (!canUseCoupons.isEmpty()) {
            mLayoutCanUse.setVisibility(View.VISIBLE);
        } else {
            mLayoutCanUse.setVisibility(View.GONE);
        }

        if (!notCanUseCoupons.isEmpty()) {
            mLayoutNotCanUse.setVisibility(View.VISIBLE);
        } else {
            mLayoutNotCanUse.setVisibility(View.GONE);
        }
    }

    /**
     * On a tablet, the result is dropped when no target fragment is set; otherwise, unless
     * doNotPopStackBack is set, the parent's child back stack is popped if it has entries, else
     * the activity's. The result then goes to the target's onActivityResult with this fragment's
     * request code. On a phone, the host activity, which must be a BaseActivity, gets the result
     * and is finished.
     */
    @Override
    protected void returnResult(int resultCode, Intent intent) {
        if (DeviceUtils.isTablet(context)) {
            if (getTarget() == null) return;
            if (!doNotPopStackBack && getParentFragment() != null) {
                if (getParentFragment().getChildFragmentManager().getBackStackEntryCount() != 0) {
                    getParentFragment().getChildFragmentManager().popBackStack();
                } else if (getActivityFragmentManager().getBackStackEntryCount() != 0) {
                    getActivityFragmentManager().popBackStack();
                }
            }
            getTarget().onActivityResult(getRequestCode(), resultCode, intent);
        } else {
            ((BaseActivity) context).setResult(resultCode, intent);
            ((BaseActivity) context).finish();
        }
    }

    /**
     * Inside a parent fragment, back pops the parent's child back stack through FragmentHelper, or
     * the activity's back stack if that one is empty, and reports the press handled even when
     * nothing was popped; without a parent it returns false.
     */
    @Override
    protected boolean isBackHandled() {
        if (getParentFragment() != null) {
            FragmentManager fm = getParentFragment().getChildFragmentManager();
            if (fm.getBackStackEntryCount() != 0) {
                FragmentHelper.popBackStack(fm);
            } else if (getActivityFragmentManager().getBackStackEntryCount() != 0) {
                getActivityFragmentManager().popBackStack();
            }
            return true;
        }

        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_billing_coupon;
    }
}
