/*
 * Scans for BLE devices with FastBle and lists what one scan finds. A tapped device is connected
 * through PrinterHub. initListeners registers bleHandler, turns off the refresh gestures, builds
 * the list and adapter, shows the empty state and starts the first scan. Each scan empties the
 * shared list at start and fills it once at the end. The chosen device is returned as RESULT_OK
 * only when PrinterHub's connect message reports success. The search button and the title menu
 * both rescan, and isFoodMode, read from the arguments, picks which title bar is visible.
 */
package com.zenroza.centurion.fragment.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.BluetoothListAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.ToastUtils;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ZZDZBTListFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLayoutTitle;
    TextView mTvReturn;
    TextView mTvSearch;

    /**
     * Read from the arguments in initData; false when there are none.
     */
    private boolean isFoodMode;

    /**
     * The list the adapter is built on. It is cleared at scan start and filled in onScanFinished,
     * and never replaced, so the adapter keeps showing it.
     */
    private ArrayList<BleDevice> deviceList;

    /**
     * Must exist before initTitleListener attaches the item click; initRecyclerView creates it
     * from initListeners.
     */
    private BluetoothListAdapter adapter;


    /**
     * 初始化蓝牙回调
     */
    @SuppressLint("HandlerLeak")
    private Handler bleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same message contract as the settings screen: what MSG_CONNECT_STATE, with arg1 equal to 1
            // meaning connected.
            if (msg.what == PrinterHub.MSG_CONNECT_STATE) {
                //连接状态的回调，1.连接成功，其他为失败
                int state = msg.arg1;
                // Without a device in the bundle nothing is returned, and the error toast is
                // shown.
                BleDevice bleDevice = msg.getData().getParcelable("bleDevice");
                if (bleDevice == null) {
                    ToastUtils.showError(context, "连接失败");
                    dismissMessageDialog();
                    return;
                }
                if (1 == state) {
                    LogUtils.debug("志众电子打印机", "蓝牙连接成功");

                    // A result is returned only after a confirmed connection.
                    Intent intent = new Intent();
                    intent.putExtra("bleDevice", bleDevice);
                    // The extra key matches the one SetZZDZFragment reads in onActivityResult.
                    returnResult(Activity.RESULT_OK, intent);
                } else {
                    LogUtils.debug("志众电子打印机", "蓝牙连接失败");
                    ToastUtils.showError(context, "连接失败");
                }
                // Closes the "connecting" dialog shown by the item click, whatever the result.
                dismissMessageDialog();
            }
        }
    };

    /**
     * 未找到蓝牙设备
     */
    private void showEmptyState() {
        // The empty view is shown before the first scan ends; onScanFinished replaces it with the
        // list when devices are found.
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.icon_load_failed);
        mLoadingLayout.setEmptyText("未找到蓝牙设备");
    }


    /**
     * 初始化搜索蓝牙数据列表
     */
    private void initRecyclerView() {
        deviceList = new ArrayList<>();
        // The adapter wraps deviceList itself, so clear, addAll and notifyDataSetChanged on that
        // list update the view.
        adapter = new BluetoothListAdapter(deviceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Adds a 1 dp divider in the line colour between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.line));
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * 设置下拉刷新与上拉加载插件
     */
    private void initRefreshLayout() {
        // Every pull, load-more and overscroll gesture is off, so the layout only hosts the list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * 开始搜索蓝牙
     */
    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 开始扫描
                if (!success) return;
                showMessage("正在搜索设备...");
                // The adapter is not notified here; the change shows up with the results in
                // onScanFinished.
                deviceList.clear();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // 扫描到一个设备
                String name = bleDevice.getDevice().getName();
                // Devices found during the scan are only logged; the list grows once, at the end.
                ParcelUuid[] uuids = bleDevice.getDevice().getUuids();
                String address = bleDevice.getDevice().getAddress();

                LogUtils.debug("志众电子打印机", "name = " + name + "\nuuids = " + uuids + "\naddress = " + address);
            }

            @Override
            public void onScanFinished(List<BleDevice> bleDevice) {
                // 扫描结束
                LogUtils.debug("志众电子打印机", "蓝牙扫描完成");
                // bleHandler is null only after onDestroy, so results arriving after the fragment
                // is destroyed are dropped.
                if (bleHandler == null) return;
                dismissMessageDialog();
                // Adds the whole result list at once. For example, 3 results show the list, and 0
                // results show the empty view.
                deviceList.addAll(bleDevice);
                adapter.notifyDataSetChanged();

                // 设备不为空,隐藏异常视图
                if (mLoadingLayout != null) {
                    if (deviceList.isEmpty()) {
                        mLoadingLayout.showEmpty();
                    } else {
                        mLoadingLayout.showContent();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zzdz_bt_list;
    }


    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are filtered by row position rather than view id.
                if (ClickUtils.isFastClick(position)) return;

                showMessage("正在连接...");
                // Disconnects any current printer before connecting the tapped one. The outcome
                // comes back only through bleHandler.
                PrinterHub.getPrintManager().disconnect();
                PrinterHub.getPrintManager().connect(deviceList.get(position));
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mTitleView != null) {
            // When mTitleView exists, false shows the shared title view and hides mLayoutTitle,
            // and true does the reverse.
            if (!isFoodMode) {
                mLayoutTitle.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mLayoutTitle.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Registered before any scan or connect, so no connect message is missed.
        PrinterHub.register(bleHandler);

        initRefreshLayout();
        initRecyclerView();
        showEmptyState();
        startScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrinterHub.unregister(bleHandler);
        // Setting the handler to null also serves as the destroyed marker checked in
        // onScanFinished.
        bleHandler = null;
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.mTvSearch:
                // Rescans: the list is emptied at scan start and refilled when the scan finishes.
                startScan();
                break;
            case R.id.mTvReturn:
                goBack();
                break;
        }
    }

    public static ZZDZBTListFragment newInstance(boolean isFoodMode) {
        ZZDZBTListFragment fragment = new ZZDZBTListFragment();
        Bundle args = new Bundle();

        // The key must match the one initData reads.
        args.putBoolean("isFoodMode", isFoodMode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, isFoodMode stays false and the normal title view is used.
        if (getArguments() != null) {
            isFoodMode = getArguments().getBoolean("isFoodMode");
        }
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        // The title menu starts the same rescan as the search button.
        startScan();
    }
}
