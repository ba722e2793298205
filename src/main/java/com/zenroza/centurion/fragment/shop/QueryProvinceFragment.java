/*
 * Lists provinces loaded from the server. When one is tapped, it fetches that province's cities
 * and hands them, with the province, to a ProvinceCallback. initListeners builds the list and then
 * calls onDataReady, which posts the province request. Results are appended to the list the
 * adapter shows, and onFinish refreshes the adapter and switches the loading layout to content or
 * empty. When isBackHandled runs inside a parent fragment, it pops the parent's child back stack
 * and also calls onBack on the callback. The fragment reuses the city layout, so both screens bind
 * the same four view ids.
 */
package com.zenroza.centurion.fragment.shop;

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

// 省子视图
public class QueryProvinceFragment extends BackFragment {

    TitleView mTitleView;
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    private CityAdapter adapter;
    /**
     * Created in initRecyclerView, not at field set-up, so it stays null until initListeners runs.
     * The province request and item clicks both depend on it.
     */
    private ArrayList<CityData> provinces;
    private ProvinceCallback callback;

    /**
     * Creates a new provinces list each time it runs, and binds the adapter to that exact list
     * object.
     */
    private void initRecyclerView() {
        provinces = new ArrayList<>();
        adapter = new CityAdapter(provinces);
        adapter.isFirstOnly(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider_line));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static QueryProvinceFragment newInstance() {
        QueryProvinceFragment fragment = new QueryProvinceFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Relies on the adapter already existing, which is true only after initListeners has
        // called initRecyclerView.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // Reads the same list the adapter shows, so the clicked position maps directly to
                // the tapped province.
                loadCities(provinces.get(position));
            }
        });
    }

    @Override
    protected void initListeners() {
        mTitleView.setTitle("选择省");

        initRecyclerView();
        initRefreshLayout();

        // Content is shown first; onFinish switches to the empty view later if no provinces
        // arrive.
        mLoadingLayout.showContent();
        // Starts the province fetch only after the list and adapter exist, because onSuccess
        // writes into provinces and onFinish notifies the adapter.
        onDataReady();
    }


    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        // Sends only the account id and token. Caching is off, so each call asks the server again.
        OkGo.<AppResponse<ArrayList<CityData>>>post(ApiUrl.withBaseUrl("/auth/address/province"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CityData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<CityData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CityData>>> response) {
                        ArrayList<CityData> data = response.body().getData();
                        // Adds to whatever the list already holds; nothing here clears it before
                        // the fetch.
                        provinces.addAll(data);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either onSuccess or onError, so the adapter
                        // refresh and loading-state switch happen in both cases.
                        super.onFinish();
                        adapter.notifyDataSetChanged();//加载完成后刷新一下界面不然不显示
                        if (unbinder == null){
                            return;//如果回来的时候，已经被系统回收了，进不去
                        }
                        // After an error with nothing loaded, the list is empty and the empty view
                        // is shown.
                        if (!provinces.isEmpty()){
                            mLoadingLayout.showContent();
                        }else {
                            mLoadingLayout.showEmpty();
                        }
                    }
                });
    }


    @Override
    protected boolean isBackHandled() {
        // Consumed only inside a parent fragment, where one child back-stack entry is popped if
        // present. onBack fires even when that stack was already empty.
        if (getParentFragment() != null) {
            FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
            if (fragmentManager.getBackStackEntryCount() != 0) {
                FragmentHelper.popBackStack(fragmentManager);
            }
            if (callback != null) {
                callback.onBack();
            }
            return true;
        }
        return false;
    }

    private void loadCities(final CityData province) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        // Same request pattern as the province fetch, with the tapped province's provinceId added.
        OkGo.<AppResponse<ArrayList<CityData>>>post(ApiUrl.withBaseUrl("/auth/address/city"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("provinceId", province.getProvinceId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CityData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<CityData>>> response) {
                        super.onError(response);
                        String error = handleResponseError(response, true);
                        // Only the error code "1001" reaches the callback, as onResult(province,
                        // null, false). Other failures go to handleResponseError alone.
                        if ("1001".equals(error)) {
                            if (callback != null) {
                                callback.onResult(province, null, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CityData>>> response) {
                        // The cities go straight to the callback and this fragment keeps none, so
                        // the host decides what to show next.
                        ArrayList<CityData> data = response.body().getData();
                        if (callback != null) {
                            callback.onResult(province, data, true);
                        }
                    }
                });
    }

    public void setCallback(ProvinceCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query_city;
    }

    /**
     * onResult carries the tapped province, its cities (null on failure) and a success flag.
     * onBack fires when this fragment consumes a back press.
     */
    public interface ProvinceCallback {
        void onResult(CityData province, ArrayList<CityData> cities, boolean success);

        void onBack();
    }
}
