/*
 * Lists one member's card recharge records in a pull-to-refresh list. initData takes the member id
 * from the fragment arguments, and every load sends it as bizUserId with the stored login
 * credentials and shop. Loads run on every resume and on each pull; results replace recordList in
 * place, and onFinish picks the content or empty view. Callers create the fragment through
 * newInstance so the id is in the arguments.
 */
package com.zenroza.centurion.fragment.card;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CardRechargeRecordAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardRechargeRecordData;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class CardRechargeRecordFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set only in initData from the memberId argument; null when no arguments were given.
     */
    private String memberId;    // 传递的会员ID

    private CardRechargeRecordAdapter adapter;
    private ArrayList<CardRechargeRecordData> recordList;


    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.loading_no_data_other);
        mLoadingLayout.setEmptyText("暂无充值记录");
    }

    private void initRecyclerView() {
        recordList = new ArrayList<>();
        adapter = new CardRechargeRecordAdapter(recordList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // SmartUtil.dp2px turns 1dp into pixels for the current screen density, giving a one-dp
        // line between rows in the divider colour.
        final RecycleViewDivider divider = new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1f), getResources()
                .getColor(R.color.dividerColor));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefreshLayout() {
        // Refresh only; the record request sends no page parameters, so load-more stays off.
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
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerView();
        showEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the records current after the user returns from another
        // screen; the first resume does the initial load.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<CardRechargeRecordData>>>post(
                ApiUrl.withBaseUrl("/auth/biz/userRecLog/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", memberId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CardRechargeRecordData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<CardRechargeRecordData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adapter.notifyDataSetChanged();
                        // Skips view updates when the views are already unbound by the time the
                        // response arrives.
                        if (unbinder == null) {
                            return;
                        }
                        // An empty record list shows the no-records placeholder set up in
                        // showEmptyState.
                        if (!recordList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardRechargeRecordData>>> response) {
                        // Each load replaces the whole list; the adapter is notified in onFinish,
                        // which follows success and error alike.
                        recordList.clear();
                        recordList.addAll(response.body().getData());
                    }
                });
    }

    public static CardRechargeRecordFragment newInstance(String memberId) {
        CardRechargeRecordFragment fragment = new CardRechargeRecordFragment();
        // Passing the member id in the arguments Bundle lets it survive the fragment being
        // recreated.
        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Without arguments memberId is left unset.
        if (getArguments() != null) {
            memberId = getArguments().getString("memberId");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_recharge_record;
    }

}
