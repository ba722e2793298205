/*
 * Fetches a goods sales ranking for the current shop and shows it in a list that does not scroll.
 * A new request is sent each time the fragment becomes visible. initData reads isTotal and index
 * from the arguments. showRankings sets one shared maximum on every row, and onFinish then hands
 * the root view to the outer WrapContentHeightViewPager at index. setViewPager must be called
 * before the first request finishes, because onFinish uses viewPager without a null check.
 */
package com.zenroza.centurion.fragment.dashboard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.GoodsRankingAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.BusinessData;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 商品销售排名
 */
public class GoodsRankingFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    private GoodsRankingAdapter rankingAdapter;
    private ArrayList<BusinessData> rankings;
    /**
     * Set only through setViewPager. It is the pager that receives this page's root view after
     * each load.
     */
    private WrapContentHeightViewPager viewPager;
    /**
     * This page's position in the outer pager, passed to putPageView.
     */
    private int index;
    /**
     * Sent unchanged as the isTotal request parameter.
     */
    private int isTotal;

    private void setupRecycler() {
        rankings = new ArrayList<>();

        rankingAdapter = new GoodsRankingAdapter(rankings);
        // Turns off vertical scrolling, so the list never scrolls itself and lays out all of its
        // rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(rankingAdapter);
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F),
                getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupRecycler();
    }

    /**
     * Each time the page becomes visible it asks for fresh data, so switching back to the page
     * reloads it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Sends the account id, token, stored shop id and isTotal with caching off. The result
        // goes to showRankings.
        OkGo.<AppResponse<ArrayList<BusinessData>>>post(ApiUrl.withBaseUrl("/auth/biz/open/businessServiceOrderCharts"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("isTotal", isTotal)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<BusinessData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<BusinessData>>> response) {
                        showRankings(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<BusinessData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either success or error. The page view is handed over only
                        // while unbinder and rootView are both non-null.
                        rankingAdapter.notifyDataSetChanged();
                        if (unbinder != null && rootView != null) {
                            viewPager.putPageView(rootView, index);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_ranking;
    }

    /**
     * index should match this fragment's position in the pager that setViewPager supplies.
     */
    public static GoodsRankingFragment newInstance(int isTotal, int index) {
        GoodsRankingFragment rankingFragment = new GoodsRankingFragment();
        Bundle args = new Bundle();
        args.putInt("isTotal", isTotal);
        args.putInt("index", index);
        rankingFragment.setArguments(args);
        return rankingFragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, isTotal and index keep their default of 0.
        if (getArguments() != null) {
            isTotal = getArguments().getInt("isTotal");
            index = getArguments().getInt("index");
        }
    }

    /**
     * A null or empty list returns early, so the previous rankings stay on screen. Otherwise the
     * sum of the largest entry becomes every row's maxSum.
     */
    private void showRankings(ArrayList<BusinessData> list) {
        if (list != null && !list.isEmpty()) {
            //获取最大有效值
            BusinessData bestVars = Collections.max(list, new Comparator<BusinessData>() {
                @Override
                public int compare(BusinessData o1, BusinessData o2) {
                    // Blank sums count as 0, and the rest are parsed and cut to int before
                    // comparing. So "99.2" and "99.8" compare equal, and a non-numeric sum would
                    // make parseDouble throw NumberFormatException.
                    int value1 = TextUtils.isEmpty(o1.getSum()) ? 0 : Double.valueOf(Double.parseDouble(o1.getSum())).intValue();
                    int value2 = TextUtils.isEmpty(o2.getSum()) ? 0 : Double.valueOf(Double.parseDouble(o2.getSum())).intValue();
                    return value1 - value2;
                }
            });

            String maxValue = bestVars.getSum();
            //如果最大值为空或小于等于100,则最大值取100
            if (TextUtils.isEmpty(maxValue) || Double.valueOf(Double.parseDouble(maxValue)).intValue() <= 100) {
                maxValue = "100";
            }

            //设置最大值
            for (BusinessData data : list) {
                data.setMaxSum(maxValue);
            }
            // The adapter holds this same list object, so its contents are replaced rather than
            // the field being reassigned.
            rankings.clear();
            rankings.addAll(list);
        }
    }

    public void setViewPager(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
