/*
 * Shows the shop's membership cards in a pull-to-refresh list and lets staff delete a card or give
 * one to a member. The card list endpoint fills cardList, which is handed to the adapter, so every
 * change is made to that list and then announced to the adapter. Giving a card runs in this order:
 * tapping share stores selectedPosition, a member picker returns with request code 1,
 * bindCardToMember asks for confirmation and then either sends at once or opens a fee screen with
 * request code 2, and sendCard posts the binding. Tablets open these screens as fragments in the
 * detail container, phones as activities.
 */
package com.zenroza.centurion.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.AddCardActivity;
import com.zenroza.centurion.activity.card.CardHolderActivity;
import com.zenroza.centurion.activity.member.SingleSelectedMemberActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.adapter.CardHaveShareAdapter;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.member.SingleSelectMemberFragment;
import com.zenroza.centurion.fragment.shop.PayCardFeeFragment;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.FragmentHelper;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class CardManageFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLayoutBottom;
    TextView mTvAdd;

    private CardHaveShareAdapter adapter;
    /**
     * The same list object is given to the adapter and is only cleared and refilled in place,
     * never replaced.
     */
    private ArrayList<CardData> cardList;
    /**
     * Index into cardList of the card whose share button was tapped; bindCardToMember, the
     * request-code-2 return and sendCard's success handler all read it, so it must be set before
     * the member picker opens.
     */
    private int selectedPosition;   // 点击的位置

    /**
     * Member confirmed in the bind dialog, kept so sendCard can still be called after the fee
     * screen returns with request code 2.
     */
    private String selectedMemberId;    // 传递的选中的会员ID


    /**
     * Placeholder shown before the first load completes; onFinish later switches between content
     * and this empty view.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(com.zenroza.centurion.R.drawable.loading_no_data);
        mLoadingLayout.setEmptyText("暂无会员卡");
    }

    private void initRecyclerView() {
        cardList = new ArrayList<>();
        adapter = new CardHaveShareAdapter(cardList);
        // Tablets get a two-column grid and phones a single column; both use GridLayoutManager, so
        // only the span count differs.
        if (DeviceUtils.isTablet(context)) {
            // 如果是平板，就两列
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            // 手机就一列
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        }
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh reloads the whole list; load-more stays off because the list request
        // sends no page parameters.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static CardManageFragment newInstance() {
        CardManageFragment fragment = new CardManageFragment();
        // Takes no arguments; login details are read from UserPrefs on each request.
        fragment.setArguments(null);
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled is handled, so a custom result code also proceeds.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // 选择会员返回
                    MemberData memberData = (MemberData) data.getSerializableExtra("memberData");
                    bindCardToMember(memberData);
                    break;
                case 2:
                    // 付完手续费
                    // 发送开卡请求
                    sendCard(cardList.get(selectedPosition).getId(), selectedMemberId);
                    break;
            }
        }
    }

    public void onViewClicked(View view) {
        // Rapid repeat taps on the same view id are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add:
                // 添加会员卡
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container_detail, AddCardFragment.newInstance(), true);
                } else {
                    AddCardActivity.start(context);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloading whenever the fragment becomes visible makes a card added on another screen
        // appear on return.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Credentials and shop are read from UserPrefs at call time instead of being held in
        // fields.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Tagging with this fragment lets OkGo cancel the request by tag, and with caching off
        // every load goes to the server.
        OkGo.<AppResponse<ArrayList<CardData>>>post(
                ApiUrl.withBaseUrl("/auth/biz/card/list"))
                .tag(this)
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
                        // OkGo calls onFinish after both success and error, so the adapter refresh
                        // and the view state are handled here once.
                        adapter.notifyDataSetChanged();
                        // A null unbinder means the views are already unbound, so the view calls
                        // below are skipped.
                        if (unbinder == null) {
                            return;
                        }
                        // The empty placeholder shows whenever cardList holds nothing, whether the
                        // server returned no cards or no load has succeeded yet.
                        if (!cardList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                        // Clearing and refilling in place replaces every old row; the adapter is
                        // notified in onFinish.
                        cardList.clear();
                        cardList.addAll(response.body().getData());
                    }
                });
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
        // Needs the adapter already built by initRecyclerView; the listener dispatches on which
        // child view of a row was tapped.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Here the debounce is keyed by row position rather than view id.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_share:
                        // 送卡
                        if (CardManageFragment.this.adapter.hasSwipedLayouts()) {
                            CardManageFragment.this.adapter.closeSwipedLayouts();
                            return;
                        }
                        // 跳转选择会员界面
                        selectedPosition = position;
                        if (DeviceUtils.isTablet(context)) {
                            // Both branches pass request code 1, the code onActivityResult treats
                            // as the member-picker return.
                            TargetFragment fragment = SingleSelectMemberFragment.newInstance(true, 0, false);
                            fragment.setTarget(CardManageFragment.this, 1);
                            FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.container_detail, false, true);
                        } else {
                            SingleSelectedMemberActivity.start(CardManageFragment.this, context, 1, true,
                                    0, false);
                        }
                        break;
                    case R.id.tv_edit:
                        // 删除
                        showDeleteConfirm(position);
                        break;
                    case R.id.ll_content:
                        // 拥有会员卡
                        if (CardManageFragment.this.adapter.hasSwipedLayouts()) {
                            CardManageFragment.this.adapter.closeSwipedLayouts();
                            return;
                        }
                        if (DeviceUtils.isTablet(context)) {
                            // Opens the card holder screen for the tapped card, passing its
                            // CardData.
                            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container_detail, CardHolderFragment.newInstance(
                                    CardManageFragment.this.cardList.get(position)), true);
                        } else {
                            CardHolderActivity.start(context, CardManageFragment.this.cardList.get(position));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerView();
        showEmptyState();
        // User type "0" hides the bottom bar; any other value, null included, shows it, since
        // "0".equals(null) is simply false.
        if ("0".equals(UserPrefs.getUserType(context))) {
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteConfirm(final int position) {
        PromptDialog pd = getLoadingDialog();
        pd.setDetail("确定删除该会员卡？");
        pd.setCancelText("取消");
        pd.setConfirmText("确定");
        // The confirm action captures position, so it deletes whichever row was tapped when the
        // dialog was set up.
        pd.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                deleteCard(position);
            }
        });
    }

    private void deleteCard(final int position) {
        // The id is read when the request starts; the row leaves cardList only after the server
        // confirms.
        String id = cardList.get(position).getId();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(
                ApiUrl.withBaseUrl("/auth/biz/card/delCard"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("cardId", id)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在删除...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (unbinder == null) {
                            return;
                        }
                        // If the deleted card was the last one, the view falls back to the empty
                        // placeholder.
                        if (!cardList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // After the row is removed, the later rows are rebound so their positions
                        // shift: with 5 cards, deleting index 2 leaves 4 and refreshes indices 2
                        // to 3, while deleting index 4 leaves size 4, equal to the position, so
                        // the range update is skipped.
                        cardList.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (position != cardList.size()) {
                            adapter.notifyItemRangeChanged(position,
                                    cardList.size() - position);
                        }
                    }
                });
    }

    private void bindCardToMember(final MemberData member) {
        PromptDialog pd = getLoadingDialog();
        pd.setMessage("绑定会员卡");
        // The confirmation text names both the selected card and the chosen member.
        pd.setDetail("确定将\"" + cardList.get(selectedPosition).getCardName() + "\"绑定给" + member.getName());
        pd.setCancelText("取消");
        pd.setConfirmText("绑定");
        pd.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // Prices arrive as strings; Double.parseDouble throws NumberFormatException on
                // text that is not a number.
                String sellPrice = cardList.get(selectedPosition).getSellPrice();
                String worth = cardList.get(selectedPosition).getWorth();
                // Stored now because the paid paths only come back later through request code 2.
                selectedMemberId = member.getId();
                // Comparing raw bit patterns with those of 0.0, which are 0, acts as a
                // greater-than-zero test: positive doubles have positive bit patterns, while
                // negatives and -0.0 have the sign bit set and compare lower. A sell price of
                // 12.50 opens the fee screen for 12.50.
                if (Double.doubleToLongBits(Double.parseDouble(sellPrice)) > Double.doubleToLongBits(0.00)) {
                    if (DeviceUtils.isTablet(context)) {
                        TargetFragment fragment = PayCardFeeFragment.newInstance(sellPrice);
                        fragment.setTarget(CardManageFragment.this, 2);
                        FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.container_detail, false, true);
                    } else {
                        PayCardFeeActivity.startForResult(CardManageFragment.this, context, 2, sellPrice);
                    }
                } else {
                    // With no sell price the card's worth decides: sell price 0 and worth 5 opens
                    // the fee screen for 5, while both 0 binds at once.
                    if (Double.doubleToLongBits(Double.parseDouble(worth)) > Double.doubleToLongBits(0.00)) {
                        // 需要付手续费
                        if (DeviceUtils.isTablet(context)) {
                            TargetFragment fragment = PayCardFeeFragment.newInstance(worth);
                            fragment.setTarget(CardManageFragment.this, 2);
                            FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.container_detail, false, true);
                        } else {
                            PayCardFeeActivity.startForResult(CardManageFragment.this, context, 2, worth);
                        }
                    } else {
                        // Nothing to pay, so the card is bound without a fee screen.
                        sendCard(cardList.get(selectedPosition).getId(), selectedMemberId);
                    }
                }
            }
        });
    }

    /**
     * Posts the binding of a card to a member; the success handler updates the row at
     * selectedPosition, so that index must still point at the same card.
     */
    private void sendCard(String cardId, String userId) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(
                ApiUrl.withBaseUrl("/auth/biz/user/sendCard"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", userId)
                .params("bizCardId", cardId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "绑定中...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(CardManageFragment.this.context, "绑定成功");
                        CardData cardData = cardList.get(selectedPosition);
                        // The usage count is kept as a string, so it is parsed, incremented and
                        // written back: "3" becomes "4"; a value that is not an integer throws
                        // NumberFormatException.
                        cardData.setHasUse(String.valueOf(Integer.parseInt(cardData.getHasUse()) + 1));
                        // Only the one changed row is redrawn.
                        adapter.notifyItemChanged(selectedPosition);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_individual_card;
    }

}
