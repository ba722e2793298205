/* Stand-in for FastBle's BleScanCallback (com.clj.fastble.callback, not served). */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Hears a Bluetooth LE scan: started, each device found, finished with all devices found.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
