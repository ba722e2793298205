/* Stand-in for zBarLibary's CameraPreview (cn.bertsir.zbar, not served). There is no camera here: the
 * view shows a black preview area, start()/stop() switch the preview on and off, and a code is handed in
 * by a test (standing in for the camera) through deliverScanResult. As with the library, a code read
 * stops the preview until start() is called again. */
package cn.bertsir.zbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera preview that reads codes while started.
 */
public class CameraPreview extends FrameLayout {

    private ScanCallback scanCallback;
    private boolean previewing;
    private boolean flash;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }

    /**
     * Opens the camera and starts reading codes.
     *
     * @return true (the stand-in camera is always available)
     */
    public boolean start() {
        previewing = true;
        return true;
    }

    /**
     * Stops reading and releases the camera.
     */
    public void stop() {
        previewing = false;
    }

    /**
     * Torch on or off (remembered; there is no torch here).
     */
    public void setFlash(boolean open) {
        this.flash = open;
    }

    /**
     * Hands in a code as if the camera had read it: while started, the preview stops and the scan
     * callback gets the code.
     *
     * @return false when the preview was not started (the code is dropped)
     */
    public boolean deliverScanResult(String content) {
        if (!previewing) {
            return false;
        }
        stop();
        if (scanCallback != null) {
            scanCallback.onScanResult(content);
        }
        return true;
    }
}
