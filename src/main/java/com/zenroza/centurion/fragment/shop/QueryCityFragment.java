/*
 * Shows a list of cities passed in by the host. When a city is tapped, it fetches that city's
 * regions from the server and reports them through a CityCallback. The host must call setCities
 * before initData runs, because initData copies initialCities into the cities list that the
 * adapter displays. Later calls to setCities replace that list's contents in place and refresh the
 * adapter. Refresh and load-more are both off, so the list changes only through setCities.
 */
package com.zenroza.centurion.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CityAdapter;
import com.zenroza.centurion.base.BackFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CityData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.TitleView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class QueryCityFragment extends BackFragment {

    TitleView mTitleView;
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built on the cities list object itself, so changes made to that list show once the adapter
     * is notified.
     */
    private CityAdapter adapter;
    private ArrayList<CityData> cities;
    /**
     * Holds the last list given to setCities, so initData can fill cities even when setCities ran
     * before the fragment was set up.
     */
    private ArrayList<CityData> initialCities;
    private CityCallback callback;

    /**
     * Builds the adapter on the cities list, so initData must already have created that list. The
     * divider is 1dp thick in the divider_line color.
     */
    private void initRecyclerView() {
        adapter = new CityAdapter(cities);
        adapter.isFirstOnly(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider_line));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefreshLayout() {
        // Both gestures are off; the layout only wraps the list and never starts a load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static QueryCityFragment newInstance() {
        QueryCityFragment fragment = new QueryCityFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // The adapter is created in initRecyclerView, which initListeners calls, so this method
        // relies on initListeners having run first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils.isFastClick rejects for this position are dropped, so a
                // quick double tap does not send two region requests.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                loadDistricts(cities.get(position));
            }
        });
    }

    @Override
    protected void initListeners() {
        mTitleView.setTitle("选择市");
        initRecyclerView();
        initRefreshLayout();
        mLoadingLayout.showContent();
    }

    @Override
    protected boolean isBackHandled() {
        // The back press is consumed only when this fragment sits inside a parent fragment. In
        // that case one entry of the parent's child back stack is popped if one exists, and true
        // is returned even when the stack is empty. Without a parent it returns false, and default
        // back handling runs.
        if (getParentFragment() != null) {
            FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
            if (fragmentManager.getBackStackEntryCount() != 0) {
                FragmentHelper.popBackStack(fragmentManager);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Copies instead of sharing the host's list. A later setCities call clears this list and
        // then adds the passed list, which would leave it empty if both were the same object.
        // addAll throws if setCities has not been called yet.
        cities = new ArrayList<>();
        cities.addAll(initialCities);
    }

    private void loadDistricts(final CityData city) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        // Posts the account id, token and tapped city's id with caching off. tag(this) links the
        // request to this fragment so it can be cancelled by tag.
        OkGo.<AppResponse<ArrayList<CityData>>>post(ApiUrl.withBaseUrl("/auth/address/region"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("cityId", city.getCityId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CityData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<CityData>>> response) {
                        super.onError(response);
                        String error = handleResponseError(response, true);
                        // Only the error code "1001" from handleResponseError is passed on, as
                        // onResult(city, null, false). Any other error is handled by
                        // handleResponseError alone, and the callback hears nothing.
                        if ("1001".equals(error)) {
                            if (callback != null) {
                                callback.onResult(city, null, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CityData>>> response) {
                        // The region list goes to the callback as received, with success true;
                        // this fragment keeps no copy.
                        ArrayList<CityData> data = response.body().getData();
                        if (callback != null) {
                            callback.onResult(city, data, true);
                        }
                    }
                });
    }

    public void setCallback(CityCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query_city;
    }

    /**
     * Works before setup, when only initialCities is stored. It also works after setup, when the
     * shown list is refilled in place and the adapter, if built, is notified.
     */
    public void setCities(ArrayList<CityData> cities) {
        initialCities = cities;
        if (this.cities != null) {
            this.cities.clear();
            this.cities.addAll(cities);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the tapped city, its regions (null on failure) and whether the request succeeded.
     */
    public interface CityCallback {
        void onResult(CityData city, ArrayList<CityData> regions, boolean success);
    }
}
