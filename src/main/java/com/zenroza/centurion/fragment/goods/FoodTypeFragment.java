/*
 * Shows the shop's food type list from the server, lets the user pick one to send back to the host
 * screen, delete one with a swipe action, or add a new one. initListeners builds the refresh
 * layout, the list and the empty view and creates the adapter. initTitleListener then attaches
 * refresh and row handlers to that adapter, so it needs the adapter to exist first. Becoming
 * visible and pull-to-refresh both go through onDataReady, which refills foodTypes and switches
 * between content and empty state. A successful add reloads the whole list, while a successful
 * delete removes only the affected row.
 */
package com.zenroza.centurion.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.GoodsTypeAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.FoodTypeData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list screen also returns a chosen row, so it works both as a manager and as a picker.
 */
public class FoodTypeFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLayoutBottom;
    TextView mTvAdd;

    /**
     * Backing list for the adapter. It is created once in setupRecyclerView and afterwards only
     * cleared, refilled or shrunk, never reassigned. Adapter positions from click callbacks index
     * straight into it.
     */
    private ArrayList<FoodTypeData> foodTypes;
    private GoodsTypeAdapter adapter;

    public static FoodTypeFragment newInstance() {
        FoodTypeFragment fragment = new FoodTypeFragment();
        // No arguments are needed, so the fragment gets a null arguments bundle.
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_type;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                onDataReady();
            }
        });

        // Child clicks carry the adapter position. That position picks the row for both actions,
        // so it must still match foodTypes when the handler runs.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast-click detection is keyed by the row position, so quick repeat taps on the
                // same row are dropped.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.itemContext:
                        Intent intent = new Intent();
                        // The chosen type goes back under the extra key "foodTypeData". The cast
                        // needs FoodTypeData to be Serializable at runtime, or putExtra fails with
                        // a ClassCastException.
                        intent.putExtra("foodTypeData", (Serializable) foodTypes.get(position));
                        returnResult(Activity.RESULT_OK, intent);
                        break;

                    case R.id.ll_delete:
                        //关闭左滑
                        if (FoodTypeFragment.this.adapter.hasOpenSwipeLayouts()) {
                            FoodTypeFragment.this.adapter.closeOpenSwipeLayouts();
                        }
                        // The row stays in the list until the server confirms. deleteServiceType
                        // reads the row's id from this position when it builds the request.
                        deleteServiceType(position);
                        break;
                }
            }
        });
    }

    /**
     * The empty state is shown from the start and stays until the first load finishes and onFinish
     * picks content or empty.
     */
    private void setupEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.icon_no_data);
        mLoadingLayout.setEmptyText("暂无自定义类别");
    }

    private void setupRecyclerView() {
        foodTypes = new ArrayList<>();
        adapter = new GoodsTypeAdapter(foodTypes);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The divider is 1dp tall and uses the shared divider colour.
        RecycleViewDivider divider =
                new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                        SmartUtil.dp2px(1), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupRefreshLayout();
        setupRecyclerView();
        setupEmptyView();
        // Only user type "1" gets the bottom add bar. Comparing as "1".equals means a null user
        // type hides the bar instead of throwing.
        if("1".equals(UserPrefs.getUserType(context))){
            mLayoutBottom.setVisibility(View.VISIBLE);
        }else{
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the view binding's debounced click listener on tvAdd. Fast clicks are filtered
     * again here, keyed by the view id.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            //新增服务类别
            case R.id.tvAdd:
                showAddDialog();
                break;
        }
    }

    /**
     * Resets the input dialog to an empty field each time. The submitted text goes unchanged to
     * addServiceType.
     */
    private void showAddDialog() {
        final InputDialog inputDialog = getProgressDialog();
        inputDialog.setMessage("新增商品类别");
        inputDialog.setHint("输入商品类别名称");
        inputDialog.setInputText("");
        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onSubmit(String value) {
                addServiceType(value);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads on every visibility change, so edits made on other screens appear when the user
        // comes back.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // tag(this) groups the request under this fragment for OkGo's tag-based cancellation. The
        // session values come from UserPrefs on each call rather than being cached.
        OkGo.<AppResponse<ArrayList<FoodTypeData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceTypeList")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .execute(new TypedCallback<AppResponse<ArrayList<FoodTypeData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<FoodTypeData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The adapter is notified first. The steps that touch bound views are
                        // skipped when unbinder is null.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        // After an error onSuccess has not run, so the previous list stays and its
                        // size decides content or empty.
                        if (!foodTypes.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Both finish calls are made even though load-more is disabled in
                        // setupRefreshLayout.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<FoodTypeData>>> response) {
                        // The list is replaced in place, so the adapter keeps the same list
                        // object. Duplicates in the response are kept as they are.
                        foodTypes.clear();
                        foodTypes.addAll(response.body().getData());
                    }
                });
    }

    private void addServiceType(String name) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // The name is sent exactly as typed; it is not trimmed or checked here.
        OkGo.<AppResponse<FoodTypeData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/addServiceType")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("name", name)
                .execute(new DialogCallback<AppResponse<FoodTypeData>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<FoodTypeData>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<FoodTypeData>> response) {
                        // Instead of inserting the returned item, success reloads the full list,
                        // so the order matches the server.
                        onDataReady();
                    }
                });
    }

    private void deleteServiceType(final int position) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // typeId is read from foodTypes at request time. The position is captured as final for use
        // in onSuccess.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/delServiceType")).tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("typeId", foodTypes.get(position).getId())
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (unbinder == null) {
                            return;
                        }
                        // Only the content or empty state is updated here. No refresh animation is
                        // running for a delete, so none is finished.
                        if (!foodTypes.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // Example: with 5 rows, deleting position 2 leaves 4. notifyItemRemoved(2)
                        // runs, then notifyItemRangeChanged(2, 2) rebinds rows 2 and 3, whose
                        // positions shifted. Deleting position 4 leaves size 4, equal to the
                        // position, so the range step is skipped.
                        foodTypes.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (position != foodTypes.size()) {
                            adapter.notifyItemRangeChanged(position, foodTypes.size() - (position));
                        }
                    }
                });
    }
}
