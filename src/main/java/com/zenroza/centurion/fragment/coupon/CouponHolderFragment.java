/*
 * Shows one coupon's details and a paged list of the members who hold it. The coupon arrives as a
 * serializable argument and initData reads it back. initListeners builds both lists before
 * bindCouponData fills in the price, the condition rows and the notes, because binding appends to
 * the condition list. Becoming visible resets to page 1 and calls onDataReady, which posts the
 * holder request. Pull-to-refresh and load-more reuse that method by changing the shared pageIndex
 * and members list. A tapped holder opens member details in a fragment container on tablets and in
 * an activity otherwise.
 */
package com.zenroza.centurion.fragment.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.CouponConditionAdapter;
import com.zenroza.centurion.adapter.CouponHolderAdapter;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.CouponConditionBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 卡券持有者
 */
public class CouponHolderFragment extends BaseFragment {
    /**
     * These view fields are assigned by CouponHolderFragment_ViewBinding and set back to null by
     * its unbind.
     */
    TextView mTvPrice;
    TextView mTvUnit;
    RecyclerView mRecyclerCondition;
    LinearLayout mLayoutCoupon;
    TextView mTvAllowReceive;
    TextView mTvPlatformUse;
    TextView mTvUseInstructions;
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page number sent as "page". Refresh and onVisible reset it to 1, load-more
     * increments it, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Holds holders accumulated across pages and is the list behind memberAdapter, so each clear
     * or append needs a later notifyDataSetChanged.
     */
    private ArrayList<MemberData> members;
    private CouponData couponData;
    private CouponHolderAdapter memberAdapter;
    private CouponConditionAdapter conditionAdapter;
    /**
     * Rows are added in a fixed order: threshold, scope, use target (only for known codes), then
     * expiry. The click handler relies on the scope row being at position 1.
     */
    private ArrayList<CouponConditionBean> conditions;

    /**
     * Stores the coupon under "couponData", the key that initData reads.
     */
    public static CouponHolderFragment newInstance(CouponData couponData) {
        CouponHolderFragment fragment = new CouponHolderFragment();
        Bundle args = new Bundle();
        args.putSerializable("couponData", couponData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments couponData stays null, and bindCouponData then returns before touching
        // any view.
        if (getArguments() != null) {
            couponData = (CouponData) getArguments().getSerializable("couponData");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_holder;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerViews();
        // The list starts in the empty state until the first load's onFinish switches it to
        // content.
        showEmptyView();

        // Must run after initRecyclerViews, since it appends to conditions.
        bindCouponData();
    }

    @SuppressLint("SetTextI18n")
    private void bindCouponData() {
        if (couponData == null) return;

        ImageLoader.loadBackground(context, couponData.getBgUrl(), mLayoutCoupon);
        NumTypefaceHelp.setNumTypeface(context, mTvPrice);
        // Type "1" shows an amount of money and type "2" a percentage. Any other type leaves the
        // price and unit texts as the layout set them.
        switch (couponData.getType()) {
            case "1":
                // Amounts under 10000 are shown in 元. From 10000 up they are divided by 10000 and
                // shown in 万元, e.g. 25000 becomes 2.5 before formatting.
                if (Double.parseDouble(couponData.getMoney()) < 10000.0) {
                    mTvPrice.setText(DecimalMath.formatNumber(Double.parseDouble(couponData.getMoney())));
                    mTvUnit.setText("元");
                } else {
                    mTvPrice.setText(DecimalMath.formatNumber(DecimalMath.divide3(Double.parseDouble(couponData.getMoney()), 10000.0).doubleValue()));
                    mTvUnit.setText("万元");
                }
                break;
            case "2":
                String discount = couponData.getDiscount();
                mTvUnit.setText("%");
                if (!TextUtils.isEmpty(discount)) {
                    // The discount is scaled by 100 for the % unit, e.g. "0.85" becomes 85. An
                    // empty discount shows 0.
                    mTvPrice.setText(DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount), 100.0).doubleValue()));
                } else {
                    mTvPrice.setText("0");
                }
                break;
        }

        // An empty or non-positive minimum spend gives the no-threshold row. Otherwise the
        // formatted amount is wrapped as 满…元可用.
        double fullMoney = TextUtils.isEmpty(couponData.getFullMoney()) ? 0 : Double.parseDouble(couponData.getFullMoney());
        if (TextUtils.isEmpty(couponData.getFullMoney()) || fullMoney <= 0) {
            conditions.add(new CouponConditionBean("不限使用门槛"));
        } else {
            conditions.add(new CouponConditionBean("满" + DecimalMath.formatNumber(Double.parseDouble(couponData.getFullMoney())) + "元可用"));
        }

        // Price names are joined with 、, so items A and B give "A、B". A null or empty list gives
        // the unrestricted-scope row instead.
        ArrayList<GoodsData> list = couponData.getBizPrices();
        if (list == null || list.isEmpty()) {
            conditions.add(new CouponConditionBean("不限适用范围"));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                GoodsData item = list.get(i);
                if (i == 0) {
                    stringBuilder.append(item.getPriceName());
                } else {
                    stringBuilder.append("、").append(item.getPriceName());
                }
            }
            conditions.add(new CouponConditionBean(stringBuilder.toString()));
        }

        // Codes "0", "1" and "2" mean anyone, only oneself and only others. Any other code adds no
        // row, so the expiry row moves up a position.
        if (!couponData.getUseTarget().isEmpty()) {
            switch (couponData.getUseTarget()) {
                case "0":
                    conditions.add(new CouponConditionBean("不限使用对象"));
                    break;
                case "1":
                    conditions.add(new CouponConditionBean("仅限自己使用"));
                    break;
                case "2":
                    conditions.add(new CouponConditionBean("仅限他人使用"));
                    break;
            }
        }

        // The expiry string is parsed as an epoch-millisecond number and compared with the current
        // time as doubles. A later time shows the formatted date followed by 后失效, otherwise 已过期 is
        // shown.
        double expireTime = Double.parseDouble(couponData.getExpireTime());
        double currentTime = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
        if (expireTime > currentTime) {
            conditions.add(new CouponConditionBean(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, couponData.getExpireTime()) + "后失效"));
        } else {
            conditions.add(new CouponConditionBean("已过期"));
        }

        // canGet "0" means public receiving is allowed and "1" means it is not. Other values leave
        // the layout's text.
        switch (couponData.getCanGet()) {
            case "0":
                mTvAllowReceive.setText("*允许用户公开领取：是");
                break;
            case "1":
                mTvAllowReceive.setText("*允许用户公开领取：否");
                break;
        }

        // The mapping matches canGet: "0" means authorized and "1" means not.
        switch (couponData.getAuthorize()) {
            case "1":
                mTvPlatformUse.setText("*授权给平台使用：否");
                break;
            case "0":
                mTvPlatformUse.setText("*授权给平台使用：是");
                break;
        }

        // The instructions line is hidden when there are no remarks. When shown, tapping it opens
        // the full remarks through onViewClicked.
        if (!TextUtils.isEmpty(couponData.getRemarks())) {
            mTvUseInstructions.setVisibility(View.VISIBLE);
            mTvUseInstructions.setText("*使用说明：" + couponData.getRemarks());
        } else {
            mTvUseInstructions.setText("*使用说明：无");
            mTvUseInstructions.setVisibility(View.GONE);
        }
    }

    private void initRecyclerViews() {
        conditions = new ArrayList<>();
        conditionAdapter = new CouponConditionAdapter(conditions);
        // Turns off vertical scrolling for the condition list only.
        RecyclerView.LayoutManager conditionLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerCondition.setLayoutManager(conditionLayoutManager);
        mRecyclerCondition.setAdapter(conditionAdapter);

        members = new ArrayList<>();
        memberAdapter = new CouponHolderAdapter(members);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        // Draws a 1dp divider in R.color.divider between holder rows.
        RecycleViewDivider decoration = new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(decoration);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true); // 是否启用下拉刷新
        mRefreshLayout.setEnableLoadMore(true); // 是否启用上拉加载
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Refresh clears the list and reloads page 1. Load-more requests the next page and appends
        // to the list. Both rely on onFinish to notify the adapter and stop the indicators.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                members.clear();
                pageIndex = 1;
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageIndex++;
                onDataReady();
            }
        });

        // Uses conditionAdapter, so initRecyclerViews must have run before this method.
        conditionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps, using the position as the key.
                if (ClickUtils.isFastClick(position)) return;

                // Only the scope row responds. It rebuilds the same joined list as bindCouponData
                // and shows it in a dialog, which helps when the row text is long.
                switch (position) {
                    case 1:
                        ArrayList<GoodsData> list = couponData.getBizPrices();
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            GoodsData item = list.get(i);
                            String priceName = item.getPriceName();
                            if (i == 0) {
                                stringBuilder.append(priceName);
                            } else {
                                stringBuilder.append("、").append(priceName);
                            }
                        }
                        showRemarkDialog("适用范围如下：\n" + stringBuilder.toString());
                        break;
                }
            }

        });

        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) return;
                // The position indexes members directly because the adapter is backed by the same
                // list.
                String memberId = members.get(position).getId();
                String bizUserCardId = members.get(position).getBizUserCardId();
                // Tablets show the details fragment in R.id.mLayoutFragment through the activity's
                // fragment manager. Phones start a separate activity with the same member and card
                // ids.
                if (DeviceUtils.isTablet(CouponHolderFragment.this.context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.mLayoutFragment, MemberDetailsFragment.newInstanceWithCard(memberId, bizUserCardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, memberId, bizUserCardId);
                }
            }
        });
    }

    /**
     * Called from the instructions view's click listener set up by the binding class. Empty
     * remarks open no dialog.
     */
    public void onViewClicked() {
        String remarks = couponData.getRemarks();
        if (!TextUtils.isEmpty(remarks)) {
            showRemarkDialog(remarks);
        }
    }

    /**
     * Every time the fragment becomes visible, earlier pages are discarded and the list reloads
     * from page 1. The adapter is notified right away so it never shows a cleared list as stale
     * rows.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        members.clear();
        memberAdapter.notifyDataSetChanged();
        pageIndex = 1;
        onDataReady();
    }

    /**
     * Posts the account, token and shop from UserPrefs with the coupon id, the current page and a
     * page size of 100. The cache is bypassed and the request is tagged with this fragment.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/coupon/couponUsers"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizCouponId", couponData.getId())
                .params("page", pageIndex)
                .params("size", 100)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // Results are appended before the unbinder check, so the data is kept even
                        // when the views are already unbound.
                        members.addAll(response.body().getData());
                        if (unbinder == null) return;
                        // count is the total number of holders. With count 250, two loaded pages
                        // (200 rows) keep load-more on, and a third page reaching 250 turns it
                        // off.
                        int count = response.body().getCount();
                        if (members.size() < count) {
                            mRefreshLayout.setEnableLoadMore(true);// 是否启用上拉加载
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);// 是否禁用上拉加载
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                        super.onError(response);
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page. Page 1 is never decremented.
                        if (pageIndex > 1) pageIndex--;
                        String errorCode = handleResponseError(response, true);

                        // For error code "1001" load-more is also switched off, but only while the
                        // views are bound.
                        if ("1001".equals(errorCode)) {
                            if (unbinder == null) return;
                            mRefreshLayout.setEnableLoadMore(false);// 是否禁用上拉加载
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error. It notifies the adapter first, then
                        // sets content or empty and stops whichever indicator is active.
                        memberAdapter.notifyDataSetChanged();
                        if (unbinder == null) return;
                        if (!members.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();// 结束下拉刷新
                        mRefreshLayout.finishLoadMore();// 结束上拉加载
                    }
                });
    }

    /**
     * Sets a blank title and the given message on the dialog returned by getAlertDialog.
     */
    private void showRemarkDialog(String content) {
        MessageDialog builder = getAlertDialog();
        builder.setDialogTitle("");
        builder.setDialogMessage(content);
    }

    /**
     * Sets the placeholder image and the 暂无持有者 text for the holder list's empty state.
     */
    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_client);
        mLoadingLayout.setEmptyText("暂无持有者");
    }
}
