/* Stand-in for the ZKC device SDK's AIDL scan callback (scanner.service.aidl, not served): the
 * interface and its local Stub, as the AIDL compiler would make them, without the remote proxy or
 * transaction code (no vendor service exists here). */
package scanner.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the codes read by the device's scanner.
 */
public interface ScanCallback extends IInterface {

    /**
     * @param data   the code as read, in bytes
     * @param length how many of the bytes are the code
     */
    void onScanResult(byte[] data, int length) throws RemoteException;

    /**
     * Local implementation base of {@link ScanCallback}.
     */
    abstract class Stub extends Binder implements ScanCallback {

        private static final String DESCRIPTOR = "scanner.service.aidl.ScanCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The callback behind this binder when it lives in this process, else null (no proxy for
         * remote callbacks in this stand-in).
         */
        public static ScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ScanCallback ? (ScanCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
