/*
 * Lets the user view and change which shop services a card covers. The scopes passed in at
 * creation fill selectedScopes, which backs the read-only scope grid. onDataReady fetches the
 * shop's full service list into goodsList, which backs the selectable grid, and ticks each entry
 * whose id matches a saved scope. The title menu flips editMode between the saved-scope view and
 * the picking view with its bottom bar. Finishing posts the chosen ids, copies the adapter's
 * selection into selectedScopes and returns to the saved-scope view, while pressing back hands
 * selectedScopes to the caller.
 */
package com.zenroza.centurion.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.AddGoodsActivity;
import com.zenroza.centurion.adapter.GoodsAdapter;
import com.zenroza.centurion.base.BackFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.goods.AddGoodsFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class CardScopeFragment extends BackFragment {
    private static final String ARG_CARD_ID = "cardId";
    private static final String ARG_USE_RANGE = "useRange";
    private static final String ARG_CARD_SCOPE= "cardScopeList";

    /**
     * Assigned in CardScopeFragment_ViewBinding and set back to null in its unbind.
     */
    TextView mTvUnlimitedScope;
    RecyclerView mScopeRecycler;
    LoadingLayout mLoadingLayout;
    RecyclerView mGoodsRecycler;
    ImageView mIvAllSelect;
    LinearLayout mLayoutAllSelect;
    TextView mTvFinish;
    TextView mTvAdd;
    LinearLayout mLayoutBottom;

    private GoodsAdapter scopeAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Every service of the shop as last fetched. goodsAdapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<GoodsData> goodsList;
    /**
     * The card's saved scopes. scopeAdapter is built on this very list, so after a save it is
     * cleared and refilled in place and then notified.
     */
    private ArrayList<GoodsData> selectedScopes;
    private String cardId;
    private String useRange;
    /**
     * True when each entry in goodsList is selected; the all-select row toggles it and
     * refreshAllSelectIcon recomputes it.
     */
    private boolean allSelected;
    /**
     * True shows the saved scopes with menu text "编辑"; false shows the selectable list and bottom
     * bar with menu text "取消". Starts as true.
     */
    private boolean editMode = true;

    /**
     * Packs the card id, its use range and its current scope list into the arguments that initData
     * reads back.
     */
    public static CardScopeFragment newInstance(String cardId, String useRange, ArrayList<GoodsData> cardScopeList) {
        CardScopeFragment fragment = new CardScopeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CARD_ID, cardId);
        args.putString(ARG_USE_RANGE, useRange);
        args.putSerializable(ARG_CARD_SCOPE, cardScopeList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the passed scopes into a new list, so later clear and addAll calls on selectedScopes
     * act on that new list and not on the one taken from the arguments. With no or empty scopes
     * the list stays empty, which setEditMode treats like an unlimited range. The setEditMode call
     * changes nothing while unbinder is null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            cardId = getArguments().getString(ARG_CARD_ID);
            useRange = getArguments().getString(ARG_USE_RANGE);
            ArrayList<GoodsData> scopeList = (ArrayList<GoodsData>) getArguments().getSerializable(ARG_CARD_SCOPE);
            selectedScopes = new ArrayList<>();
            if (scopeList != null && !scopeList.isEmpty()) {
                selectedScopes.addAll(scopeList);
            } else {
                selectedScopes.clear();
            }

            setEditMode(editMode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_scope;
    }

    /**
     * Shows the empty placeholder before any data arrives, then builds both grids; the fetch's
     * onFinish later swaps the placeholder for content when services exist.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        showEmptyState();
        initRecyclers();
    }

    /**
     * Both grids use 4 columns on tablets and 3 on phones, with 4dp spacing and 4dp side padding.
     * scopeAdapter (mode 1) draws selectedScopes; goodsAdapter (mode 3) draws goodsList, which
     * starts empty until the fetch fills it.
     */
    private void initRecyclers() {
        scopeAdapter = new GoodsAdapter(selectedScopes);
        scopeAdapter.setMode(1);
        scopeAdapter.setHideAction(false);
        if (DeviceUtils.isTablet(context)) {
            mScopeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            mScopeRecycler.addItemDecoration(new GridSpacingItemDecoration(4, SmartUtil.dp2px(4.0F), false));
        } else {
            mScopeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            mScopeRecycler.addItemDecoration(new GridSpacingItemDecoration(3, SmartUtil.dp2px(4.0F), false));
        }
        mScopeRecycler.setAdapter(scopeAdapter);
        mScopeRecycler.setPadding(SmartUtil.dp2px(4.0F), 0, SmartUtil.dp2px(4.0F), 0);

        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(goodsList);
        goodsAdapter.setMode(3);
        goodsAdapter.setHideAction(false);
        if (DeviceUtils.isTablet(context)) {
            mGoodsRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            mGoodsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, SmartUtil.dp2px(4.0F), false));
        } else {
            mGoodsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            mGoodsRecycler.addItemDecoration(new GridSpacingItemDecoration(3, SmartUtil.dp2px(4.0F), false));
        }
        mGoodsRecycler.setAdapter(goodsAdapter);
        mGoodsRecycler.setPadding(SmartUtil.dp2px(4.0F), 0, SmartUtil.dp2px(4.0F), 0);
    }

    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.message_placeholder_ic);
        mLoadingLayout.setEmptyText("暂无服务类型");
    }

    /**
     * goodsAdapter has to exist by now, since it is created in initRecyclers. Each tap on a
     * service re-evaluates the all-select icon.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        goodsAdapter.setSelectListener(new GoodsAdapter.SelectListener() {
            @Override
            public void onGoodsSelected(GoodsData goods) {
                refreshAllSelectIcon();
            }
        });
    }

    /**
     * The title menu text is hidden when the stored user type is "0" and shown for any other
     * value.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            if ("0".equals(UserPrefs.getUserType(context))) {
                mTitleView.setShowMenuText(View.GONE);
            } else {
                mTitleView.setShowMenuText(View.VISIBLE);
            }
        }
    }

    /**
     * Loading here only starts the service fetch.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        onDataReady();
    }

    /**
     * Fetches the shop's services with the stored account id, token and shop id, bypassing the
     * cache. On success the list is replaced and the saved scopes are marked. onFinish runs after
     * success or failure, refreshes the grid and, if unbinder is set, shows the list with the
     * finish button, or for an empty list the placeholder with the add button.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<AppResponse<ArrayList<GoodsData>>> response) {
                        goodsList.clear();
                        goodsList.addAll(response.body().getData());

                        markSelectedGoods();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        goodsAdapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }

                        if (!goodsList.isEmpty()) {
                            mLoadingLayout.showContent();
                            mTvFinish.setVisibility(View.VISIBLE);
                            mTvAdd.setVisibility(View.GONE);
                        } else {
                            mLoadingLayout.showEmpty();
                            mTvFinish.setVisibility(View.GONE);
                            mTvAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Ticks each fetched service whose id equals a saved scope id and registers it in the
     * adapter's selection, then refreshes the icon. Example: saved ids "3" and "7" against
     * services with ids 1 to 7 tick two entries, so the icon shows not-all-selected.
     */
    private void markSelectedGoods() {
        if (selectedScopes != null && !selectedScopes.isEmpty()) {
            for (GoodsData scope : selectedScopes) {
                String scopeId = scope.getId();
                for (GoodsData goods : goodsList) {
                    if (scopeId.equals(goods.getId())) {
                        goods.setSelected(true);
                        goodsAdapter.addSelectedGoods(goods);
                    }
                }
            }
        }

        refreshAllSelectIcon();
    }

    /**
     * Scans goodsList until the first unselected entry: all selected yields true, one unselected
     * yields false. An empty list skips the loop and keeps the previous value. The icon is only
     * touched while unbinder is set.
     */
    private void refreshAllSelectIcon() {
        for (GoodsData goods : goodsList) {
            if (goods.isSelected()) {
                allSelected = true;
            } else {
                allSelected = false;
                break;
            }
        }
        if (unbinder != null) {
            if (allSelected) {
                mIvAllSelect.setBackgroundResource(R.drawable.select_success_ic);
            } else {
                mIvAllSelect.setBackgroundResource(R.drawable.shape_fff5f7f9);
            }
        }
    }

    /**
     * Each tap on the title menu flips between the saved-scope view and the picking view.
     */
    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        setEditMode(!editMode);
    }

    /**
     * While unbinder is null nothing changes, not even the stored mode. In the saved-scope view a
     * range of "0" or no saved scopes shows the unlimited text in place of the grid. The picking
     * view hides both and shows the list and bottom bar.
     */
    private void setEditMode(boolean editMode) {
        if (unbinder == null) {
            return;
        }
        this.editMode = editMode;
        if (editMode) {
            if (mTitleView != null) {
                mTitleView.setMenuText("编辑");
            }

            if ("0".equals(useRange) || selectedScopes.isEmpty()) {
                mTvUnlimitedScope.setVisibility(View.VISIBLE);
                mScopeRecycler.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.GONE);
            } else {
                mTvUnlimitedScope.setVisibility(View.GONE);
                mScopeRecycler.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.GONE);
            }
        } else {
            if (mTitleView != null) {
                mTitleView.setMenuText("取消");
            }
            mTvUnlimitedScope.setVisibility(View.GONE);
            mScopeRecycler.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on back whether or not anything was saved, so the caller gets selectedScopes as it
     * stands, under key "cardScopeList" with RESULT_OK. Returns true.
     */
    @Override
    protected boolean isBackHandled() {
        Intent intent = new Intent();
        intent.putExtra("cardScopeList", selectedScopes);
        returnResult(Activity.RESULT_OK, intent);
        return true;
    }

    /**
     * Clicks are routed here by the binding class. Fast repeated clicks on the same view id are
     * dropped by ClickUtils.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_all_select:
                // Toggling rebuilds the adapter's selection from scratch: every entry when turning
                // on, none when turning off, with each entry's flag set to match.
                allSelected = !allSelected;
                goodsAdapter.getSelectedGoods().clear();
                for (GoodsData goods : goodsList) {
                    goods.setSelected(allSelected);
                    if (allSelected) {
                        goodsAdapter.getSelectedGoods().add(goods);
                    }
                }
                goodsAdapter.notifyDataSetChanged();
                if (allSelected) {
                    mIvAllSelect.setBackgroundResource(R.drawable.select_success_ic);
                } else {
                    mIvAllSelect.setBackgroundResource(R.drawable.shape_fff5f7f9);
                }
                break;
            case R.id.tv_finish:
                // Joins the selected ids with commas in adapter selection order, e.g. ids 4, 9 and
                // 12 give "4,9,12". With nothing selected the string is empty and "0" is sent
                // instead.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < goodsAdapter.getSelectedGoods().size(); i++) {
                    ArrayList<GoodsData> scopes = goodsAdapter.getSelectedGoods();
                    if(i == 0){
                        sb.append(scopes.get(i).getId());
                    }else {
                       sb.append(",").append(scopes.get(i).getId());
                    }
                }
                String scopeIds = sb.toString();

                saveScope(TextUtils.isEmpty(scopeIds)?"0":scopeIds);
                break;
            case R.id.tv_add:
                // Opens the add-service screen as a fragment in center_container on tablets, or as
                // an activity on phones.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.center_container,
                            AddGoodsFragment.newInstance(1), true);
                } else {
                    AddGoodsActivity.start(context, 1);
                }
                break;
        }
    }

    /**
     * Posts the card id and the id string, showing a progress dialog meanwhile. On success
     * selectedScopes takes over the adapter's current selection, the scope grid is refreshed and
     * the mode flips back. Failures go to handleResponseError without changing local state.
     */
    private void saveScope(final String scopeIds) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/card/editCardService"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("cardId", cardId)
                .params("serviceIds", scopeIds)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在修改...") {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<AppResponse<SimpleResponse>> response) {
                        selectedScopes.clear();
                        selectedScopes.addAll(goodsAdapter.getSelectedGoods());
                        // The saved range decides what view mode shows ("0" = unlimited).
                        useRange = scopeIds;
                        scopeAdapter.notifyDataSetChanged();
                        setEditMode(!editMode);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }
}
