/*
 * Shows the shop's table orders in a paged pull-to-refresh list, filtered by a today, yesterday or
 * recent tab, and opens the chosen order's detail in the right-hand container. Tab clicks change
 * status and trigger a refresh. Refresh, visibility and load-more each reset or advance page and
 * then call onDataReady, which posts the list request and appends the results to orders, the list
 * the adapter draws. The request callbacks set whether load-more is allowed, switch between
 * content and empty states and, on the first page, select order 0 and open its detail. The
 * listeners and the request callbacks share orders, page, status and loadSerial.
 */
package com.zenroza.centurion.fragment.food;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.adapter.OrderingAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.ListDivider;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.TableOrderData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ShapeBuilder;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class FoodOrderFragment extends BaseFragment {
    /**
     * Filled by FoodOrderFragment_ViewBinding and set back to null by its unbind.
     */
    FrameLayout mLayoutExit;
    LinearLayout mLayoutSearch;
    TextView mTvTodayOrder;
    TextView mTvYesterdayOrder;
    TextView mTvRecentOrder;

    /**
     * Also filled by FoodOrderFragment_ViewBinding, so these are null before binding and after
     * unbind.
     */
    SmartRefreshLayout mRefreshLayout;
    LoadingLayout mLoadingLayout;
    RecyclerView mOrderingRecycler;

    /**
     * The adapter draws orders directly, so every change to orders here is followed by
     * notifyDataSetChanged.
     */
    private OrderingAdapter adapter;
    private ArrayList<TableOrderData> orders;
    /**
     * Page number sent with each request, starting at 1. Load-more raises it and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    /** Counts the list requests sent; a reply to one that a newer request has replaced is dropped. */
    private int loadSerial;
    /**
     * Sent as the status parameter and set by the tab clicks. Tapping the active tab again returns
     * it to 0.
     */
    private int status = 0; // 0：全部，1：今日，2：昨日，3：近期

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_ordering;
    }

    /**
     * Style of the selected tab: white fill, 20dp corner radius and a 1dp border in tab_selected.
     * A new drawable is built on each call.
     */
    private GradientDrawable createSelectedTabDrawable() {
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(GradientDrawable.RECTANGLE);
        builder.setColor(ContextCompat.getColor(context, R.color.white));
        builder.setCornerRadius(SmartUtil.dp2px(20));
        builder.setStroke(SmartUtil.dp2px(1), ContextCompat.getColor(context, R.color.tab_selected));
        return builder.build();
    }

    /**
     * Style of an unselected tab: the same shape as the selected one, with both fill and border in
     * tab_normal_bg, so the border blends into the fill.
     */
    private GradientDrawable createNormalTabDrawable() {
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(GradientDrawable.RECTANGLE);
        builder.setColor(ContextCompat.getColor(context, R.color.tab_normal_bg));
        builder.setCornerRadius(SmartUtil.dp2px(20));
        builder.setStroke(SmartUtil.dp2px(1), ContextCompat.getColor(context, R.color.tab_normal_bg));
        return builder.build();
    }

    /**
     * Called once from initListeners, so the list shows the empty state until a response arrives.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.svg_state_empty_normal);
        mLoadingLayout.setEmptyText("暂无订单数据");
    }

    /**
     * Creates orders and the adapter over it. initTitleListener and onVisible dereference both, so
     * this must have run before either of them.
     */
    private void initRecycler() {
        orders = new ArrayList<>();
        adapter = new OrderingAdapter(orders);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mOrderingRecycler.setLayoutManager(manager);
        mOrderingRecycler.setAdapter(adapter);
        mOrderingRecycler.addItemDecoration(new ListDivider());
    }

    /**
     * Turns on both gestures. The listener that answers them is set in initTitleListener.
     */
    private void initRefresh() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setPrimaryColorsId(R.color.refresh_background, R.color.refresh_background);
        ClassicsHeader header = new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(R.color.refresh_header_primary)
                .setAccentColorId(R.color.refresh_header_accent);

        mRefreshLayout.setRefreshHeader(header);
    }

    /**
     * All three tabs start in the unselected style, which matches the initial status of 0.
     */
    private void initTabAndSearchColors() {
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(GradientDrawable.RECTANGLE);
        builder.setColor(ContextCompat.getColor(context, R.color.white));
        builder.setCornerRadius(SmartUtil.dp2px(20));
        builder.setStroke(SmartUtil.dp2px(1), ContextCompat.getColor(context, R.color.search_border));

        GradientDrawable drawable = builder.build();
        mLayoutSearch.setBackground(drawable);

        mTvTodayOrder.setBackground(createNormalTabDrawable());
        mTvTodayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
        mTvYesterdayOrder.setBackground(createNormalTabDrawable());
        mTvYesterdayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
        mTvRecentOrder.setBackground(createNormalTabDrawable());
        mTvRecentOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
    }

    /**
     * Creates the fragment with no arguments, so all its state starts from the field defaults.
     */
    public static FoodOrderFragment newInstance() {
        FoodOrderFragment fragment = new FoodOrderFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) { // 下拉刷新
                // A refresh always restarts from page 1 with an emptied list, so the next
                // onSuccess fills the list fresh instead of appending to old rows.
                page = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) { // 加载更多
                // Advances the page before requesting. If the request fails, onError steps it
                // back: a failed page 3 leaves page at 2, so the next load-more asks for 3 again.
                page++;
                onDataReady();
            }
        });

        // 主订单监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and then marks the tapped order, so at most one order is
                // flagged. The whole list is redrawn so each row can update its look.
                if (ClickUtils.isFastClick(position)) return;
                for (TableOrderData order : orders) {
                    order.setSelected(false);
                }
                orders.get(position).setSelected(true);
                FoodOrderFragment.this.adapter.notifyDataSetChanged();
                openOrderDetail(position);
            }
        });

        // 子视图点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's child view does exactly what a tap on the row does.
                if (ClickUtils.isFastClick(position)) return;
                for (TableOrderData order : orders) {
                    order.setSelected(false);
                }
                orders.get(position).setSelected(true);
                FoodOrderFragment.this.adapter.notifyDataSetChanged();
                openOrderDetail(position);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Applies the tab styles, sets up refresh and creates the list in that order, then shows
        // the empty state until data arrives.
        super.initListeners();
        initTabAndSearchColors();
        initRefresh();
        initRecycler();
        showEmptyState();
    }

    /**
     * Handles the exit view and the three tabs, which FoodOrderFragment_ViewBinding wraps in
     * DebouncingOnClickListener. The isFastClick check, keyed on the view id, is applied in
     * addition to that.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.layout_exit:
                ((MainActivity) context).confirmExitFoodMode();
                break;
            case R.id.tv_today_order:
                // Tapping the active tab clears the filter to 0 and resets only this tab, because
                // the other two are already unselected. Otherwise this tab becomes selected and
                // the other two are reset: with status 2, a tap here gives status 1 and yesterday
                // goes back to normal.
                if (status == 1) {
                    status = 0;
                    mTvTodayOrder.setBackground(createNormalTabDrawable());
                    mTvTodayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                } else {
                    status = 1;
                    mTvTodayOrder.setBackground(createSelectedTabDrawable());
                    mTvTodayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_selected));
                    mTvYesterdayOrder.setBackground(createNormalTabDrawable());
                    mTvYesterdayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                    mTvRecentOrder.setBackground(createNormalTabDrawable());
                    mTvRecentOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                }
                // autoRefresh plays the header animation and calls onRefresh above, which reloads
                // page 1 with the new status.
                mRefreshLayout.autoRefresh();
                break;
            case R.id.tv_yesterday_order:
                // Same toggle as the today tab, for status 2.
                if (status == 2) {
                    status = 0;
                    mTvYesterdayOrder.setBackground(createNormalTabDrawable());
                    mTvYesterdayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                } else {
                    status = 2;
                    mTvTodayOrder.setBackground(createNormalTabDrawable());
                    mTvTodayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                    mTvYesterdayOrder.setBackground(createSelectedTabDrawable());
                    mTvYesterdayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_selected));
                    mTvRecentOrder.setBackground(createNormalTabDrawable());
                    mTvRecentOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                }
                mRefreshLayout.autoRefresh();
                break;
            case R.id.tv_recent_order:
                // Same toggle as the today tab, for status 3.
                if (status == 3) {
                    status = 0;
                    mTvRecentOrder.setBackground(createNormalTabDrawable());
                    mTvRecentOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                } else {
                    status = 3;
                    mTvTodayOrder.setBackground(createNormalTabDrawable());
                    mTvTodayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                    mTvYesterdayOrder.setBackground(createNormalTabDrawable());
                    mTvYesterdayOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
                    mTvRecentOrder.setBackground(createSelectedTabDrawable());
                    mTvRecentOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_selected));
                }
                mRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from page 1 each time the fragment becomes visible, discarding the rows shown
        // before.
        page = 1;
        orders.clear();
        adapter.notifyDataSetChanged();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Each call takes a new serial. onSuccess compares it with loadSerial, so a reply to
        // serial 4 that arrives after request 5 was sent adds nothing.
        final int serial = ++loadSerial;
        // The request is tagged with this fragment. The page size is fixed at 100, and status
        // carries the active tab filter.
        OkGo.<AppResponse<ArrayList<TableOrderData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/getTableOrderList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("page", page)
                .params("size", 100)
                .params("status", status)
                .execute(new TypedCallback<AppResponse<ArrayList<TableOrderData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<TableOrderData>>> response) {
                        if (serial != loadSerial) return;
                        // Appends to orders. For page 1 the list was cleared beforehand, so this
                        // fills it fresh.
                        orders.addAll(response.body().getData());
                        // When unbinder is null, the views are left untouched, but the appended
                        // data stays in orders.
                        if (unbinder == null) return;
                        int count = response.body().getCount();
                        // Load-more stays on while fewer orders are held than the server's count.
                        // With a count of 250 and pages of 100, it stays on after pages 1 and 2
                        // and turns off once page 3 brings the total to 250.
                        if (orders.size() < count) mRefreshLayout.setEnableLoadMore(true);
                        else mRefreshLayout.setEnableLoadMore(false);
                        // Runs after a successful first page only: order 0 is flagged and its
                        // detail opened.
                        if (page == 1 && !orders.isEmpty()) {
                            orders.get(0).setSelected(true);
                            openOrderDetail(0);
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<TableOrderData>>> response) {
                        super.onError(response);
                        // Steps a load-more page back so the same page is requested again. Page 1
                        // is never lowered.
                        if (page > 1) page--;
                        // handleResponseError returns a code string. Code 1001, with the views
                        // still bound, turns load-more off.
                        if ("1001".equals(FoodOrderFragment.this.handleResponseError(response, true)) && unbinder != null) mRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after error, so the adapter is notified
                        // either way. The content or empty state is then chosen by whether orders
                        // holds anything, and both the refresh and load-more spinners are stopped.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) return;
                        if (!orders.isEmpty()) mLoadingLayout.showContent();
                        else mLoadingLayout.showEmpty();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Picks the detail fragment by the order's status string. Status 1 or 2 passes the table open
     * id, and status 3 passes the whole order object. Any other value leaves the right container
     * unchanged.
     */
    private void openOrderDetail(int position) {
        String orderStatus = orders.get(position).getOrderStatus();
        String orderId = orders.get(position).getTableOpenId();
        if ("1".equals(orderStatus)) { // 已开台
            FragmentHelper.showFragment(getChildFragmentManager(),
                    R.id.layout_container_right,
                    HasOpenedTableFragment.newInstance(orderId),
                    false);
        } else if ("2".equals(orderStatus)) { // 待结算
            FragmentHelper.showFragment(getChildFragmentManager(),
                    R.id.layout_container_right,
                    PendingSettlementFragment.newInstance(orderId),
                    false);
        } else if ("3".equals(orderStatus)) { // 已结算
            FragmentHelper.showFragment(getChildFragmentManager(),
                    R.id.layout_container_right,
                    SettledFragment.newInstance(orders.get(position)),
                    false);
        }
    }
}
