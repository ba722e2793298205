/*
 * Shows three tabs of order lists and a filter drawer holding a shop list, and applies the chosen
 * shops to every tab. initListeners sets things up in a fixed order: it locks the drawer closed,
 * builds the pager, builds the shop list, and then requests shops. The order matters because the
 * request callbacks fill shops and refresh shopAdapter, so both must exist first. Tapping finish
 * joins the selected shop ids, pushes them into each tab in orderListFragments, refreshes the tabs
 * and toggles the drawer.
 */
package com.zenroza.centurion.fragment.dashboard;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.adapter.SelectedShopAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.entity.net.ShopManageData;
import com.zenroza.centurion.fragment.home.OrderListFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.CustomDrawerLayout;

import java.util.ArrayList;

/**
 * 业务 - 订单
 */
public class BizOrderFragment extends BaseFragment {

    /**
     * These view fields are filled by BizOrderFragment_ViewBinding and set back to null by its
     * unbind(), so they are only usable while the view is bound.
     */
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    CustomDrawerLayout mDrawerLayout;
    RecyclerView mRecyclerView;

    LinearLayout mLayoutFilter;
    TextView mTvFinish;

    /**
     * Holds the tab fragments in tab order. onViewClicked casts every entry to OrderListFragment,
     * so only that type may be added here.
     */
    private ArrayList<Fragment> orderListFragments;

    private SelectedShopAdapter shopAdapter;
    /**
     * Backing list shared with shopAdapter. loadShops changes it in place, and the adapter shows
     * the change only after notifyDataSetChanged.
     */
    private ArrayList<ShopData> shops;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biz_order;
    }

    /**
     * The drawer is locked closed, so the user cannot swipe it open. This title button is the way
     * in, because a locked drawer can still be opened from code.
     */
    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        toggleFilterDrawer();
    }

    /**
     * Each tab's argument triple is passed through unchanged to OrderListFragment. The child
     * fragment manager nests the pages in this fragment's lifecycle.
     */
    private void setupViewPager() {
        orderListFragments = new ArrayList<>();

        orderListFragments.add(OrderListFragment.newInstance(0, 1, true));
        orderListFragments.add(OrderListFragment.newInstance(0, 0, true));
        orderListFragments.add(OrderListFragment.newInstance(3, -1, true));

        // The adapter pairs titles with fragments by position, so both lists must keep the same
        // length and order.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("\u7ebf\u4e0a\u8ba2\u5355");
        titles.add("\u7ebf\u4e0b\u8ba2\u5355");
        titles.add("\u9000\u5355");

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), orderListFragments, titles);
        mViewPager.setAdapter(adapter);
        // The tab layout builds its tabs from the pager's adapter, which is why the adapter is set
        // first.
        mTabLayout.setViewPager(mViewPager);
    }

    private void setupShopList() {
        shops = new ArrayList<>();

        shopAdapter = new SelectedShopAdapter(shops);
        // Turns off multi-select, so the shop list works in single-select mode.
        shopAdapter.setMultiSelectMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(shopAdapter);
        // Draws a 1dp line in the divider color between shop rows.
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F),
                context.getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * Posts the account id and token with caching off. On success it rebuilds shops from the self
     * shops first and then the other shops, keeping only entries whose isBoss is the string "1".
     * For example, self [A "1", B "0"] and other [C "1"] give [A, C].
     */
    private void loadShops() {
        OkGo.<AppResponse<ShopManageData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/shopList"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ShopManageData>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ShopManageData>> response) {
                        // When unbinder is null the response is dropped and shops keeps its old
                        // contents.
                        if (unbinder == null) {
                            return;
                        }
                        ShopManageData data = response.body().getData();

                        ArrayList<ShopData> selfShops = data.getSelfShops();
                        // Clearing before refilling keeps repeated loads from adding the same
                        // shops twice.
                        shops.clear();
                        if (selfShops != null && !selfShops.isEmpty()) {
                            for (ShopData shop : selfShops) {
                                // Calling equals on the literal means a null isBoss simply fails
                                // the test.
                                if ("1".equals(shop.getIsBoss())) {
                                    shops.add(shop);
                                }
                            }
                        }
                        ArrayList<ShopData> otherShops = data.getOtherShops();
                        if (otherShops != null && !otherShops.isEmpty()) {
                            for (ShopData shop : otherShops) {
                                if ("1".equals(shop.getIsBoss())) {
                                    shops.add(shop);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<ShopManageData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either success or error. On error shops was
                        // never cleared, so the adapter just redraws the old rows.
                        super.onFinish();
                        shopAdapter.notifyDataSetChanged();
                    }
                });
    }

    public static BizOrderFragment newInstance() {
        BizOrderFragment bizOrderFragment = new BizOrderFragment();
        // Takes no arguments, so setArguments(null) leaves the fragment without a Bundle.
        bizOrderFragment.setArguments(null);
        return bizOrderFragment;
    }

    private void toggleFilterDrawer() {
        if (mDrawerLayout.isDrawerOpen(mLayoutFilter)) {
            mDrawerLayout.closeDrawer(mLayoutFilter);
        } else {
            mDrawerLayout.openDrawer(mLayoutFilter);
        }
    }

    /**
     * Runs setup in the order the shop request depends on: setupShopList creates shops and
     * shopAdapter before loadShops starts.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setupViewPager();
        setupShopList();
        loadShops();
    }

    public void onViewClicked(View view) {
        // The fast-click guard is keyed by view id, so only rapid repeats on the same view are
        // ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_finish:
                // Joins the selected ids with commas and no trailing comma. Ids 5 and 9 give
                // "5,9". With no selection the string stays empty and is still pushed to every
                // tab.
                StringBuilder shopIdsStr = new StringBuilder();
                ArrayList<ShopData> selected = shopAdapter.getSelectedShops();
                if (selected != null && !selected.isEmpty()) {
                    for (int i = 0; i < selected.size(); i++) {
                        ShopData shopData = selected.get(i);
                        if (i == 0) {
                            shopIdsStr.append(shopData.getId());
                        } else {
                            shopIdsStr.append(",").append(shopData.getId());
                        }
                    }
                }

                // Every tab gets the ids through setShopIds. Only tabs whose mRefreshLayout is
                // non-null are refreshed now.
                for (int i = 0; i < orderListFragments.size(); i++) {
                    OrderListFragment fragment = (OrderListFragment) orderListFragments.get(i);
                    fragment.setShopIds(shopIdsStr.toString());

                    SmartRefreshLayout refreshLayout = fragment.mRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }

                // Toggles the drawer, which closes it when it is open.
                toggleFilterDrawer();
                break;
        }
    }
}
