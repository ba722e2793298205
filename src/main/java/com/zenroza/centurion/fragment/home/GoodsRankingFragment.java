/*
 * Shows one page of a service order ranking and fetches it again each time the page becomes
 * visible. newInstance stores isTotal, which is sent as a request parameter, and index, the pager
 * page this fragment fills; initData reads both back. updateRanking gives every row a shared
 * maximum and copies the rows into the list the adapter shows. onFinish then redraws the list and
 * hands the root view to the pager under index. setViewPager must be called before a request can
 * finish while the view is bound.
 */
package com.zenroza.centurion.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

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

public class GoodsRankingFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Sent unchanged as the isTotal request parameter.
     */
    private int isTotal;
    private int index;//展示在第几页
    private GoodsRankingAdapter adapter;
    private ArrayList<BusinessData> businessList;
    private WrapContentHeightViewPager viewPager;

    private void initRecycler() {
        businessList = new ArrayList<>();
        adapter = new GoodsRankingAdapter(businessList);
        // Vertical scrolling is turned off, so the list does not scroll by itself and scrolling is
        // left to its parents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1),getResources().getColor(R.color.bg_4));
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRecycler();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Refetches on every visit; with NO_CACHE, no stored data is shown in between.
        onDataReady();
    }

    //请求排行数据
    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<BusinessData>>>post(ApiUrl.withBaseUrl("/auth/biz/open/serviceOrderCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("isTotal",isTotal)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<BusinessData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<BusinessData>>> response) {
                        super.onError(response);

                        handleResponseError(response, true);
                    }

                    //请求结束，刷新列表
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        adapter.notifyDataSetChanged();
                        // The page is reported only while views are bound and rootView exists.
                        if (unbinder != null && rootView!=null) {
                            //通知指定索引的View已加载完毕
                            viewPager.putPageView(rootView, index);
                        }
                    }

                    //所有数据
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<BusinessData>>> response) {

                        updateRanking(response.body().getData());

                    }
                });
    }

    /**
     * index should match the page this fragment occupies, since onFinish reports the root view
     * under it.
     */
    public static GoodsRankingFragment newInstance(int isTotal,int index) {
        GoodsRankingFragment fragment = new GoodsRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isTotal", isTotal);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            isTotal = getArguments().getInt("isTotal");
            index = getArguments().getInt("index");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_ranking;
    }

    private void updateRanking(ArrayList<BusinessData> list) {
        // A null or empty list returns without touching businessList, so the previous ranking
        // stays on screen.
        if(list==null || list.isEmpty()){
            return;
        }
        //获取次数最多,以次数最多的项目做最大项目，否则以次数固定值为最大项目
        String maxSum = Collections.max(list, new Comparator<BusinessData>() {
            @Override
            public int compare(BusinessData o1, BusinessData o2) {

                int count1 = TextUtils.isEmpty(o1.getSum()) ? 0 : Double.valueOf(Double.parseDouble(o1.getSum())).intValue();
                int count2 =  TextUtils.isEmpty(o2.getSum()) ? 0 : Double.valueOf(Double.parseDouble(o2.getSum())).intValue();
                return count1- count2;
            }
        }).getSum();

        // The maximum is never below 100: for sums 30 and 75 it becomes "100", and "100.9" also
        // becomes "100" because it truncates to 100.
        if(TextUtils.isEmpty(maxSum) || Double.valueOf(Double.parseDouble(maxSum)).intValue() <= 100){
            maxSum = "100";
        }
        // Every row carries the same maxSum for the adapter to compare against.
        for(BusinessData data : list){
            data.setMaxSum(maxSum);
        }


        // Refills the list the adapter holds; onFinish then calls notifyDataSetChanged.
        businessList.clear();
        businessList.addAll(list);
    }

    public void setViewPager(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
