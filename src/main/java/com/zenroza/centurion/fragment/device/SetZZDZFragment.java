/*
 * Settings screen for a Bluetooth label printer that keeps every setting in SpUtils preferences.
 * The enable switch writes its flag at once and shows or hides the option panel. The three
 * print-option switches only change fields, which the title menu writes to preferences together
 * with the print count. initListeners registers bleHandler with PrinterHub and then calls
 * restoreSettings, which reconnects by the stored MAC when PrinterHub is not connected. Picking a
 * device goes through a list screen with request code 1, and both the result and the handler's
 * connect messages store the device's name and MAC under the keys restoreSettings reads.
 */
package com.zenroza.centurion.fragment.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

import pub.devrel.easypermissions.EasyPermissions;

public class SetZZDZFragment extends BaseFragment {

    /**
     * Pending order-printing choice; it reaches the zzdz_enable_jiedan_printing key only when the
     * title menu is tapped.
     */
    private boolean orderPrintingEnabled;

    /**
     * Pending billing-printing choice; it is saved to zzdz_enable_billing_printing only in
     * onTitleRightClick.
     */
    private boolean billingPrintingEnabled;

    /**
     * Pending auto-order-printing choice; it is saved to zzdz_enable_auto_jiedan_printing only in
     * onTitleRightClick.
     */
    private boolean autoJiedanPrintingEnabled;

    /**
     * The views below are assigned by SetZZDZFragment_ViewBinding and set back to null by its
     * unbind.
     */
    SwitchButton mSbEnable;
    GlobalClickView mItemBluetoothDevice;
    ClearEditText mEtPrintCount;
    LinearLayout mLayoutAll;
    SwitchButton mSbOrderPrinting;
    SwitchButton mSbBillingPrinting;
    SwitchButton mSbAutoJiedanPrinting;

    /**
     * 初始化蓝牙回调
     */
    @SuppressLint("HandlerLeak")
    private Handler bleHandler = new Handler() {
        // Receives the PrinterHub connect results, including those started by connectByMac's
        // onConnectSuccess.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what MSG_CONNECT_STATE are handled. arg1 carries the connection state and
            // the data bundle carries the device under "bleDevice".
            if (msg.what == PrinterHub.MSG_CONNECT_STATE) {
                //连接状态的回调，1.连接成功，其他为失败
                int state = msg.arg1;
                // With no device in the bundle, a warning is shown, the progress dialog is closed
                // and nothing is stored.
                BleDevice bleDevice = msg.getData().getParcelable("bleDevice");
                if (bleDevice == null) {
                    ToastUtils.showWarning(context, "请重新连接设备");
                    dismissMessageDialog();
                    return;
                }
                // On success the MAC and name are stored under the same keys restoreSettings
                // reads, so the next visit can reconnect by MAC.
                if (1 == state) {
                    LogUtils.debug("志众电子打印机", "蓝牙连接成功");
                    mItemBluetoothDevice.setRightText(bleDevice.getName());
                    SpUtils.put(context, "zzdz_last_bluetooth_mac", bleDevice.getMac());
                    SpUtils.put(context, "zzdz_last_bluetooth_name", bleDevice.getName());
                } else {
                    LogUtils.debug("志众电子打印机", "请重新连接设备");
                    ToastUtils.showError(context, "连接失败");
                }
                // Closes the "reconnecting" dialog opened in connectByMac for both outcomes, so it
                // stays up until PrinterHub reports back.
                dismissMessageDialog();
            }
        }
    };

    /**
     * 蓝牙功能未打开
     */
    private void showEnableBluetoothDialog() {
        // The dialog only offers to switch Bluetooth on. It does not reopen the device list, so
        // the user must tap the device item again.
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("打开蓝牙");
        dialog.setDetail("检测到您的蓝牙未开启，是否开启？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("开启");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                BleManager.getInstance().enableBluetooth();
            }
        });
    }

    /**
     * 创建SetZZDZFragment实例
     */
    public static SetZZDZFragment newInstance() {
        SetZZDZFragment fragment = new SetZZDZFragment();
        // No arguments are passed, so getArguments() is null for this fragment.
        fragment.setArguments(null);
        return fragment;
    }


    /**
     * 恢复设置后页面效果
     */
    private void restoreSettings() {
        // The master flag decides whether the panel, the stored option flags and the connection
        // are restored at all.
        boolean isEnable = SpUtils.get(context, "zzdz_enable_printer", false);

        if (isEnable) {
            // 已经开启
            mSbEnable.setChecked(true);
            mLayoutAll.setVisibility(View.VISIBLE);
            PrinterHub printerHub = PrinterHub.getPrintManager();
            // When already connected, only the label is restored. Otherwise a reconnect is started
            // by stored MAC, and with no stored MAC the label is left as is.
            if (printerHub.isConnected()) {
                // 连接中，直接恢复
                String name = SpUtils.get(context, "zzdz_last_bluetooth_name", "");
                if (!TextUtils.isEmpty(name)) {
                    mItemBluetoothDevice.setRightText(name);
                }
            } else {
                // 没有连接中，尝试连接
                String mac = SpUtils.get(context, "zzdz_last_bluetooth_mac", "");
                if (!TextUtils.isEmpty(mac)) {
                    connectByMac(mac);
                }
            }

            // Each option flag goes into both its field and its switch, so saving without touching
            // the switches writes the stored values back unchanged.
            orderPrintingEnabled = SpUtils.get(context, "zzdz_enable_jiedan_printing", false);
            mSbOrderPrinting.setChecked(orderPrintingEnabled);
            billingPrintingEnabled = SpUtils.get(context, "zzdz_enable_billing_printing", false);
            mSbBillingPrinting.setChecked(billingPrintingEnabled);
            autoJiedanPrintingEnabled = SpUtils.get(context, "zzdz_enable_auto_jiedan_printing", false);
            mSbAutoJiedanPrinting.setChecked(autoJiedanPrintingEnabled);
        } else {
            // 未开启
            mSbEnable.setChecked(false);
            // While disabled, the option fields keep their default false, and initViews hides the
            // save menu.
            mLayoutAll.setVisibility(View.GONE);
        }

        // The count is restored whether or not printing is enabled, and defaults to 1 when nothing
        // was saved.
        int count = SpUtils.get(context, "zzdz_printer_count", 1);
        mEtPrintCount.setText(String.valueOf(count));
    }


    /**
     * 自动接单打印提示
     */
    private void showAutoJiedanTip() {
        MessageDialog dialog = getAlertDialog();
        dialog.setDialogTitle("自动接单打印");
        dialog.setDialogMessage("此功能需连接打印机，并停留在首页。");
        // A null listener makes this dialog information only; the switch stays on whatever the
        // user does.
        dialog.setListener((MessageDialog.MessageListener)null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_zzdz;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title menu text is the save action, so it is shown only while printing is enabled.
        // The enable switch calls this again to update it at once.
        if (mTitleView != null) {
            if (SpUtils.get(context, "zzdz_enable_printer", false)) {
                mTitleView.setShowMenuText(View.VISIBLE);
            } else {
                mTitleView.setShowMenuText(View.GONE);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Registration comes before restoreSettings so the connect message from a reconnect
        // started there reaches bleHandler.
        PrinterHub.register(bleHandler);
        restoreSettings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick changes nothing; the label and stored device stay as before.
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        // Request code 1 matches both startForResult and setTarget in onViewClicked.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }

            // Stores the returned device under the same keys as bleHandler, so either path updates
            // what restoreSettings later reads.
            BleDevice bleDevice = data.getParcelableExtra("bleDevice");
            if (bleDevice != null) {
                mItemBluetoothDevice.setRightText(bleDevice.getName());
                SpUtils.put(context, "zzdz_last_bluetooth_mac", bleDevice.getMac());
                SpUtils.put(context, "zzdz_last_bluetooth_name", bleDevice.getName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call from initListeners before the handler reference is dropped.
        PrinterHub.unregister(bleHandler);
        bleHandler = null;
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view id within ClickUtils' window are ignored, on top of the
        // binding's debouncing.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.mItemBluetoothDevice:
                // 检查蓝牙开关与定位权限后打开蓝牙列表
                if (!BleManager.getInstance().isBlueEnable()) {
                    showEnableBluetoothDialog();
                } else if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.need_location_permission), 1001, Manifest.permission.ACCESS_FINE_LOCATION);
                } else if (DeviceUtils.isTablet(context)) {
                    // Passing false selects the list screen's normal title bar rather than its own
                    // title layout.
                    TargetFragment targetFragment = ZZDZBTListFragment.newInstance(false);
                    targetFragment.setTarget(this, 1);
                    // On tablets the list is shown inside this activity's layout_container instead
                    // of a new activity.
                    FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.layout_container, false, true);
                } else {
                    ZZDZBTListActivity.startForResult(this, context, 1, false);
                }
                break;
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // 启用打印机开关
        mSbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.put(context, "zzdz_enable_printer", isChecked);

                if (isChecked) {
                    // 启动打印机工作
                    mLayoutAll.setVisibility(View.VISIBLE);
                    // Turning printing on starts PrinterHub with this context.
                    PrinterHub.initialize(context);
                } else {
                    mLayoutAll.setVisibility(View.GONE);
                    // Turning printing off clears the three stored option flags at once, without
                    // the save menu.
                    SpUtils.put(context, "zzdz_enable_jiedan_printing", false);
                    SpUtils.put(context, "zzdz_enable_billing_printing", false);
                    SpUtils.put(context, "zzdz_enable_auto_jiedan_printing", false);
                }

                // Reruns initViews so the save menu appears or disappears with the switch.
                initViews();
            }
        });

        mSbOrderPrinting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the field changes; onTitleRightClick persists it.
                orderPrintingEnabled = isChecked;
            }
        });

        mSbBillingPrinting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                billingPrintingEnabled = isChecked;
            }
        });

        mSbAutoJiedanPrinting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoJiedanPrintingEnabled = isChecked;
                // The tip appears only when the option is turned on, not when it is turned off.
                if (isChecked) {
                    showAutoJiedanTip();
                }
            }
        });
    }

    /**
     * 通过 mac 重连上次的蓝牙设备
     */
    private void connectByMac(String mac) {
        // FastBle connects by address first. On success the device is handed to PrinterHub, whose
        // own connect result then arrives at bleHandler.
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.debug("志众电子打印机", "通过 mac 开始连接");
                showMessage("正在重连..");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // The "reconnecting" dialog is closed here, because no PrinterHub message follows
                // a failed connect.
                LogUtils.debug("志众电子打印机", "通过 mac 连接失败");
                dismissMessageDialog();
                mItemBluetoothDevice.setRightText("暂未连接");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.debug("志众电子打印机", "通过 mac 连接成功，BleDevice即为所连接的BLE设备");
                // Drops PrinterHub's current connection before connecting the found device, so
                // PrinterHub only ever holds the newest device.
                PrinterHub.getPrintManager().disconnect();
                PrinterHub.getPrintManager().connect(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.debug("志众电子打印机", "通过 mac 连接中断，isActiveDisConnected表示是否是主动调用了断开连接方法");
                // Only the label changes on a disconnect; the stored MAC stays, so the next
                // restoreSettings tries it again.
                mItemBluetoothDevice.setRightText("暂未连接");
            }
        });
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        // An empty count stops the save, and none of the four values is written.
        String count = getTrimmedText(mEtPrintCount);
        if (TextUtils.isEmpty(count)) {
            ToastUtils.showWarning(context, "请填写次数");
            return;
        }

        // The trimmed text must parse as an int; for example "3" stores 3 under
        // zzdz_printer_count.
        SpUtils.put(context, "zzdz_printer_count", Integer.parseInt(count));
        // The three switch choices are persisted only here, together with the count.
        SpUtils.put(context, "zzdz_enable_jiedan_printing", orderPrintingEnabled);
        SpUtils.put(context, "zzdz_enable_billing_printing", billingPrintingEnabled);
        SpUtils.put(context, "zzdz_enable_auto_jiedan_printing", autoJiedanPrintingEnabled);
        
        ToastUtils.showSuccess(context, "保存成功");
    }
}
