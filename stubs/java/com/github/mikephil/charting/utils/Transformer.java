/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): maps chart values to
 * pixels inside the content rectangle and back. */
package com.github.mikephil.charting.utils;

/**
 * Maps values (x, y) to pixels: the visible axis ranges fill the content rectangle of the
 * {@link ViewPortHandler}, with its horizontal zoom and scroll applied.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    private float mXChartMin;
    private float mDeltaX = 1f;
    private float mDeltaY = 1f;
    private float mYChartMin;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the axis ranges: x from xChartMin over deltaX, y from yChartMin over deltaY. A range of 0
     * counts as 1.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
        mYChartMin = yChartMin;
    }

    /**
     * Turns value pairs (x0, y0, x1, y1, ...) into pixel pairs, in place.
     */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler vph = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = vph.contentLeft() + (pts[i] - mXChartMin) / mDeltaX * vph.contentWidth() * vph.getScaleX()
                    + vph.getTransX();
            pts[i + 1] = vph.contentBottom() - (pts[i + 1] - mYChartMin) / mDeltaY * vph.contentHeight();
        }
    }

    /**
     * Turns pixel pairs (x0, y0, x1, y1, ...) into value pairs, in place.
     */
    public void pixelsToValue(float[] pixels) {
        ViewPortHandler vph = mViewPortHandler;
        float width = vph.contentWidth() * vph.getScaleX();
        float height = vph.contentHeight();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = width == 0f ? mXChartMin
                    : mXChartMin + (pixels[i] - vph.contentLeft() - vph.getTransX()) / width * mDeltaX;
            pixels[i + 1] = height == 0f ? mYChartMin
                    : mYChartMin + (vph.contentBottom() - pixels[i + 1]) / height * mDeltaY;
        }
    }
}
