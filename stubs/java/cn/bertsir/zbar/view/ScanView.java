/* Stand-in for zBarLibary's ScanView (cn.bertsir.zbar.view, not served): the viewfinder drawn over the
 * camera preview, a frame with coloured corners and a scan line that sweeps down it while scanning. */
package cn.bertsir.zbar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Viewfinder with a sweeping scan line.
 */
public class ScanView extends FrameLayout {

    /** Square frame for QR codes. */
    private static final int TYPE_QRCODE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private int type = TYPE_QRCODE;
    private int cornerColor = Color.parseColor("#ff5f00");
    private int lineColor = Color.parseColor("#ff5f00");
    private int lineSpeed = 3000;
    private float lineFraction;
    private ValueAnimator lineAnimator;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Frame shape: 1 a square (QR codes), 2 a wide, low frame (barcodes).
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setCornerColor(int color) {
        this.cornerColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    /**
     * Duration in ms of one sweep of the scan line.
     */
    public void setLineSpeed(int speed) {
        this.lineSpeed = speed;
        if (lineAnimator != null) {
            lineAnimator.setDuration(speed);
        }
    }

    /**
     * Starts the scan line.
     */
    public void startScan() {
        if (lineAnimator == null) {
            lineAnimator = ValueAnimator.ofFloat(0f, 1f);
            lineAnimator.setInterpolator(new LinearInterpolator());
            lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
            lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lineFraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        lineAnimator.setDuration(lineSpeed);
        if (!lineAnimator.isStarted()) {
            lineAnimator.start();
        }
    }

    /**
     * Stops the scan line (screen paused).
     */
    public void onPause() {
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
    }

    /**
     * Starts the scan line again (screen resumed).
     */
    public void onResume() {
        startScan();
    }

    @Override
    protected void onDetachedFromWindow() {
        onPause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float frameWidth = type == TYPE_QRCODE ? Math.min(width, height) * 0.65f : width * 0.85f;
        float frameHeight = type == TYPE_QRCODE ? frameWidth : frameWidth * 0.45f;
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2,
                (width + frameWidth) / 2, (height + frameHeight) / 2);

        float density = getResources().getDisplayMetrics().density;
        float cornerLength = 20 * density;
        float cornerWidth = 4 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        // Two bars per corner, drawn inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        if (lineAnimator != null && lineAnimator.isRunning()) {
            paint.setColor(lineColor);
            float y = frame.top + cornerWidth + (frame.height() - 2 * cornerWidth) * lineFraction;
            canvas.drawRect(frame.left + cornerWidth, y, frame.right - cornerWidth, y + 2 * density, paint);
        }
    }
}
