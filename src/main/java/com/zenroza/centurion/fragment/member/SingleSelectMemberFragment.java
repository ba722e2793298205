/*
 * Lets the user pick one shop member from a server-fetched list and hands that member back to the
 * caller. Member and card-type lists are posted with the stored account id, token and shop id, and
 * each loads cache first and then network. A search box narrows the list as the user types. A
 * locked side drawer holds single-choice card-type and birthday filters plus eight sort options,
 * which are only applied to the member adapter when Finish is tapped. The chosen member goes back
 * through returnResult, and an optional expiry check on the member's end time comes first.
 */
package com.zenroza.centurion.fragment.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CardTypeFilterAdapter;
import com.zenroza.centurion.adapter.SingleSelectMemberAdapter;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.CustomDrawerLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * initListeners builds the adapters and loads the cards, and initTitleListener wires the click,
 * refresh and search listeners to those adapters. onVisible and pull-to-refresh both reload the
 * members through onDataReady.
 */
public class SingleSelectMemberFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    ClearEditText mEtSearch;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLayoutSearch;
    CustomDrawerLayout mDrawerLayout;
    TextView mTvConsumptionFrequencyLowToHigh;
    TextView mTvStoredValueHighToLow;
    TextView mTvConsumptionQuotaHighToLow;
    TextView mTvStoredValueLowToHigh;
    TextView mTvConsumptionQuotaLowToHigh;
    TextView mTvVisitTimeNearToFar;
    TextView mTvVisitTimeFarToNear;
    TextView mTvConsumptionFrequencyHighToLow;
    LinearLayout mLayoutRight;
    TextView mTvFinish;
    TextView mTvTodayBirthday;
    TextView mTvTomorrowBirthday;
    LinearLayout mLayoutFilter;
    RecyclerView mMemberCardRecycler;

    private ArrayList<MemberData> memberList;
    private SingleSelectMemberAdapter memberAdapter;

    private ArrayList<CardData> cardList;
    private CardTypeFilterAdapter cardTypeAdapter;

    /**
     * Shared by the card-type and birthday filters: it holds either the selected card name or a
     * formatted birthday date, and is empty when neither is chosen. Only one of them can be active
     * at a time.
     */
    private String selectedCardName = "";
    /**
     * Pending sort code from 0 to 8, where 0 means no sort. It is set by the drawer buttons and
     * only reaches the adapter when Finish is tapped.
     */
    private int sortType = 0;
    /**
     * Last highlighted sort code, which selectSortOption uses to tell a repeat tap on the same
     * button apart from a new choice.
     */
    private int lastSortType = 0;

    private boolean isShowTitle;
    /**
     * List mode used by addMembers. It stays 2 (all members) only when no arguments were supplied,
     * because initData otherwise overwrites it.
     */
    private int index = 2;
    /**
     * When true, returnResult on tablets delivers the result without popping any back stack. The
     * three-argument newInstance leaves it false.
     */
    private boolean doNotPopStackBack = false;
    private boolean verifyIfCardHasExpired = false;

    int colorPrimary;
    int cl_ab;

    /**
     * Set once in initListeners with the birthday pattern. A fragment left open past midnight
     * keeps the old dates.
     */
    private String todayDate;
    private String tomorrowDate;

    /**
     * Fills cardList for the drawer grid. With FIRST_CACHE_THEN_REQUEST, onSuccess can run twice
     * (cached copy, then network), so it clears before adding to avoid duplicates.
     */
    private void loadCards() {
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<CardData>>>post(ApiUrl.withBaseUrl("/auth/biz/card/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<CardData>>>() {
                    // The cached response goes through the same path as a network one, so the grid
                    // shows stale cards until the request returns.
                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CardData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    // Runs after success or error, so the grid is redrawn either way.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        cardTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                        cardList.clear();
                        cardList.addAll(response.body().getData());
                    }
                });
    }

    /**
     * Starting state before any member response arrives: the empty view with its image and text.
     */
    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_client);
        mLoadingLayout.setEmptyText("暂无会员");
    }

    /**
     * Must run before initTitleListener, which attaches listeners to memberAdapter and
     * cardTypeAdapter. Both adapters wrap the list fields directly, so later clear and add calls
     * on those lists show after notifyDataSetChanged.
     */
    private void initRecyclerViews() {
        memberList = new ArrayList<>();
        memberAdapter = new SingleSelectMemberAdapter(memberList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1),
                getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);

        cardList = new ArrayList<>();
        cardTypeAdapter = new CardTypeFilterAdapter(cardList);
        // Three-column card grid with both scroll directions disabled, so it never scrolls on its
        // own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mMemberCardRecycler.setLayoutManager(gridLayoutManager);
        mMemberCardRecycler.setAdapter(cardTypeAdapter);
        // Six dp of spacing between grid cells; false leaves the outer edges without spacing.
        mMemberCardRecycler.addItemDecoration(new GridSpacingItemDecoration(3, SmartUtil.dp2px(6), false));
    }

    /**
     * Pull-to-refresh only; paging is off because every member arrives in one response.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * The drawer is locked closed, so this toggle is the only way it opens or closes. It is called
     * from the title's right button and from Finish.
     */
    private void toggleFilterDrawer() {
        if (mDrawerLayout.isDrawerOpen(mLayoutFilter)) {
            mDrawerLayout.closeDrawer(mLayoutFilter);
        } else {
            mDrawerLayout.openDrawer(mLayoutFilter);
        }
    }

    /**
     * Relies on memberAdapter and cardTypeAdapter already existing.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // A pull reloads the whole member list; onDataReady's onFinish stops the spinner.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });

        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores taps that ClickUtils, keyed by row position, judges too fast.
                if (ClickUtils.isFastClick(position)) return;

                MemberData memberData = memberAdapter.getData().get(position);

                // Without the expiry check, every tapped member is returned at once.
                if (!verifyIfCardHasExpired) {
                    Intent intent = new Intent();
                    intent.putExtra("memberData", memberData);
                    returnResult(Activity.RESULT_OK, intent);
                } else {

                    String finalDate = memberData.getEndTime();

                    // A member with no end time is treated as not expiring and returned directly.
                    if (TextUtils.isEmpty(finalDate)) {
                        Intent intent = new Intent();
                        intent.putExtra("memberData", memberData);
                        returnResult(Activity.RESULT_OK, intent);
                    } else {
                        // The end time is read as epoch milliseconds; a non-numeric value makes
                        // parseDouble throw NumberFormatException.
                        double endMillis = Double.parseDouble(finalDate);
                        double nowMillis = Double.parseDouble(String.valueOf(System.currentTimeMillis()));

                        // For non-negative doubles the raw bit patterns sort the same way as the
                        // values, so this is an end-time-at-or-before-now check. For example, an
                        // end time of 1000 against a current time in the trillions counts as
                        // expired and goes to the dialog.
                        if (Double.doubleToLongBits(endMillis) <= Double.doubleToLongBits(nowMillis)) {
                            showExpiredCardDialog(memberData);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("memberData", memberData);
                            returnResult(Activity.RESULT_OK, intent);
                        }

                    }
                }
            }
        });

        // Filtering runs on every keystroke with the trimmed text. It replaces any card or
        // birthday key previously passed to the same filter.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                memberAdapter.getFilter().filter(key);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A card tap clears the birthday choice and then acts as a single-choice toggle. Tapping
        // the selected card unselects it and empties the key; tapping another card unselects all
        // cards and stores the new card's name.
        cardTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position))
                    return;

                // Must come before the selection below: mode 0 empties selectedCardName, so
                // calling it afterwards would wipe the card name just stored.
                selectBirthdayFilter(0);

                if (cardList.get(position).isSelected()) {
                    cardList.get(position).setSelected(false);
                    selectedCardName = "";
                } else {
                    for (CardData cardData : cardList) {
                        cardData.setSelected(false);
                    }
                    cardList.get(position).setSelected(true);
                    selectedCardName = cardList.get(position).getCardName();
                }

                cardTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The title bar is shown or hidden from the isShowTitle argument. This is skipped when the
     * base class provides no title view.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            if (isShowTitle) {
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters: the adapters must exist before loadCards fills cardList and before any
     * listener uses them.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        // Locked closed so edge swipes cannot open the drawer; openDrawer and closeDrawer calls
        // still work.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        initRefreshLayout();
        initRecyclerViews();
        showEmptyView();

        todayDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        // Adding one DAY_OF_YEAR rolls over month and year ends, so Dec 31 gives Jan 1.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(calendar.getTimeInMillis()));

        loadCards();
    }

    /**
     * Handles the drawer's birthday, sort and Finish buttons, ignoring fast repeat taps on the
     * same view id. Sort buttons only record a pending choice.
     */
    public void onViewClicked(View view) {

        if (ClickUtils.isFastClick(view.getId()))
            return;

        switch (view.getId()) {
            case R.id.tv_today_birthday:
                selectBirthdayFilter(1);
                break;
            case R.id.tv_tomorrow_birthday:
                selectBirthdayFilter(2);
                break;
            // Applies the pending sort and then filters by selectedCardName. An empty key is
            // passed as is when no card or birthday is chosen, and the open drawer is closed.
            case R.id.tv_finish:
                memberAdapter.setSortType(sortType);
                memberAdapter.getFilter().filter(selectedCardName);
                toggleFilterDrawer();
                break;
            // Codes 1 to 8 map one-to-one to the eight sort buttons. Tapping the active button
            // again resets the code to 0 inside selectSortOption.
            case R.id.tv_consumption_frequency_high_to_low:
                sortType = 1;
                selectSortOption(mTvConsumptionFrequencyHighToLow);
                break;
            case R.id.tv_consumption_frequency_low_to_high:
                sortType = 2;
                selectSortOption(mTvConsumptionFrequencyLowToHigh);
                break;
            case R.id.tv_stored_value_high_to_low:
                sortType = 3;
                selectSortOption(mTvStoredValueHighToLow);
                break;
            case R.id.tv_stored_value_low_to_high:
                sortType = 4;
                selectSortOption(mTvStoredValueLowToHigh);
                break;
            case R.id.tv_consumption_quota_high_to_low:
                sortType = 5;
                selectSortOption(mTvConsumptionQuotaHighToLow);
                break;
            case R.id.tv_consumption_quota_low_to_high:
                sortType = 6;
                selectSortOption(mTvConsumptionQuotaLowToHigh);
                break;
            case R.id.tv_visit_time_far_to_near:
                sortType = 7;
                selectSortOption(mTvVisitTimeFarToNear);
                break;
            case R.id.tv_visit_time_near_to_far:
                sortType = 8;
                selectSortOption(mTvVisitTimeNearToFar);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_select_member;
    }

    /**
     * Reloads the members every time the fragment becomes visible, not only on first display.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    /**
     * Posts for the shop's members; onSuccess replaces memberList, filtered by the index mode in
     * addMembers. As with the cards, the cached and network responses can both arrive and each one
     * clears the list first.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {
                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    // The adapter is notified whether the request succeeded or failed, then
                    // loading, empty or content is chosen from whether memberList has any entries.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        memberAdapter.notifyDataSetChanged();
                        // Stops before touching views once the fragment's root view is gone, since
                        // callbacks can arrive after teardown.
                        if (rootView == null) return;
                        if (!memberList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // Clearing first keeps the second (network) delivery from appending to the
                        // cached one.
                        memberList.clear();
                        addMembers(response.body().getData());
                    }
                });
    }

    /**
     * When nested in a parent fragment, back pops the parent's child stack first, otherwise the
     * activity's stack. It reports the back press as handled even if both stacks were empty. A
     * top-level instance returns false and leaves back handling to the caller.
     */
    @Override
    protected boolean isBackHandled() {
        if (getParentFragment() != null) {
            FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
            if (fragmentManager.getBackStackEntryCount() != 0) {
                FragmentHelper.popBackStack(fragmentManager);
            } else if (getActivityFragmentManager().getBackStackEntryCount() != 0) {
                getActivityFragmentManager().popBackStack();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets all eight sort buttons to the normal look, then highlights the tapped one if it
     * differs from the last choice. For example, tapping sort 3 twice sets code 3 with the button
     * highlighted, then code 0 with none highlighted.
     */
    private void selectSortOption(TextView textView) {
        mTvConsumptionFrequencyHighToLow.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvConsumptionFrequencyHighToLow.setTextColor(cl_ab);

        mTvConsumptionFrequencyLowToHigh.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvConsumptionFrequencyLowToHigh.setTextColor(cl_ab);

        mTvStoredValueHighToLow.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvStoredValueHighToLow.setTextColor(cl_ab);

        mTvStoredValueLowToHigh.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvStoredValueLowToHigh.setTextColor(cl_ab);

        mTvConsumptionQuotaHighToLow.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvConsumptionQuotaHighToLow.setTextColor(cl_ab);

        mTvConsumptionQuotaLowToHigh.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvConsumptionQuotaLowToHigh.setTextColor(cl_ab);

        mTvVisitTimeFarToNear.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvVisitTimeFarToNear.setTextColor(cl_ab);

        mTvVisitTimeNearToFar.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvVisitTimeNearToFar.setTextColor(cl_ab);

        // Clicking the already selected option clears the sort
        if (sortType != lastSortType) {
            textView.setBackgroundResource(R.drawable.shape_filter_press);
            textView.setTextColor(colorPrimary);
            lastSortType = sortType;
        } else {
            // Resetting both codes to 0 means a third tap counts as a new choice and highlights
            // the button again.
            lastSortType = sortType = 0;
        }
    }

    /**
     * The position value becomes the addMembers list mode (0, 1 or 2).
     */
    public static SingleSelectMemberFragment newInstance(boolean isShowTitle, int position, boolean verifyIfCardHasExpired, boolean doNotPopStackBack) {

        SingleSelectMemberFragment fragment = new SingleSelectMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putInt("index", position);
        bundle.putBoolean("verifyIfCardHasExpired", verifyIfCardHasExpired);
        bundle.putBoolean("doNotPopStackBack", doNotPopStackBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the four-argument form but without doNotPopStackBack, which initData then reads as
     * false.
     */
    public static SingleSelectMemberFragment newInstance(boolean isShowTitle, int position, boolean verifyIfCardHasExpired) {

        SingleSelectMemberFragment fragment = new SingleSelectMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putInt("index", position);
        bundle.putBoolean("verifyIfCardHasExpired", verifyIfCardHasExpired);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments are read here, before views are built, so initViews and later steps see the final
     * flags.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            isShowTitle = getArguments().getBoolean("isShowTitle");
            // A bundle without this key yields 0, which keeps only members with an account.
            index = getArguments().getInt("index");
            doNotPopStackBack = getArguments().getBoolean("doNotPopStackBack");
            verifyIfCardHasExpired = getArguments().getBoolean("verifyIfCardHasExpired");
        }
    }

    /**
     * Fills in the dialog from getLoadingDialog with the expired-card text. Confirming still
     * returns the same member, and cancel returns nothing.
     */
    private void showExpiredCardDialog(final MemberData memberData) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("该用户会员卡已过期");
        dialog.setDetail("可以选择不使用会员卡为他开单");
        dialog.setCancelText("取消");
        dialog.setConfirmText("不使用会员卡");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("memberData", memberData);
                returnResult(Activity.RESULT_OK, intent);
            }
        });
    }

    /**
     * The first argument is used as the result code, not a request code.
     */
    @Override
    protected void returnResult(int requestCode, Intent data) {

        // On tablets the result goes to the target fragment; on phones the hosting activity is
        // given the result and finished.
        if (DeviceUtils.isTablet(context)) {
            if (getTarget() == null) return;
            // Unless told not to, the fragment removes itself by popping the parent's child stack
            // or else the activity's stack, before the result is delivered.
            if (!doNotPopStackBack) {
                if (getParentFragment() != null) {
                    if (getParentFragment().getChildFragmentManager().getBackStackEntryCount() != 0) {
                        getParentFragment().getChildFragmentManager().popBackStack();
                    } else if (getActivityFragmentManager().getBackStackEntryCount() != 0) {
                        getActivityFragmentManager().popBackStack();
                    }
                }
            }
            // Delivered with the request code the target was set up with, plus the chosen member
            // as the memberData extra.
            getTarget().onActivityResult(getRequestCode(), requestCode, data);
        } else {
            ((BaseActivity) context).setResult(requestCode, data);
            ((BaseActivity) context).finish();
        }
    }

    // index 0: only members with an account; 1: members without an account first; 2: all members
    private void addMembers(ArrayList<MemberData> members) {

        // Any index other than 0, 1 or 2 adds nothing, leaving the list empty.
        switch (index) {
            case 0:
                for (MemberData memberData : members) {
                    if ("1".equals(memberData.getHasAccount())) {
                        memberList.add(memberData);
                    }
                }
                break;
            case 1:
                for (MemberData memberData : members) {
                    // Each no-account member is inserted at the front, so those end up in reverse
                    // server order. For example, A(0), B(1), C(0) becomes C, A, B.
                    if ("0".equals(memberData.getHasAccount())) {
                        memberList.add(0, memberData);
                    } else {
                        memberList.add(memberData);
                    }
                }
                break;
            case 2:
                memberList.addAll(members);
                break;
        }
    }

    /**
     * Mode 0 only resets both birthday buttons and empties the key. Mode 1 selects today and mode
     * 2 selects tomorrow, and picking the date already in the key empties it instead.
     */
    private void selectBirthdayFilter(int modu) {
        mTvTodayBirthday.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvTodayBirthday.setTextColor(cl_ab);
        mTvTomorrowBirthday.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvTomorrowBirthday.setTextColor(cl_ab);

        if (modu == 0) {
            selectedCardName = "";
            return;
        }
        // Because the key is compared against the date string, a second tap on the same birthday
        // button toggles it off.
        if (modu == 1 && !selectedCardName.equals(todayDate)) {
            mTvTodayBirthday.setBackgroundResource(R.drawable.shape_filter_press);
            mTvTodayBirthday.setTextColor(colorPrimary);
            selectedCardName = todayDate;
        } else if (modu == 2 && !selectedCardName.equals(tomorrowDate)) {
            mTvTomorrowBirthday.setBackgroundResource(R.drawable.shape_filter_press);
            mTvTomorrowBirthday.setTextColor(colorPrimary);
            selectedCardName = tomorrowDate;
        } else {
            selectedCardName = "";
        }

        // Any birthday choice, including clearing it, unselects every card, since both filters
        // share one key.
        for (CardData cardData : cardList) {
            cardData.setSelected(false);
        }
        cardTypeAdapter.notifyDataSetChanged();
    }

    /**
     * The title's right button only opens or closes the filter drawer; nothing is applied until
     * Finish.
     */
    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        toggleFilterDrawer();
    }
}
