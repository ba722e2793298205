/*
 * Shows a shop's members in a list where several can be checked and handed back to the caller,
 * with a side drawer for sorting and for narrowing by birthday or card type. initData reads a mode
 * and a comma-separated list of preselected ids from the arguments, initListeners builds both
 * lists and loads card types, and onVisible or pull-to-refresh loads members through onDataReady.
 * Loaded members pass through addMembers, which keeps or orders them by account state and checks
 * preselected ids; check states the user already set are then restored by id. Drawer choices wait
 * in sortOption and birthdayFilter and reach the adapter only when the finish button is clicked,
 * while the confirm button returns the checked members in an Intent.
 */
package com.zenroza.centurion.fragment.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CardTypeFilterAdapter;
import com.zenroza.centurion.adapter.MultipleSelectMemberAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.CustomDrawerLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MultipleSelectMemberFragment extends BaseFragment {

    LinearLayout mLayoutAllSelect;
    ImageView mIvAllSelect;
    TextView mTvConsumptionFrequencyHighToLow;
    TextView mTvConsumptionFrequencyLowToHigh;
    TextView mTvStoredValueHighToLow;
    TextView mTvStoredValueLowToHigh;
    TextView mTvConsumptionQuotaHighToLow;
    TextView mTvConsumptionQuotaLowToHigh;
    TextView mTvTodayBirthday;
    TextView mTvTomorrowBirthday;
    TextView mTvFinish;
    TextView mTvConfirm;
    RecyclerView mMemberCardRecycler;
    TextView mTvVisitTimeFarToNear;
    TextView mTvVisitTimeNearToFar;
    LinearLayout mLayoutRight;
    SmartRefreshLayout mRefreshLayout;
    LoadingLayout mLoadingLayout;
    ClearEditText mEtSearch;
    RecyclerView mRecyclerView;
    CustomDrawerLayout mDrawerLayout;
    LinearLayout mLayoutFilter;
    LinearLayout mLayoutSearch;

    /**
     * Mirrors whether every member is checked; updateSelectAllState recomputes it, the select-all
     * row flips it, and it decides which icon mIvAllSelect shows.
     */
    private boolean allSelected;//全选
    // 存放会员数据
    private ArrayList<MemberData> memberList;
    private MultipleSelectMemberAdapter memberAdapter;
    // 存放会员卡数据
    private ArrayList<CardData> cardList;
    // 过滤单个会员卡的适配器
    private CardTypeFilterAdapter cardTypeAdapter;

    // 传递进来的搜索类型
    private int filterMode = 0;
    /*排序方式 0:默认排序
    1:消费频次 从高到低 2:消费频次 从低到高 3:储值余额 从高到低 4:储值余额 从低到高
    5:消费额度 从高到低 6:消费额度 从低到高 7:最近到访时间 从远到近 8:最近到访时间 从近到远 */
    private int sortOption = 0;
    // 排序时上一次的选项,方便切换时置空背景
    private int lastSortOption = 0;
    /**
     * Text colors for the drawer chips: cl_ab for unselected ones, colorPrimary for the selected
     * one.
     */
    int cl_ab;
    int colorPrimary;
    // 筛选指定生日会员/卡种的状态参数
    private String birthdayFilter = "";
    private String todayDate;
    private String tomorrowDate;
    /**
     * Stays null when the memberIds argument is missing or empty, which addMembers treats as
     * nothing preselected.
     */
    private String[] preselectedIds;//用户包中已选UserIds


    /**
     * 获取会员卡列表
     */
    private void loadCardList() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // FIRST_CACHE_THEN_REQUEST delivers a cached response first, if there is one, and the
        // network response after it, so onSuccess can run twice for one call.
        PostRequest request = OkGo.post(ApiUrl.withBaseUrl("/auth/biz/card/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new TypedCallback<AppResponse<ArrayList<CardData>>>() {
            @Override
            public void onCacheSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                super.onCacheSuccess(response);
                // Cached data takes the same path as fresh data, so the card grid fills before the
                // network answers.
                onSuccess(response);
            }

            @Override
            public void onError(Response<AppResponse<ArrayList<CardData>>> response) {
                super.onError(response);
                handleResponseError(response, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whether the request succeeded or failed, so the grid always redraws with
                // whatever cardList holds at the end.
                cardTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                // Clearing first makes the cache-then-network pair replace the list instead of
                // doubling it; selection flags on the old CardData objects are dropped along with
                // them.
                cardList.clear();
                cardList.addAll(response.body().getData());

            }
        });
    }

    /**
     * 展示空布局
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.ic_no_note);
        mLoadingLayout.setEmptyText("暂无会员");

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerViews() {
        memberList = new ArrayList<>();
        memberAdapter = new MultipleSelectMemberAdapter(memberList);
        memberAdapter.setMultiSelect(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        // Draws a 1dp line in colorDividerLine between member rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.colorDividerLine));
        mRecyclerView.addItemDecoration(divider);
        // 会员卡列表
        cardList = new ArrayList<>();
        cardTypeAdapter = new CardTypeFilterAdapter(cardList);
        // Three-column card grid with scrolling turned off in both directions, so it does not
        // scroll inside the drawer.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mMemberCardRecycler.setLayoutManager(gridLayoutManager);
        mMemberCardRecycler.setAdapter(cardTypeAdapter);
        mMemberCardRecycler.addItemDecoration(new GridSpacingItemDecoration(3, SmartUtil.dp2px(6.0F), false));

    }


    private void configRefresh() {
        // Load-more is off because the member request sends no paging parameters and returns the
        // whole list at once.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void toggleFilterDrawer() {
        if (mDrawerLayout.isDrawerOpen(mLayoutFilter)) {
            mDrawerLayout.closeDrawer(mLayoutFilter);
        } else {
            mDrawerLayout.openDrawer(mLayoutFilter);
        }
    }

    /**
     * 更新全选选择框状态
     */
    private void updateSelectAllState() {
        // The flag ends true only if every member is checked; the first unchecked one sets false
        // and stops. With an empty memberList the loop never runs and allSelected keeps its
        // previous value.
        for (MemberData memberData : memberList) {
            if (!memberData.isCheck()) {
                allSelected = false;
                break;
            }
            allSelected = true;
        }
        // Views are touched only while unbinder is non-null, since this also runs from network
        // callbacks that can arrive after the view is gone.
        if (unbinder != null) {
            if (allSelected) {
                mIvAllSelect.setBackgroundResource(R.drawable.ic_select);
            } else {
                mIvAllSelect.setBackgroundResource(R.drawable.ic_de_select);
            }
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh refetches the full member list; onFinish of that request ends
                // the refresh animation.
                onDataReady();
            }
        });

        memberAdapter.setOnCheckListener(new MultipleSelectMemberAdapter.OnCheckListener() {
            @Override
            public void onCheck(MemberData member) {
                // Every single check change recomputes the select-all icon, so unchecking one
                // member clears it and checking the last one sets it.
                updateSelectAllState();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed keyword goes to the same adapter filter that the finish button later
                // feeds with birthdayFilter.
                String keyword = charSequence.toString().trim();
                memberAdapter.getFilter().filter(keyword);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        cardTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click that ClickUtils.isFastClick flags for this position is ignored.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // 点击会员卡列表，互斥取消生日查看
                selectBirthdayFilter(0);
                // Toggles one card: clicking the selected card clears it and the filter, and
                // clicking another deselects all cards first, so at most one is selected and
                // birthdayFilter holds its card name.
                if (cardList.get(position).isSelected()) {
                    cardList.get(position).setSelected(false);
                    birthdayFilter = "";
                } else {
                    for (CardData cardData :
                            cardList) {
                        cardData.setSelected(false);
                    }
                    cardList.get(position).setSelected(true);
                    birthdayFilter = cardList.get(position).getCardName();
                }
                cardTypeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Locked closed so the user cannot swipe the filter drawer open; toggleFilterDrawer is the
        // only place it opens or closes.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        configRefresh();
        // Must run before loadCardList and before any listener setup that uses memberAdapter,
        // cardList or cardTypeAdapter, because it creates them.
        initRecyclerViews();
        showEmptyState();
        long currentTimeMillis = System.currentTimeMillis();
        // Today's date is formatted with BIRTHDAY_PATTERN so selectBirthdayFilter can store it
        // directly as the filter string.
        todayDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(currentTimeMillis));
        Calendar instance = Calendar.getInstance();
        // Calendar.add carries over into month and year, so on the last day of a year this yields
        // the first day of the next.
        instance.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(instance.getTimeInMillis()));
        // Called after initRecyclerViews because its callbacks write to cardList and notify
        // cardTypeAdapter.
        loadCardList();
    }

    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id are dropped before any case runs.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_all_select:
                // Flips the shared flag and writes it onto every member in memberList, then
                // redraws the list and the icon to match.
                allSelected = !allSelected;
                for (MemberData memberData :
                        memberList) {
                    memberData.setCheck(allSelected);
                }
                memberAdapter.notifyDataSetChanged();
                if (allSelected) {
                    mIvAllSelect.setBackgroundResource(R.drawable.ic_select);
                } else {
                    mIvAllSelect.setBackgroundResource(R.drawable.ic_de_select);
                }
                break;
            // Each sort button sets its code from the sortOption table and lets highlightSortTab
            // decide whether it stays chosen; clicking the same button twice returns to 0.
            case R.id.tv_consumption_frequency_high_to_low:
                sortOption = 1;
                highlightSortTab(mTvConsumptionFrequencyHighToLow);
                break;
            case R.id.tv_consumption_frequency_low_to_high:
                sortOption = 2;
                highlightSortTab(mTvConsumptionFrequencyLowToHigh);
                break;
            case R.id.tv_stored_value_high_to_low:
                sortOption = 3;
                highlightSortTab(mTvStoredValueHighToLow);
                break;
            case R.id.tv_stored_value_low_to_high:
                sortOption = 4;
                highlightSortTab(mTvStoredValueLowToHigh);
                break;
            case R.id.tv_consumption_quota_high_to_low:
                sortOption = 5;
                highlightSortTab(mTvConsumptionQuotaHighToLow);
                break;
            case R.id.tv_consumption_quota_low_to_high:
                sortOption = 6;
                highlightSortTab(mTvConsumptionQuotaLowToHigh);
                break;
            case R.id.tv_visit_time_far_to_near:
                sortOption = 7;
                highlightSortTab(mTvVisitTimeFarToNear);
                break;
            case R.id.tv_visit_time_near_to_far:
                sortOption = 8;
                highlightSortTab(mTvVisitTimeNearToFar);
                break;
            case R.id.tv_today_birthday: // 今日生日
                selectBirthdayFilter(1);
                break;
            case R.id.tv_tomorrow_birthday: // 明日生日
                selectBirthdayFilter(2);
                break;
            case R.id.tv_finish: // 过滤确认按钮
                // 设置排序
                memberAdapter.setSortType(sortOption);
                memberAdapter.getFilter().filter(birthdayFilter);
                toggleFilterDrawer();
                break;

            case R.id.tv_confirm:
                Intent intent = new Intent();
                // Checked members are returned under the extra key "memberList".
                intent.putExtra("memberList", memberAdapter.getCheckedMembers());
                // -1 is the value of Activity.RESULT_OK.
                returnResult(-1, intent); //返回参数给Fragment
                break;
            default:
                break;
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Members are fetched again each time the fragment becomes visible, not only once.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        PostRequest request = OkGo.post(ApiUrl.withBaseUrl("/auth/biz/user/userList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {
            @Override
            public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                // Cached members go through onSuccess too, so with a cache the list is rebuilt
                // twice, and the check-state carry-over below keeps the user's checks between the
                // two rebuilds.
                onSuccess(response);
            }

            @Override
            public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                super.onError(response);
                handleResponseError(response, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                memberAdapter.notifyDataSetChanged();
                // The adapter is notified first; view updates are skipped once unbinder is null.
                if (unbinder == null) {
                    return;
                }
                if (!memberList.isEmpty()) { // 不是空布局的状态，取消空布局
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                // Records each shown member's check state by id before the list is rebuilt.
                HashMap<String, Boolean> previousChecks = new HashMap<>();
                for (MemberData memberData : memberList) {
                    previousChecks.put(memberData.getId(), memberData.isCheck());
                }
                memberList.clear();
                // addMembers applies preselected ids first, then the saved states override them,
                // so a preselected member the user unchecked stays unchecked after a refresh;
                // members new to this response keep only the preselection.
                addMembers(response.body().getData());
                // Members already shown keep the check state the user gave them.
                for (MemberData memberData : memberList) {
                    Boolean checked = previousChecks.get(memberData.getId());
                    if (checked != null) {
                        memberData.setCheck(checked);
                    }
                }
                // Runs again because the restore loop can change checks after addMembers' own
                // call.
                updateSelectAllState();

            }
        });
    }

    /**
     * Resets all eight sort tabs to the plain style, then highlights the clicked one only when its
     * code differs from the last choice. Example: from 0, clicking stored value high to low (3)
     * highlights it and sets lastSortOption to 3; clicking it again finds 3 == 3, resets both to 0
     * and leaves no tab highlighted.
     */
    private void highlightSortTab(TextView view) {
        mTvConsumptionFrequencyHighToLow.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvConsumptionFrequencyHighToLow.setTextColor(cl_ab);
        mTvConsumptionFrequencyLowToHigh.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvConsumptionFrequencyLowToHigh.setTextColor(cl_ab);
        mTvStoredValueHighToLow.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvStoredValueHighToLow.setTextColor(cl_ab);
        mTvStoredValueLowToHigh.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvStoredValueLowToHigh.setTextColor(cl_ab);
        mTvConsumptionQuotaHighToLow.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvConsumptionQuotaHighToLow.setTextColor(cl_ab);
        mTvConsumptionQuotaLowToHigh.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvConsumptionQuotaLowToHigh.setTextColor(cl_ab);
        mTvVisitTimeFarToNear.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvVisitTimeFarToNear.setTextColor(cl_ab);
        mTvVisitTimeNearToFar.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvVisitTimeNearToFar.setTextColor(cl_ab);
        if (sortOption != lastSortOption) {
            view.setBackgroundResource(R.drawable.shape_corner5_blue_trans_stroke1_blue);
            view.setTextColor(colorPrimary);
            lastSortOption = sortOption;
        } else {
            sortOption = 0;
            lastSortOption = 0;
        }
    }

    /**
     * memberIds is a comma-separated id string split in initData; index becomes filterMode.
     */
    public static MultipleSelectMemberFragment newInstance(String memberIds, int index) {
        MultipleSelectMemberFragment fragment = new MultipleSelectMemberFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("memberIds", memberIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            filterMode = getArguments().getInt("index");
            String memberIds = getArguments().getString("memberIds");
            // Example: "3,7" becomes {"3", "7"}; an empty or missing string leaves preselectedIds
            // null.
            if (!TextUtils.isEmpty(memberIds)) {
                preselectedIds = memberIds.split(",");
            }
        }
    }

    /**
     * 向列表数据加入新数据
     *
     * @param addList 待添加的实际数据
     */
    private void addMembers(ArrayList<MemberData> addList) {
        // Appends to memberList without clearing it; onDataReady clears it first.
        switch (filterMode) {
            case 0://仅已开通账号的会员
                for (MemberData data : addList) {
                    if ("1".equals(data.getHasAccount())) {
                        memberList.add(data);
                    }
                }
                break;
            case 1://未开通账号的会员置顶
                for (MemberData data : addList) {
                    if ("0".equals(data.getHasAccount())) {
                        // Each member without an account is inserted at index 0, so those members
                        // end up in reverse order. Example: A(0), B(1), C(0) yields C, A, B.
                        memberList.add(0, data);
                    } else {
                        memberList.add(data);
                    }
                }
                break;
            case 2://全部
                memberList.addAll(addList);
                break;
        }
        //设置已选中
        if (preselectedIds != null && preselectedIds.length > 0) {
            for (MemberData memberData : memberList) {
                String userId = memberData.getId();
                for (String memberId : preselectedIds) {
                    if (userId.equals(memberId)) {
                        memberData.setCheck(true);
                    }
                }
            }
        }
        updateSelectAllState();
    }

    /**
     * 选择生日查看哪一天的会员
     *
     * @param type 0:清除 1:今日生日 2:明日生日
     */
    private void selectBirthdayFilter(int type) {
        // Both birthday chips go back to the plain style first, so at most one is highlighted
        // afterwards.
        mTvTodayBirthday.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvTodayBirthday.setTextColor(cl_ab);
        mTvTomorrowBirthday.setBackgroundResource(R.drawable.shape_corner5_white_stroke1_gray);
        mTvTomorrowBirthday.setTextColor(cl_ab);
        // Type 0 clears only the birthday side and leaves card selection alone, because the card
        // click handler sets the card state right after calling this.
        if (type == 0) {
            birthdayFilter = "";
            return;
        }
        // A second click on the active day clears it. Example: with birthdayFilter equal to
        // todayDate, type 1 fails the first test, type is not 2, so the last branch empties the
        // filter and neither chip stays highlighted.
        if (type == 1 && !birthdayFilter.equals(todayDate)) {
            mTvTodayBirthday.setBackgroundResource(R.drawable.shape_corner5_blue_trans_stroke1_blue);
            mTvTodayBirthday.setTextColor(colorPrimary);
            birthdayFilter = todayDate;
        } else if (type == 2 && !birthdayFilter.equals(tomorrowDate)) {
            mTvTomorrowBirthday.setBackgroundResource(R.drawable.shape_corner5_blue_trans_stroke1_blue);
            mTvTomorrowBirthday.setTextColor(colorPrimary);
            birthdayFilter = tomorrowDate;
        } else {
            birthdayFilter = "";
        }
        // A birthday choice deselects every card, keeping the birthday and card filters exclusive.
        for (CardData cardData :
                cardList) {
            cardData.setSelected(false);
        }
        cardTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        // The title's right button is the user's way to open the drawer, since swiping is locked.
        toggleFilterDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_member;
    }
}
