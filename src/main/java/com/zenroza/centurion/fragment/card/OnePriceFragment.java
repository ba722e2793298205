/*
 * Lists the shop's one-price member cards and opens a card's details on tap. initListeners sets up
 * refresh, the list with its adapter, and the empty state. initTitleListener attaches the
 * pull-to-refresh handler and the item click handler to that adapter, so it needs initListeners to
 * have run first. Each time the fragment becomes visible, and on each pull, onDataReady posts the
 * stored credentials and replaces cardList with the server's list. onFinish then redraws the
 * adapter, switches between content and the empty view, and ends the refresh animation.
 */
package com.zenroza.centurion.fragment.card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.OnePriceDetailsActivity;
import com.zenroza.centurion.adapter.OnePriceAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class OnePriceFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    private OnePriceAdapter adapter;
    /**
     * The adapter shares this list object: the request callback edits it in place and then
     * notifies the adapter, so it must not be swapped for a new list.
     */
    private ArrayList<CardData> cardList;

    /**
     * The screen starts on the empty view; onFinish switches to content once a load returns at
     * least one card.
     */
    private void initLoadingLayout() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.ic_default_common);
        mLoadingLayout.setEmptyText("您还未创建一物一价类的会员卡");
    }

    private void initRecyclerView() {
        cardList = new ArrayList<>();
        adapter = new OnePriceAdapter(cardList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Each row gets a divider 1 dp thick in the window background colour.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1), getResources().getColor(R.color.windowBg));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefresh() {
        // Only pull-to-refresh is enabled; the request sends no paging values, and each success
        // replaces the whole list.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static OnePriceFragment newInstance() {
        OnePriceFragment fragment = new OnePriceFragment();
        // No arguments are needed; the list depends only on the stored account and shop.
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });
        // 点击卡片 打开卡片详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // 双击拦截
                if (ClickUtils.isFastClick(position)) {return;}
                // 根据机型打开不同界面
                if (DeviceUtils.isTablet((Context) context)) {
                    // On a tablet the details fragment is shown in R.id.container of the
                    // activity's fragment manager; on a phone a separate activity is started with
                    // the same card id.
                    BaseFragment fragment = OnePriceDetailsFragment.newInstance(cardList.get(position).getId());
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, fragment, true);
                } else {
                    OnePriceDetailsActivity.start(context, cardList.get(position).getId());
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefresh();
        initRecyclerView();
        initLoadingLayout();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The list is fetched again each time the fragment is shown, not only on first creation.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.<AppResponse<ArrayList<CardData>>>post(ApiUrl.withBaseUrl("/auth/biz/cardPrice/typeList")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CardData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<CardData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The adapter is notified before the binding check; the views below are
                        // used only while the fragment is still bound, because after unbind those
                        // fields are null.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {return;}
                        // An empty result, or a failed load that leaves the list empty, shows the
                        // empty view.
                        if (!cardList.isEmpty()) {mLoadingLayout.showContent();}
                        else {mLoadingLayout.showEmpty();}
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                        // Clearing and refilling the same list keeps the adapter's reference
                        // valid; an empty response leaves no cards, and onFinish then shows the
                        // empty view.
                        cardList.clear();
                        cardList.addAll(response.body().getData());
                    }
                });
    }

    /*
     * 视图接口
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_price;
    }

}
