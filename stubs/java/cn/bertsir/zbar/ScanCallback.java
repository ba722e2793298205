/* Stand-in for zBarLibary's ScanCallback (cn.bertsir.zbar, not served): receives the codes read by a
 * CameraPreview. */
package cn.bertsir.zbar;

/**
 * Receives a code read by {@link CameraPreview}.
 */
public interface ScanCallback {
    void onScanResult(String content);
}
