/* Stand-in for FastBle's BleManager (com.clj.fastble, not served), with one Bluetooth receipt printer in
 * reach. No radio is driven: the on/off state and switching on go to the system BluetoothAdapter. A scan
 * finds the printer (PRINTER_MAC) while it is in reach; connecting to its address succeeds, and the link
 * offers one service with a writable characteristic; the bytes written to it are kept (printed()). Any
 * other address cannot be reached. A test may take the printer away (setPrinterInReach). Results arrive
 * on the main thread, after the call returns, as they would from the radio. */
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth LE entry point: adapter state, scan, connect, write.
 */
public class BleManager {

    /** Address of the printer in reach. */
    public static final String PRINTER_MAC = "66:12:00:00:00:01";
    private static final UUID PRINT_SERVICE = UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb");
    private static final UUID PRINT_WRITE = UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> links = new HashSet<>();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private boolean printerInReach = true;

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from Application.onCreate: no link is open, the printer is in reach and has
     * printed nothing yet.
     */
    public void init(android.app.Application application) {
        links.clear();
        printed.reset();
        printerInReach = true;
    }

    /** Puts the printer in reach or takes it away (a taken printer is not found or reached). */
    public void setPrinterInReach(boolean inReach) {
        printerInReach = inReach;
    }

    /** The bytes the printer has received so far. */
    public byte[] printed() {
        return printed.toByteArray();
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
     * Scans for devices; with Bluetooth off the scan does not start. Finds the printer while it is
     * in reach.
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
                List<BleDevice> found = new ArrayList<>();
                if (printerInReach) {
                    found.add(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER_MAC)));
                    callback.onScanning(found.get(0));
                }
                callback.onScanFinished(found);
            }
        });
    }

    /**
     * Connects to the device with this MAC address: the printer while it is in reach, nothing else.
     * No BluetoothGatt is made here; the link's services come from getBluetoothGattServices.
     */
    public void connect(final String mac, final BleGattCallback callback) {
        callback.onStartConnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BleDevice device = adapter != null && BluetoothAdapter.checkBluetoothAddress(mac)
                ? new BleDevice(adapter.getRemoteDevice(mac)) : null;
        final boolean reached = isBlueEnable() && printerInReach && PRINTER_MAC.equals(mac);
        final BleException exception = isBlueEnable()
                ? new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! (" + mac + ")")
                : new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (reached) {
                    links.add(mac);
                    callback.onConnectSuccess(device, null, 0);
                } else {
                    callback.onConnectFail(device, exception);
                }
            }
        });
    }

    /**
     * The services of a connected device: the printer's one service with its writable
     * characteristic; none for a device that is not connected.
     */
    public List<BluetoothGattService> getBluetoothGattServices(BleDevice bleDevice) {
        List<BluetoothGattService> services = new ArrayList<>();
        if (bleDevice != null && links.contains(bleDevice.getMac())) {
            BluetoothGattService service = new BluetoothGattService(PRINT_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(PRINT_WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            services.add(service);
        }
        return services;
    }

    /**
     * Closes the link to this device.
     */
    public void disconnect(BleDevice bleDevice) {
        links.remove(bleDevice.getMac());
    }

    /**
     * Writes data to a characteristic of a connected device: the printer keeps what reaches its
     * writable characteristic while it is in reach; any other write fails.
     */
    public void write(final BleDevice bleDevice, String uuidService, String uuidWrite, final byte[] data,
                      final BleWriteCallback callback) {
        final boolean reached = printerInReach && links.contains(bleDevice.getMac())
                && PRINT_SERVICE.toString().equals(uuidService) && PRINT_WRITE.toString().equals(uuidWrite);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (reached) {
                    printed.write(data, 0, data.length);
                    callback.onWriteSuccess(1, 1, data);
                } else {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                }
            }
        });
    }

    /**
     * Closes every link. Pending scan and connect results are still delivered.
     */
    public void disconnectAllDevice() {
        links.clear();
    }

    /**
     * Releases the manager: pending scan, connect and write results are dropped.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
