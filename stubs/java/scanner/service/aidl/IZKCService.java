/* Stand-in for the ZKC device SDK's AIDL service interface (scanner.service.aidl, not served): the
 * scanner and receipt-printer service of ZKC all-in-one devices. Only the interface and its local Stub
 * are here, as the AIDL compiler would make them, without the remote proxy or transaction code: no
 * vendor service exists here, so asInterface gives null for a remote binder. */
package scanner.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Scanner and printer of a ZKC device.
 */
public interface IZKCService extends IInterface {

    /** Device model number (e.g. 3503, 3504). */
    int getDeviceModel() throws RemoteException;

    void setScanMode(int mode) throws RemoteException;

    void setScanOption(int option) throws RemoteException;

    void setScannerEnabled(boolean enabled) throws RemoteException;

    /** Starts one scan. */
    void startScan() throws RemoteException;

    /** Starts one scan on models 3503 and 3504. */
    void startScanCompat() throws RemoteException;

    /** Registers a callback for scan results under a tag. */
    void registerCallback(String tag, ScanCallback callback) throws RemoteException;

    void unregisterCallback(String tag, ScanCallback callback) throws RemoteException;

    String getPrinterStatus() throws RemoteException;

    String getPrinterSoftVersion1() throws RemoteException;

    String getPrinterSoftVersion2() throws RemoteException;

    boolean isPrinterReady() throws RemoteException;

    void printText(String text) throws RemoteException;

    /**
     * Prints text with three style values, as the device defines them (e.g. alignment, size,
     * weight).
     */
    void printStyledText(String text, int style1, int style2, int style3) throws RemoteException;

    /**
     * Local implementation base of {@link IZKCService}.
     */
    abstract class Stub extends Binder implements IZKCService {

        private static final String DESCRIPTOR = "scanner.service.aidl.IZKCService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind this binder when it lives in this process, else null.
         */
        public static IZKCService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IZKCService ? (IZKCService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
