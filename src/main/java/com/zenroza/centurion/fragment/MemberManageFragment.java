/*
 * Shows a shop's member list with pull-to-refresh, search, and a side drawer. In the drawer the
 * user can filter by card type or by today's or tomorrow's birthday, and can pick one of eight
 * sort orders. On start it wires both lists and the drawer, computes the two birthday date strings
 * and fetches the card types; members are fetched when lazyLoad or a pull-to-refresh calls
 * onDataReady. Both requests send the stored account id, token and shop id, deliver any cached
 * copy before the network result, and refill lists that the adapters hold by reference. Drawer
 * choices only change local state until the finish button hands them to the member adapter.
 */
package com.zenroza.centurion.fragment;

import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.member.AddMemberActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.CardTypeFilterAdapter;
import com.zenroza.centurion.adapter.MemberManageAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.member.AddMemberFragment;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.CustomDrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;
import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MemberManageFragment extends BaseFragment {

    @BindView(R.id.rv_member_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_right)
    LinearLayout mLayoutRight;
    @BindView(R.id.layout_filter)
    LinearLayout mLayoutFilter;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_consumption_frequency_hightolow)
    TextView mTvConsumptionFrequencyHighToLow;
    @BindView(R.id.tv_consumption_frequency_lowtohigh)
    TextView mTvConsumptionFrequencyLowToHigh;
    @BindView(R.id.tv_stored_value_hightolow)
    TextView mTvStoredValueHighToLow;
    @BindView(R.id.tv_stored_value_lowtohigh)
    TextView mTvStoredValueLowToHigh;
    @BindView(R.id.tv_consumption_quota_hightolow)
    TextView mTvConsumptionQuotaHighToLow;
    @BindView(R.id.tv_consumption_quota_lowtohigh)
    TextView mTvConsumptionQuotaLowToHigh;
    @BindView(R.id.tv_visit_time_fartonear)
    TextView mTvVisitTimeFarToNear;
    @BindView(R.id.tv_visit_time_neartofar)
    TextView mTvVisitTimeNearToFar;
    @BindView(R.id.tv_today_birthday)
    TextView mTvTodayBirthday;
    @BindView(R.id.tv_tomorrow_birthday)
    TextView mTvTomorrowBirthday;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @BindView(R.id.drawer_layout)
    CustomDrawerLayout mDrawerLayout;
    @BindView(R.id.recycler_member_card)
    RecyclerView mMemberCardRecycler;

    /**
     * The adapter is built over this exact list, so fetches clear and refill it in place rather
     * than assigning a new list.
     */
    private MemberManageAdapter memberAdapter;
    private ArrayList<MemberData> memberList;

    private CardTypeFilterAdapter cardTypeAdapter;
    /**
     * Card entries carry a selected flag that the click handlers flip; after any handler runs, at
     * most one entry is selected.
     */
    private ArrayList<CardData> cardList;

    /**
     * Holds one filter value at a time: a card name, todayDate, tomorrowDate, or "" for none.
     * Picking a card therefore drops a birthday choice, and the reverse also holds. The value
     * reaches the adapter only when the finish button is tapped.
     */
    private String selectedFilter = "";
    /**
     * Both strings are formatted once in initListeners with BIRTHDAY_PATTERN and kept for the
     * fragment's life.
     */
    private String todayDate, tomorrowDate;

    /**
     * 0 means no sort; the sort tabs in onViewClicked set 1 to 8. lastSortType remembers the
     * highlighted tab, so a second tap on it turns sorting off.
     */
    private int sortType = 0, lastSortType = 0;
    /**
     * Text colors for a highlighted tab and for a normal tab, used by updateBirthdayTabs and
     * updateSortTabs.
     */
    int colorPrimary, cl_ab;


    /**
     * Creates the fragment with no arguments; its data comes from UserPrefs and the server.
     */
    public static MemberManageFragment newInstance() {
        MemberManageFragment fragment = new MemberManageFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_manage;
    }

    /**
     * Casts the host to MainActivity, so this fragment must live in that activity. It restores the
     * normal menu and always returns true.
     */
    @Override
    protected boolean isBackHandled() {
        ((MainActivity) context).showNormalMenu();
        return true;
    }

    /**
     * On tablets only the title's return image is hidden; on phones the whole title view is made
     * visible.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setShowReturnImg(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The adapters and their lists are created in initRecyclerViews before loadCardList runs,
     * because its callbacks fill cardList. Tomorrow comes from Calendar.add on DAY_OF_YEAR, which
     * rolls over month and year ends; for example, Dec 31 gives Jan 1.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        // Swiping cannot open the filter drawer; it moves only through toggleFilterDrawer's
        // openDrawer and closeDrawer calls.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        configureRefreshLayout();
        initRecyclerViews();
        showEmptyState();
        todayDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(System.currentTimeMillis()));
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowDate = DateUtils2.formatDate(DateUtils2.BIRTHDAY_PATTERN, String.valueOf(calendarTomorrow.getTimeInMillis()));
        loadCardList();
    }

    /**
     * Registers handlers on memberAdapter and cardTypeAdapter, so both must already exist from
     * initRecyclerViews.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // Pull-to-refresh refetches the whole member list; load-more is turned off in
        // configureRefreshLayout.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });

        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keyed by position, so quick repeat taps on a row are dropped.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // Both ids are read from the adapter's data at the tapped position, not from
                // memberList.
                String id = memberAdapter.getData().get(position).getId();
                String cardId = memberAdapter.getData().get(position).getBizUserCardId();
                if(DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container, MemberDetailsFragment.newInstanceWithCard(id, cardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, cardId);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // Each keystroke passes the trimmed text to the adapter's filter. The finish
                // button calls the same filter with selectedFilter, so search and drawer filtering
                // share one filter call.
                String filterStr = str.toString().trim();
                memberAdapter.getFilter().filter(filterStr);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cardTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // updateBirthdayTabs(0) resets both birthday tabs and clears selectedFilter. It
                // returns before touching card flags, which this handler then sets itself.
                updateBirthdayTabs(0);
                // Single-select toggle: tapping the selected card clears it and the filter.
                // Tapping another card clears every flag, selects the tapped card and uses its
                // name as the filter. Example: with card A selected, tapping B leaves only B
                // selected and sets selectedFilter to B's name.
                if (cardList.get(position).isSelected()) {
                    cardList.get(position).setSelected(false);
                    selectedFilter = "";
                } else {
                    for (CardData card : cardList) {
                        card.setSelected(false);
                    }
                    cardList.get(position).setSelected(true);
                    selectedFilter = cardList.get(position).getCardName();
                }
                cardTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        // The title's right button opens or closes the filter drawer.
        toggleFilterDrawer();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first member fetch happens here, not in initListeners.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Credentials and shop id are read fresh from UserPrefs on every refresh.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // FIRST_CACHE_THEN_REQUEST can run two passes: onCacheSuccess with the stored copy, then
        // onSuccess or onError with the network result.
        OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {

                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // Cached data goes through the same refill as network data.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                        super.onError(response);
                        MemberManageFragment.this.handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // Clear then addAll keeps the instance the adapter holds; the previous
                        // members are dropped before the new page is added.
                        memberList.clear();
                        memberList.addAll(response.body().getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after each pass, whether it succeeded or failed. The adapter is
                        // notified first, and the bound layouts are touched only while unbinder is
                        // set.
                        memberAdapter.notifyDataSetChanged();

                        // With a null unbinder the method stops before using the loading and
                        // refresh layouts.
                        if (MemberManageFragment.this.unbinder == null) {
                            return;
                        }

                        // An empty result shows the placeholder set up in showEmptyState.
                        if (!memberList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Ends the refresh spinner whether or not data arrived.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @OnClick({
            R.id.tv_add, R.id.tv_finish, R.id.tv_today_birthday, R.id.tv_tomorrow_birthday,
            R.id.tv_consumption_frequency_high_to_low, R.id.tv_consumption_frequency_low_to_high,
            R.id.tv_stored_value_high_to_low, R.id.tv_stored_value_low_to_high, R.id.tv_visit_time_far_to_near,
            R.id.tv_consumption_quota_high_to_low, R.id.tv_consumption_quota_low_to_high,
            R.id.tv_visit_time_near_to_far
    })
    public void onViewClicked(View v) {
        // Keyed by view id, so rapid repeat taps on the same button are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            // 新建会员
            case R.id.tv_add:
                if(DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container, AddMemberFragment.newInstance(),true);
                } else {
                    AddMemberActivity.start(context);
                }
                break;
            // 确定筛选
            case R.id.tv_finish:
                // The sort and filter chosen in the drawer are applied together only here, and
                // then the drawer is toggled closed.
                memberAdapter.setSortMode(sortType);
                memberAdapter.getFilter().filter(selectedFilter);
                toggleFilterDrawer();
                break;
            case R.id.tv_today_birthday:
                // Index 1 selects today and index 2 selects tomorrow; a second tap on the same tab
                // clears it.
                updateBirthdayTabs(1);
                break;
            case R.id.tv_tomorrow_birthday:
                updateBirthdayTabs(2);
                break;
            // 消费频率高到低
            case R.id.tv_consumption_frequency_high_to_low:
                // sortType is set before updateSortTabs, which compares it with lastSortType to
                // decide between highlighting the tab and turning sorting off.
                sortType = 1;
                updateSortTabs(mTvConsumptionFrequencyHighToLow);
                break;
            // 消费频率低到高
            case R.id.tv_consumption_frequency_low_to_high:
                sortType = 2;
                updateSortTabs(mTvConsumptionFrequencyLowToHigh);
                break;
            // 储值额度高到低
            case R.id.tv_stored_value_high_to_low:
                sortType = 3;
                updateSortTabs(mTvStoredValueHighToLow);
                break;
            // 储值额度低到高
            case R.id.tv_stored_value_low_to_high:
                sortType = 4;
                updateSortTabs(mTvStoredValueLowToHigh);
                break;
            // 消费额度高到低
            case R.id.tv_consumption_quota_high_to_low:
                sortType = 5;
                updateSortTabs(mTvConsumptionQuotaHighToLow);
                break;
            // 消费额度低到高
            case R.id.tv_consumption_quota_low_to_high:
                sortType = 6;
                updateSortTabs(mTvConsumptionQuotaLowToHigh);
                break;
            // 到店时间远到近
            case R.id.tv_visit_time_far_to_near:
                sortType = 7;
                updateSortTabs(mTvVisitTimeFarToNear);
                break;
            // 到店时间近到远
            case R.id.tv_visit_time_near_to_far:
                sortType = 8;
                updateSortTabs(mTvVisitTimeNearToFar);
                break;

            default:
                break;
        }


    }

    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        // Members use a vertical list with 1dp dividers.
        memberList = new ArrayList<>();
        memberAdapter = new MemberManageAdapter(memberList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);

        cardList = new ArrayList<>();
        cardTypeAdapter = new CardTypeFilterAdapter(cardList);
        // Card types sit in a 3-column grid whose layout manager refuses scrolling in both
        // directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3){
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
        // The decoration's span count of 3 matches the grid's column count.
        mMemberCardRecycler.addItemDecoration(new GridSpacingItemDecoration(3, SmartUtil.dp2px(6.0F), false));
    }

    private void configureRefreshLayout() {
        // Only pull-to-refresh is enabled; the member list loads in one request with no paging.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void showEmptyState() {
        // Shown from the start, so the list area holds the placeholder until onFinish swaps in
        // content.
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_client);
        mLoadingLayout.setEmptyText("暂无会员");
    }

    private void toggleFilterDrawer() {
        // Opens the drawer if it is closed and closes it if it is open; both title clicks and the
        // finish button use this.
        if (mDrawerLayout.isDrawerOpen(mLayoutFilter)) {
            mDrawerLayout.closeDrawer(mLayoutFilter);
        } else {
            mDrawerLayout.openDrawer(mLayoutFilter);
        }
    }

    /**
     * Uses the same parameters and cache mode as the member fetch. Cached and network results both
     * refill cardList in place, and onFinish only refreshes the grid's adapter.
     */
    private void loadCardList() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<CardData>>>post(ApiUrl.withBaseUrl("/auth/biz/card/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<CardData>>>() {
                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardData>>> response) {
                        cardList.clear();
                        cardList.addAll(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CardData>>> response) {
                        super.onError(response);
                        MemberManageFragment.this.handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        cardTypeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Both tabs are reset to normal first, so at most one ends up highlighted. Index 0 only clears
     * the filter; 1 and 2 toggle today and tomorrow. Example: with today active, tapping today
     * again finds selectedFilter equal to todayDate, sets it to "" and leaves neither tab
     * highlighted.
     */
    private void updateBirthdayTabs(int index) {
        mTvTodayBirthday.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvTodayBirthday.setTextColor(cl_ab);
        mTvTomorrowBirthday.setBackgroundResource(R.drawable.shape_filter_normal);
        mTvTomorrowBirthday.setTextColor(cl_ab);

        switch (index) {
            case 0:
                selectedFilter = "";
                return;
            case 1:
                if (!selectedFilter.equals(todayDate)) {
                    mTvTodayBirthday.setBackgroundResource(R.drawable.shape_filter_press);
                    mTvTodayBirthday.setTextColor(colorPrimary);
                    selectedFilter = todayDate;
                } else {
                    selectedFilter = "";
                }
                break;
            case 2:
                if (!selectedFilter.equals(tomorrowDate)) {
                    mTvTomorrowBirthday.setBackgroundResource(R.drawable.shape_filter_press);
                    mTvTomorrowBirthday.setTextColor(colorPrimary);
                    selectedFilter = tomorrowDate;
                } else {
                    selectedFilter = "";
                }
                break;
            default:
                selectedFilter = "";
                break;
        }
        // For indexes 1 and 2 every card flag is cleared, because the filter now holds a date or
        // nothing rather than a card name.
        for (CardData card : cardList) {
            card.setSelected(false);
        }
        cardTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Resets all eight sort tabs, then highlights the tapped one if sortType differs from
     * lastSortType; otherwise both reset to 0. Example: tapping stored value high to low gives 3
     * versus 0, so that tab is highlighted and last becomes 3. Tapping it again gives 3 versus 3,
     * so both become 0 and no tab is highlighted.
     */
    private void updateSortTabs(TextView tabSelected) {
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
        if (sortType != lastSortType) {
            tabSelected.setBackgroundResource(R.drawable.shape_filter_press);
            tabSelected.setTextColor(colorPrimary);
            lastSortType = sortType;
        } else {
            sortType = 0;
            lastSortType = 0;
        }
    }

}
