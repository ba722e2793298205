/*
 * Binds each scanned BLE device to a row of item_bluetooth_list, showing its name and its MAC
 * address.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.zenroza.centurion.R;

import java.util.List;

/**
 * 蓝牙设备列表
 */
public class BluetoothListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public BluetoothListAdapter(@Nullable List<BleDevice> data) {
        super(R.layout.item_bluetooth_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        // The name comes from the wrapped platform device. TextUtils.isEmpty treats both null and
        // "" as missing, so either case shows the "Unnamed" placeholder instead.
        String name = item.getDevice().getName();
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_device_name, name);
        } else {
            helper.setText(R.id.tv_device_name, "Unnamed");
        }
        helper.setText(R.id.tv_mac, item.getDevice().getAddress());
    }
}
