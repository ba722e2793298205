/* Stand-in for FastBle's BleManager (com.clj.fastble, not served). No Bluetooth hardware is driven here:
 * the on/off state and switching on go to the system BluetoothAdapter, but a scan finds no devices and a
 * connection attempt fails, so no device is ever connected and writes fail. Results arrive on the main
 * thread, after the call returns, as they would from the radio. */
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;

/**
 * Bluetooth LE entry point: adapter state, scan, connect, write.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from Application.onCreate; the stand-in keeps no state that needs the context.
     */
    public void init(android.app.Application application) {
    }

    /**
     * True when the device has Bluetooth and it is switched on.
     */
    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the system to switch Bluetooth on.
     */
    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    /**
     * Scans for devices; with Bluetooth off the scan does not start. The stand-in finds none.
     */
    public void scan(final BleScanCallback callback) {
        if (!isBlueEnable()) {
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(new ArrayList<BleDevice>());
            }
        });
    }

    /**
     * Connects to the device with this MAC address. The stand-in cannot reach a device, so the
     * attempt fails.
     */
    public void connect(final String mac, final BleGattCallback callback) {
        callback.onStartConnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BleDevice device = adapter != null && BluetoothAdapter.checkBluetoothAddress(mac)
                ? new BleDevice(adapter.getRemoteDevice(mac)) : null;
        final BleException exception = isBlueEnable()
                ? new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! (" + mac + ")")
                : new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFail(device, exception);
            }
        });
    }

    /**
     * Closes the link to this device. No link is ever made here (see connect), so there is none to
     * close.
     */
    public void disconnect(BleDevice bleDevice) {
    }

    /**
     * Writes data to a characteristic of a connected device. No device is ever connected here, so
     * the write fails at once.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      BleWriteCallback callback) {
        callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
    }

    /**
     * Closes every link; none is ever open here. Pending scan and connect results are still
     * delivered.
     */
    public void disconnectAllDevice() {
    }

    /**
     * Releases the manager: pending scan and connect results are dropped.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
