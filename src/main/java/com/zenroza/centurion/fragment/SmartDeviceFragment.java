/*
 * Shows the smart device menu (cloud printer, receipt printer, ZKC scanner) as a three-column grid
 * with spacing. A tapped tile's label chooses a settings screen. That screen appears in the home
 * right pane on tablets or opens as its own activity on phones. initData must fill items before
 * initListeners builds the adapter, and the adapter must exist before initTitleListener attaches
 * the click handler.
 */
package com.zenroza.centurion.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.device.SetEsLinkActivity;
import com.zenroza.centurion.activity.device.SetZKCScanGunActivity;
import com.zenroza.centurion.activity.device.SetZZDZActivity;
import com.zenroza.centurion.adapter.SmartDeviceAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.local.HomeItemBean;
import com.zenroza.centurion.fragment.device.SetEsLinkFragment;
import com.zenroza.centurion.fragment.device.SetZKCScanGunFragment;
import com.zenroza.centurion.fragment.device.SetZZDZFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class SmartDeviceFragment extends BaseFragment {

    private ArrayList<HomeItemBean> items;

    private SmartDeviceAdapter adapter;

    RecyclerView mRecyclerView;

    /**
     * Marks back presses as handled after MainActivity toggles drawer 0. This throws
     * ClassCastException under any other host activity.
     */
    @Override
    protected boolean isBackHandled() {
        ((MainActivity) context).toggleDrawer(0);
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setShowReturnImg(View.GONE);
            } else {
                mTitleView.setShowReturnImg(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // These labels are matched exactly by openDeviceSetting, so renaming a label here without
        // changing its case there leaves that tile doing nothing.
        items = new ArrayList<>();
        items.add(new HomeItemBean(R.drawable.dyj, "云打印机"));
        items.add(new HomeItemBean(R.drawable.order, "小票打印机"));
        items.add(new HomeItemBean(R.drawable.code, "ZKC扫码枪"));
    }

    /**
     * Depends on adapter from initRecyclerView; if this runs first, adapter is null and the call
     * throws.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is ignored when ClickUtils.isFastClick returns true for its position.
                if (ClickUtils.isFastClick(position)) return;

                // Looks up the tile by position in items, which is the same list the adapter
                // shows, so the position and label line up.
                openDeviceSetting(items.get(position).getText());
            }
        });
    }

    private void initRecyclerView() {
        adapter = new SmartDeviceAdapter(items);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // The span count of 3 matches the GridLayoutManager's three columns; 20 is the spacing
        // passed to the decoration.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    }

    public static SmartDeviceFragment newInstance() {
        SmartDeviceFragment fragment = new SmartDeviceFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        initRecyclerView();
    }

    /**
     * Chooses the screen by label text rather than by position, so reordering items in initData
     * does not change which screen a tile opens.
     */
    private void openDeviceSetting(String type) {
        switch (type) {
            case "ZKC扫码枪":
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right,
                            SetZKCScanGunFragment.newInstance(), true);
                } else {
                    SetZKCScanGunActivity.start(context);
                }
                break;

            case "小票打印机":
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right,
                            SetZZDZFragment.newInstance(), true);
                } else {
                    SetZZDZActivity.start(context);
                }
                break;

            case "云打印机":
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_home_right,
                            SetEsLinkFragment.newInstance(), true);
                } else {
                    SetEsLinkActivity.start(context);
                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_device;
    }

}
