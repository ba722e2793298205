/*
 * Shows the marketing menu as a three-column grid of icon tiles and routes each tap to its
 * management screen. initData builds the tile list, initListeners creates the adapter from it, and
 * initTitleListener attaches the click handler to that adapter, so these steps depend on each
 * other's order. A tap's position picks the target in navigateTo. On a tablet the target fragment
 * is shown in the home screen's right pane; on a phone its activity is started. Back presses are
 * passed to the main activity's drawer.
 */
package com.zenroza.centurion.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.card.CardManageActivity;
import com.zenroza.centurion.activity.card.OnePriceActivity;
import com.zenroza.centurion.activity.channel.ChannelCodeManageActivity;
import com.zenroza.centurion.activity.coupon.CouponManageActivity;
import com.zenroza.centurion.activity.goods.InventoryManageActivity;
import com.zenroza.centurion.adapter.ShopMarketingAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.HomeItemBean;
import com.zenroza.centurion.fragment.card.CardManageFragment;
import com.zenroza.centurion.fragment.card.OnePriceFragment;
import com.zenroza.centurion.fragment.channel.ChannelCodeManageFragment;
import com.zenroza.centurion.fragment.coupon.CouponManageFragment;
import com.zenroza.centurion.fragment.goods.InventoryManageFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class ShopMarketingFragment extends BaseFragment {

    /**
     * Filled in by ShopMarketingFragment_ViewBinding from R.id.recyclerView, so it stays
     * package-private.
     */
    RecyclerView mRecyclerView;

    private ShopMarketingAdapter adapter;

    private ArrayList<HomeItemBean> items;

    /**
     * Returns true so the back press counts as handled after MainActivity is asked to toggle
     * drawer 0. The cast throws ClassCastException if the host is any other activity.
     */
    @Override
    protected boolean isBackHandled() {
        ((MainActivity) context).toggleDrawer(0);
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mTitleView can be null when the layout has no title bar. When it exists, the return
        // arrow is hidden on tablets and shown on phones.
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setShowReturnImg(View.GONE);
            } else {
                mTitleView.setShowReturnImg(View.VISIBLE);
            }
        }
    }

    /**
     * Uses adapter, which only exists once initRecyclerView has run from initListeners; before
     * that this line would throw NullPointerException.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickUtils.isFastClick returns true for this position, the tap is dropped
                // and nothing opens.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                navigateTo(position);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The order of these entries fixes the positions that navigateTo switches on, so adding or
        // reordering tiles means updating both places.
        items = new ArrayList<>();
        items.add(new HomeItemBean(R.drawable.vip, "会员卡管理"));
        items.add(new HomeItemBean(R.drawable.card, "优惠券管理"));
        items.add(new HomeItemBean(R.drawable.code, "渠道码管理"));
        items.add(new HomeItemBean(R.drawable.price, "一物一价"));
        items.add(new HomeItemBean(R.drawable.stock, "盘库"));
        // The sixth tile (position 5) exists only on tablets, so case 5 in navigateTo can only be
        // reached there. With three columns this gives 3 + 2 tiles on a phone and two full rows of
        // 3 on a tablet.
        if (DeviceUtils.isTablet(context)) {
            items.add(new HomeItemBean(R.drawable.order, "点餐模式"));
        }
    }

    @Override
    protected void initListeners() {
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_marketing;
    }

    /**
     * Needs items from initData to be non-null, or the adapter would receive no list.
     */
    private void initRecyclerView() {
        adapter = new ShopMarketingAdapter(items);
        // Load animation type 2 together with isFirstOnly(true) means each tile animates only the
        // first time it appears, not when it scrolls back into view.
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Null arguments mean getArguments() returns null for this fragment.
     */
    public static ShopMarketingFragment newInstance() {
        ShopMarketingFragment fragment = new ShopMarketingFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * index is the adapter position. Cases 0 to 4 pick a screen by device type. An index outside 0
     * to 5 matches no case and does nothing.
     */
    private void navigateTo(int index) {
        switch (index) {
            case 0:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right, CardManageFragment.newInstance(), true);
                } else {
                    CardManageActivity.start(context);
                }
                break;

            case 1:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right, CouponManageFragment.newInstance(), true);
                } else {
                    CouponManageActivity.start(context);
                }
                break;

            case 2:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right, ChannelCodeManageFragment.newInstance(), true);
                } else {
                    ChannelCodeManageActivity.start(context);
                }
                break;

            case 3:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right, OnePriceFragment.newInstance(), true);
                } else {
                    OnePriceActivity.start(context);
                }
                break;

            case 4:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right, InventoryManageFragment.newInstance(), true);
                } else {
                    InventoryManageActivity.start(context);
                }
                break;

            // Reached only on tablets, because that tile is added only when DeviceUtils.isTablet
            // is true.
            case 5:
                showDineInDialog();
                break;
        }
    }

    /**
     * Configures the prompt returned by getLoadingDialog with an empty message, a detail line, and
     * cancel and confirm labels.
     */
    private void showDineInDialog() {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("");
        dialog.setDetail("进入点餐模式");
        dialog.setCancelText("取消");
        dialog.setConfirmText("进入");
        // Confirming asks MainActivity to switch to mode 2.
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                ((MainActivity) context).switchMode(2);
            }
        });
    }

}
