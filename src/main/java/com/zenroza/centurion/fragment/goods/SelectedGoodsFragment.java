/*
 * Lets the user pick goods or service items from a grid loaded from the shop's service list, and
 * hands the chosen items back to the screen that opened it. One of two factory methods sets
 * requestType: 1 preselects items by comma-separated ids, and 2 preselects them from a passed
 * goods list. It also sets whether stock is checked. initData reads these arguments, initListeners
 * builds the grid and starts the fetch, and applyGoodsList marks the preselected items. Selection
 * lives in each item's selected flag and in the adapter's getSelectedGoods list, and every method
 * here updates both together. Results go back through returnResult: to a target fragment on
 * tablets, or as the activity result on phones.
 */
package com.zenroza.centurion.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.AddGoodsActivity;
import com.zenroza.centurion.adapter.GoodsAdapter;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.AnimUtil;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.view.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class SelectedGoodsFragment extends BaseFragment {

    ClearEditText mEtSearch;//搜索商品
    LinearLayout mLayoutSearch;
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLayoutUnLimitedScope;//不限范围布局
    TextView mTvFinish;//完成
    TextView mTvAdd;//添加
    LinearLayout mLayoutBottom;

    /**
     * Created in setupRecyclerView, which initListeners calls, so initTitleListener only works
     * once initListeners has run.
     */
    private GoodsAdapter goodsAdapter;
    private ArrayList<GoodsData> goodsList;//所有信息的数据源

    private boolean checkStock;//选择商品时是否要验证是否有库存
    private ArrayList<GoodsData> goodsLists;//已选过的商品
    private String serviceTypeIds;//添加过的服务类型id
    private int requestType;//1.按服务类型id选择 2.按商品列表选择

    /**
     * Recomputed in applyGoodsList and flipped in onTitleRightClick; when the loaded list is empty
     * it keeps its previous value.
     */
    private boolean allSelected = false;//是否全选

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_type;
    }

    /**
     * Placeholder shown before the first request; onFinish replaces it with the content or the
     * empty view.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.icon_empty_service_type);
        mLoadingLayout.setEmptyText("暂无服务类型");
    }

    /**
     * Column count is 2 on tablets in goods-list mode, 4 on tablets otherwise, and 3 on phones;
     * each decoration is given the same count as its layout manager's span.
     */
    private void setupRecyclerView() {
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(goodsList);
        goodsAdapter.setMode(3);
        if (requestType == 2) {
            goodsAdapter.setHideAction(true);
        } else {
            goodsAdapter.setHideAction(false);
        }

        if (DeviceUtils.isTablet(context)) {
            if (requestType == 2) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SmartUtil.dp2px(4), false));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, SmartUtil.dp2px(4), false));
            }
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SmartUtil.dp2px(4), false));
        }
        AnimUtil.applyItemAnimator(mRecyclerView);
        mRecyclerView.setAdapter(goodsAdapter);
        mRecyclerView.setPadding(SmartUtil.dp2px(4), 0, SmartUtil.dp2px(4), 0);
    }

    /**
     * The whole list arrives in one request, so only pull-to-refresh is enabled.
     */
    private void setupRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // A refresh repeats the full fetch, and applyGoodsList then rebuilds the selection only
        // from the arguments, so picks made since opening are dropped.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });
        //商品选择监听
        goodsAdapter.setSelectListener(new GoodsAdapter.SelectListener() {
            @Override
            public void onGoodsSelected(GoodsData goodsData) {
                // An item is rejected only when it has just become selected, is of type "1", stock
                // checking is on and prodNum parses to 0 or less (for example "0" or "-2");
                // Double.parseDouble throws NumberFormatException on a non-numeric prodNum.
                if (goodsData.isSelected() && "1".equals(goodsData.getType()) && checkStock && Double.parseDouble(goodsData.getProdNum()) <= 0) {
                    ToastUtils.show(context, goodsData.getPriceName() + "库存不足");

                    // The flag is flipped back and the item is removed from the adapter's list,
                    // keeping both records in step; remove does nothing if the item is not there.
                    goodsData.setSelected(!goodsData.isSelected());
                    goodsAdapter.getSelectedGoods().remove(goodsData);
                    return;
                }

                //平板端并且requestType为2时直接返回选中的商品
                if (DeviceUtils.isTablet(context) && requestType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("goodsData", goodsAdapter.getSelectedGoods());
                    returnResult(Activity.RESULT_OK, intent);
                }
            }
        });

        //商品数量变化监听
        goodsAdapter.setCountChangeListener(new GoodsAdapter.CountChangeListener() {
            @Override
            public void onCountChanged() {
                //平板端并且requestType为2时直接返回选中的商品
                if (DeviceUtils.isTablet(context) && requestType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("goodsData", goodsAdapter.getSelectedGoods());
                    returnResult(Activity.RESULT_OK, intent);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed so surrounding spaces do not affect the match; the adapter's Filter does
                // the filtering, and Android runs Filter.filter asynchronously.
                String key = s.toString().trim();
                goodsAdapter.getFilter().filter(key);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initViews() {
        // The title is always shown on phones, but on tablets only in service-type mode; this
        // relies on requestType having already been read by initData.
        super.initViews();
        //平板端
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setVisibility(View.GONE);
                if (requestType == 1) {
                    mTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {
        // The adapter must exist before onDataReady runs, because the request callbacks write
        // through it and through goodsList.
        super.initListeners();
        setupRefreshLayout();
        setupRecyclerView();
        showEmptyState();
        onDataReady();
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view id in quick succession are dropped, so the result cannot
        // be returned twice.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_un_limited_scope://选择不限服务范围
                // A null intent is how the caller is told that no scope limit was chosen, as
                // opposed to a list of items.
                returnResult(Activity.RESULT_OK, null);
                break;

            case R.id.tv_add://添加
                if (DeviceUtils.isTablet(context)) {
                    //加载添加商品页面
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_content, AddGoodsFragment.newInstance(1), true);
                } else {
                    AddGoodsActivity.start(context, 1);
                }
                break;
            case R.id.tv_finish://完成选择，返回选中的商品
                // An empty selection is refused with a toast rather than returned.
                if (goodsAdapter.getSelectedGoods().isEmpty()) {
                    ToastUtils.show(context, "还未选择服务商品");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("goodsData", goodsAdapter.getSelectedGoods());
                returnResult(Activity.RESULT_OK, intent);
                break;
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        //获取数据
        String keyCode = UserPrefs.getAccountId(context);
        String loginToken = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Posts the account id, token and shop id with caching off; tag(this) groups the request
        // under this fragment.
        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))
                .tag(this)
                .params("accountId", keyCode)
                .params("token", loginToken)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {

                    @Override
                    public void onError(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        goodsAdapter.notifyDataSetChanged();

                        // When the views have been unbound, this stops before any bound view is
                        // touched; the adapter notify above still runs.
                        if (unbinder == null) return;

                        //有数据时显示完成按钮，否则显示添加按钮
                        if (!goodsList.isEmpty()) {
                            mLoadingLayout.showContent();
                            //平板端并且requestType为2时隐藏底部布局
                            if (DeviceUtils.isTablet(context) && requestType == 2) {
                                mLayoutBottom.setVisibility(View.GONE);
                            } else {
                                mLayoutBottom.setVisibility(View.VISIBLE);
                            }

                            mTvFinish.setVisibility(View.VISIBLE);
                            mTvAdd.setVisibility(View.GONE);
                        } else {
                            mLoadingLayout.showEmpty();
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            mTvFinish.setVisibility(View.GONE);
                            mTvAdd.setVisibility(View.VISIBLE);
                        }

                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        applyGoodsList(response.body().getData());
                    }
                });
    }

    /**
     * Replaces the list and selection with fresh items; a passed goods list takes precedence over
     * service-type ids, and only one of them is ever applied.
     */
    private void applyGoodsList(ArrayList<GoodsData> listData) {
        goodsList.clear();
        goodsAdapter.getSelectedGoods().clear();
        //已选过的商品标记为选中
        if (goodsLists != null && !goodsLists.isEmpty()) {
            // For each previously chosen item, every loaded item with the same id is marked and
            // takes the earlier quantity, so duplicate ids all end up selected.
            for (GoodsData goodsData : goodsLists) {
                String id = goodsData.getId();
                for (GoodsData goodsData1 : listData) {
                    if (goodsData1.getId().equals(id)) {
                        goodsData1.setSelected(true);
                        goodsData1.setNum(goodsData.getNum());
                        goodsAdapter.getSelectedGoods().add(goodsData1);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(serviceTypeIds)) {
            //已添加的服务类型标记为选中
            String[] strings = serviceTypeIds.split(",");
            for (GoodsData goodsData : listData) {
                for (String string : strings) {
                    if (string.equals(goodsData.getId())) {
                        goodsData.setSelected(true);
                        goodsAdapter.getSelectedGoods().add(goodsData);
                    }
                }
            }
        }

        goodsList.addAll(listData);
        //标记是否全选选中
        for (GoodsData goodsData : goodsList) {
            if (!goodsData.isSelected()) {
                allSelected = false;
                break;
            } else {
                allSelected = true;
            }
        }

        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Service-type mode; an ids string that is empty or "0" is later treated as no preselection.
     */
    public static SelectedGoodsFragment newInstanceWithServiceTypes(boolean checkStock, String serviceTypeIds) {
        SelectedGoodsFragment fragment = new SelectedGoodsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("requestType", 1);
        bundle.putBoolean("isCheckStock", checkStock);
        bundle.putString("serviceTypeIds", serviceTypeIds);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Goods-list mode; the list travels as a Serializable in the arguments.
     */
    public static SelectedGoodsFragment newInstanceWithGoods(boolean checkStock, ArrayList<GoodsData> goodsData) {
        SelectedGoodsFragment fragment = new SelectedGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", 2);
        bundle.putBoolean("isCheckStock", checkStock);
        bundle.putSerializable("goodsLists", goodsData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            checkStock = getArguments().getBoolean("isCheckStock");
            String serviceTypeIds = getArguments().getString("serviceTypeIds");
            // "0" is treated the same as no ids, leaving serviceTypeIds null.
            if (!TextUtils.isEmpty(serviceTypeIds) && !"0".equals(serviceTypeIds)) {
                this.serviceTypeIds = serviceTypeIds;
            }
            goodsLists = (ArrayList<GoodsData>) getArguments().getSerializable("goodsLists");
            requestType = getArguments().getInt("requestType");
            // Writes to a bound view, so views must already be bound when initData runs.
            if(requestType == 1) {
                mLayoutUnLimitedScope.setVisibility(View.VISIBLE);
            } else {
                mLayoutUnLimitedScope.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On tablets nothing happens without a target fragment; otherwise the result goes to the
     * target's onActivityResult with this fragment's request code. On phones the context is cast
     * to BaseActivity, and the activity sets the result and finishes.
     */
    @Override
    protected void returnResult(int resultCode, Intent intent) {
        //平板端
        if (DeviceUtils.isTablet(context)) {
            if (getTarget() == null) return;
            // In goods-list mode results are sent on every change, so the fragment stays on the
            // back stack.
            if (requestType != 2) {
                getActivityFragmentManager().popBackStack();
            }
            getTarget().onActivityResult(getRequestCode(), resultCode, intent);
        } else {
            ((BaseActivity) context).setResult(resultCode, intent);
            ((BaseActivity) context).finish();
        }
    }

    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);

        // Checked only before a select-all: the first out-of-stock item of type "1" is named and
        // nothing changes, while deselecting all is never blocked.
        if (checkStock && !allSelected) {
            for (GoodsData goods : goodsList) {
                if ("1".equals(goods.getType()) && Double.parseDouble(goods.getProdNum()) <= 0) {
                    ToastUtils.show(context, goods.getPriceName() + "库存不足");
                    return;
                }
            }
        }

        //在全选和全不选中切换
        allSelected = !allSelected;
        if (mTitleView != null) {
            // The label offers the opposite of the current state.
            if (allSelected) {
                mTitleView.setMenuText("全不选");
            } else {
                mTitleView.setMenuText("全选");
            }
        }

        //全选中和全不选中
        goodsAdapter.getSelectedGoods().clear();
        for (GoodsData goodsData : goodsList) {
            goodsData.setSelected(allSelected);
            if (allSelected) {
                goodsAdapter.getSelectedGoods().add(goodsData);
            }
        }

        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * 对商品进行选择
     *
     * @param selectedGoods 选择的商品
     */
    public void selectGoods(ArrayList<GoodsData> selectedGoods) {
        // All flags are cleared first so that items missing from selectedGoods end up unselected.
        // Items whose id is not in goodsList are skipped, and matched items take the passed
        // quantity. Call this only after the list has loaded.
        goodsAdapter.getSelectedGoods().clear();
        for (GoodsData goodsData : goodsList) {
            goodsData.setSelected(false);
        }

        for (GoodsData goodsData : selectedGoods) {
            String id = goodsData.getId();
            for (GoodsData goodsData1 : goodsList) {
                if (goodsData1.getId().equals(id)) {
                    goodsData1.setSelected(true);
                    goodsData1.setNum(goodsData.getNum());
                    goodsAdapter.getSelectedGoods().add(goodsData1);
                }
            }
        }
        goodsAdapter.notifyDataSetChanged();
    }
}
