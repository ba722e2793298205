/*
 * Shows the member prices set on one card, filtered by one type, and lets the user change a price
 * after confirming in a dialog. The card id and query type come from the arguments. onDataReady
 * fetches every price for the card, filterData keeps only the matching rows, and onFinish redraws
 * the list and the empty view. An edit goes from the adapter's price listener through a zero check
 * to showPriceEditDialog. On confirm, updatePrice posts the new value and writes it into the row
 * only after the server accepts it.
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
import com.zenroza.centurion.adapter.OnePriceGoodsAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.OnePriceGoodsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class OnePriceGoodsFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    private OnePriceGoodsAdapter adapter;
    /**
     * The adapter shares this list object; filterData and updatePrice change it in place.
     */
    private ArrayList<OnePriceGoodsData> priceList;

    // 传递参数
    private String cardId;
    /**
     * A value of 0 keeps every row; any other value is compared as text with each row's type.
     */
    private int queryType;

    private void initLoadingLayout() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.ic_default_emotion);
        mLoadingLayout.setEmptyText("暂无服务类型");
    }

    private void initRecyclerView() {
        priceList = new ArrayList<>();
        adapter = new OnePriceGoodsAdapter(priceList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1), getResources().getColor(R.color.windowBg));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefresh() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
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
        // 价格修改事件
        adapter.setPriceChangeListener(new OnePriceGoodsAdapter.PriceChangeListener() {
            @Override
            public void onPriceChanged(int position, String price) {
                // 价格为0时不允许修改
                if (Double.doubleToLongBits(Double.parseDouble(price)) != Double.doubleToLongBits(0.0)) {
                    showPriceEditDialog(position, price);
                } else {
                    ToastUtils.showWarning(context, "会员价格不能为0");
                    // priceList was not changed, so rebinding redraws the edited row from its
                    // stored price.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showPriceEditDialog(final int position, final String price) {
        // A position of -1, the value RecyclerView uses for no position, returns here before the
        // list is read.
        if (position == -1) {return;}
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage(priceList.get(position).getPriceName() + "会员价");
        dialog.setDetail("确定将会员卡价修改为" + price + "元？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("修改");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // The stored price is not changed here; that happens in updatePrice's success
                // callback.
                updatePrice(position, price);
            }
        });
        dialog.setCancelListener(new PromptDialog.PromptCancelListener() {
            @Override
            public void onCancel() {
                // Cancel rebinds only this row, so it is redrawn from its unchanged stored price.
                adapter.notifyItemChanged(position);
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
        // Prices are fetched again each time this page is shown.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<OnePriceGoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/cardPrice/priceList")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizCardId", cardId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<OnePriceGoodsData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<OnePriceGoodsData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adapter.notifyDataSetChanged();
                        // After unbind the view fields are null, so the views are used only while
                        // the fragment is still bound.
                        if (unbinder == null) {return;}
                        if (!priceList.isEmpty()) {mLoadingLayout.showContent();}
                        else {mLoadingLayout.showEmpty();}
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<OnePriceGoodsData>>> response) {
                        // The server returns every price for the card; the type filter is applied
                        // here, on the device.
                        filterData(response.body().getData());
                    }
                });
    }

    private void updatePrice(final int position, final String price) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/cardPrice/editPrice")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("cardPriceId", priceList.get(position).getId())
                .params("price", price)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "修改成功");
                        // The row is changed only on success; on error priceList keeps the old
                        // price.
                        priceList.get(position).setPrice(price);
                        // Rebinding makes the new price the row's baseline for the next edit.
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /*
     *  传递以下参数：
     *  卡片id：cardId
     *  查询类型：queryType，0为全部
     */
    public static OnePriceGoodsFragment newInstance(String cardId, int queryType) {
        // These keys match the ones initData reads back.
        OnePriceGoodsFragment fragment = new OnePriceGoodsFragment();
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        args.putInt("queryType", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
            // Bundle.getInt returns 0 when the key is absent, which shows every row.
            queryType = getArguments().getInt("queryType");
        }
    }

    private void filterData(ArrayList<OnePriceGoodsData> data) {
        priceList.clear();
        // With queryType 2 and row types "1", "2", "2", the two "2" rows are kept; the match is on
        // exact text, so a null type or "02" is dropped.
        if (queryType == 0) {
            priceList.addAll(data);
        } else {
            for (OnePriceGoodsData item: data) {
                // 只保留type与查询类型一致的数据
                if (String.valueOf(queryType).equals(item.getType())) {
                    priceList.add(item);
                }
            }
        }

    }

    /*
     * 视图接口
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_price_good;
    }

}
