/* Stand-in for zBarLibary's QrManager (cn.bertsir.zbar, not served). There is no camera here: startScan
 * opens no scan screen, it keeps the callback, and the scanned code is handed in by a test (standing in
 * for the camera) through deliverScanResult. */
package cn.bertsir.zbar;

import android.app.Activity;

/**
 * Starts a camera scan and reports the code read.
 */
public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options;
    private OnScanResultCallback resultCallback;

    private QrManager() {
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the options of the next scan.
     */
    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    /**
     * Starts a scan for this activity; the code read goes to the callback. A new scan replaces a
     * pending one.
     */
    public void startScan(Activity activity, OnScanResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Hands in a scanned code (the camera's part): the pending scan's callback gets it and the scan
     * ends.
     *
     * @return false when no scan was pending
     */
    public boolean deliverScanResult(String content) {
        OnScanResultCallback callback = resultCallback;
        if (callback == null) {
            return false;
        }
        resultCallback = null;
        callback.onScanSuccess(content);
        return true;
    }

    /**
     * Receives the code read by a scan.
     */
    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }
}
