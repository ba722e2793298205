/* Stand-in for the scanner and printer service that a ZKC all-in-one device runs (the vendor's, bound by
 * the app as ZKCServiceHelper.SERVICE; not served): an in-process IZKCService. It keeps the callbacks
 * registered with it; trigger(code) stands for a press of the scan trigger that reads this code, and
 * hands it to each of them while the scanner is enabled. The printer is always ready; what it prints
 * leaves the device on paper and is not kept. */
package scanner.service.aidl;

import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's scanner and printer.
 */
public class DeviceScannerService extends IZKCService.Stub {

    private final Map<String, ScanCallback> callbacks = new LinkedHashMap<>();
    private boolean enabled = true;

    /** The scan trigger is pressed and the scanner reads this code. */
    public void trigger(String code) throws RemoteException {
        if (!enabled) {
            return;
        }
        byte[] data = code.getBytes(StandardCharsets.UTF_8);
        for (ScanCallback callback : new ArrayList<>(callbacks.values())) {
            callback.onScanResult(data, data.length);
        }
    }

    @Override
    public int getDeviceModel() {
        return 3504;
    }

    /** Every mode and option reads codes the same way here. */
    @Override
    public void setScanMode(int mode) {
    }

    @Override
    public void setScanOption(int option) {
    }

    @Override
    public void setScannerEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A scan started by the app reads nothing until the trigger is pressed. */
    @Override
    public void startScan() {
    }

    @Override
    public void startScanCompat() {
    }

    @Override
    public void registerCallback(String tag, ScanCallback callback) {
        callbacks.put(tag, callback);
    }

    @Override
    public void unregisterCallback(String tag, ScanCallback callback) {
        callbacks.remove(tag, callback);
    }

    @Override
    public String getPrinterStatus() {
        return "ready";
    }

    @Override
    public String getPrinterSoftVersion1() {
        return "1";
    }

    @Override
    public String getPrinterSoftVersion2() {
        return "1";
    }

    @Override
    public boolean isPrinterReady() {
        return true;
    }

    @Override
    public void printText(String text) {
    }

    @Override
    public void printStyledText(String text, int style1, int style2, int style3) {
    }
}
