/*
 * Lets the user pick one of the shop's member cards and returns it to the caller. onDataReady
 * posts to /auth/biz/card/list each time the fragment becomes visible or is pulled to refresh.
 * onSuccess passes the list to filterCards, which refills cards, and onFinish refreshes the
 * adapter and switches the loading layout between content and empty. When filterCardFee is set,
 * only cards whose sell price and worth are both zero are kept, and a title menu image with an
 * explanatory bubble is shown. Tapping a card returns it under the extra "cardData" with
 * RESULT_OK.
 */
package com.zenroza.centurion.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kayroc.bubblepopup.BubblePopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.AddCardActivity;
import com.zenroza.centurion.adapter.CardNoShareAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择会员卡
 */
public class SelectedCardFragment extends BaseFragment {

    LoadingLayout mLoadingLayout;
    LinearLayout mLayoutBottom;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvAdd;

    /**
     * The same list object backs cardAdapter, so filterCards changes what the grid shows once
     * notifyDataSetChanged runs.
     */
    private ArrayList<CardData> cards;
    private CardNoShareAdapter cardAdapter;
    private BubblePopupWindow bubblePopup;
    private TextView popupText;
    /**
     * Read from arguments in initData; controls the filtering, the title menu image and whether
     * the bubble popup is created.
     */
    private boolean filterCardFee;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_card;
    }

    /**
     * filterCardFee is stored under the key initData reads back.
     */
    public static SelectedCardFragment newInstance(boolean filterCardFee) {

        Bundle args = new Bundle();
        args.putBoolean("filterCardFee", filterCardFee);
        SelectedCardFragment fragment = new SelectedCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            filterCardFee = getArguments().getBoolean("filterCardFee");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // When mTitleView is null the menu image setting is skipped.
        if (mTitleView != null) {
            if (filterCardFee) {
                mTitleView.setShowMenuImg(View.VISIBLE);
            } else {
                mTitleView.setShowMenuImg(View.GONE);
            }
        }
    }

    private void initEmptyView() {
        // The empty state shows until the first load finishes and onFinish picks content or empty.
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_card);
        mLoadingLayout.setEmptyText("暂无会员卡");
    }

    private void initRecyclerView() {
        cards = new ArrayList<>();
        cardAdapter = new CardNoShareAdapter(cards);
        // Two columns on tablets, one otherwise.
        if (DeviceUtils.isTablet(context)) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        }

        mRecyclerView.setAdapter(cardAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerView();
        initEmptyView();
        initBubblePopup();
        // The bottom area is hidden for user type "0" and shown for any other value.
        if ("0".equals(UserPrefs.getUserType(context))) {
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    private void initBubblePopup() {
        // The bubble and its text view are created only when filterCardFee is set, the same case
        // in which initViews shows the menu image that triggers onTitleRightClick.
        if (!filterCardFee) {
            return;
        }
        bubblePopup = new BubblePopupWindow(context);
        View bubbleView = View.inflate(context, R.layout.layout_popup_bubble, null);
        popupText = bubbleView.findViewById(R.id.tv_popup);
        bubblePopup.setBubbleView(bubbleView);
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
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeat taps are detected per adapter position.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                Intent intent = new Intent();
                // The card is put in as a Serializable extra, so it has to be read back as
                // Serializable under "cardData".
                intent.putExtra("cardData", (Serializable) cards.get(position));
                returnResult(Activity.RESULT_OK, intent);
            }
        });
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        popupText.setText("涉及卡费的会员卡暂时无法绑定到渠道二维码");
        // Both offsets come from the popup's measured width and the anchor's width; e.g. a 300px
        // popup on a 40px anchor gives an x offset of -260 and a last argument of 300 - 20 = 280.
        bubblePopup.setXOffset(-bubblePopup.getMeasuredWidth() + v.getWidth());
        bubblePopup.show(v, Gravity.BOTTOM, bubblePopup.getMeasuredWidth() - v.getWidth() / 2);
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add:
                // Tablets open AddCardFragment in fl_content; phones start AddCardActivity.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_content, AddCardFragment.newInstance(), true);
                } else {
                    AddCardActivity.start(context);
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads on each visibility change, so the list is fetched again on every return to this
        // screen.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        //查询会员卡
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        // No cache, so each call reaches the server with the account, token and shop from
        // UserPrefs.
        PostRequest<AppResponse<ArrayList<CardData>>> request = OkGo.<AppResponse<ArrayList<CardData>>>post(ApiUrl.withBaseUrl("/auth/biz/card/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new TypedCallback<AppResponse<ArrayList<CardData>>>() {
            @Override
            public void onError(Response<AppResponse<ArrayList<CardData>>> response) {
                super.onError(response);
                // Errors go to handleResponseError with true; onFinish still runs afterward.
                handleResponseError(response, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error. The adapter is notified before the unbinder check,
                // while the loading layout and refresh indicator are touched only while views are
                // bound.
                cardAdapter.notifyDataSetChanged();

                if (unbinder == null) {
                    return;
                }

                if (!cards.isEmpty()) {
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                // getData supplies the full list, and filterCards decides what reaches cards.
                ArrayList<CardData> arrayList = response.body().getData();

                filterCards(arrayList);
            }
        });
    }

    private void filterCards(ArrayList<CardData> cardDataArrayList) {
        // Clearing first makes each load replace the list instead of appending to it.
        cards.clear();

        if (filterCardFee) {
            for (CardData cardData : cardDataArrayList) {
                double sellPrice = Double.parseDouble(cardData.getSellPrice());
                double worth = Double.parseDouble(cardData.getWorth());
                // Compares bit patterns, so only +0.0 counts as zero, not -0.0 or NaN; e.g.
                // sellPrice "0" and worth "0" keep a card, while sellPrice "0" and worth "50" drop
                // it.
                if (Double.doubleToLongBits(sellPrice) == Double.doubleToLongBits(0.0d)
                        && Double.doubleToLongBits(worth) == Double.doubleToLongBits(0.0d)) {
                    cards.add(cardData);
                }
            }
        } else {
            // Without filterCardFee every returned card is kept.
            cards.addAll(cardDataArrayList);
        }
    }
}
