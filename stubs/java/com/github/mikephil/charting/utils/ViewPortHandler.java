/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the chart's content
 * rectangle and its horizontal zoom/scroll state. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the area inside the chart where data is drawn (the view minus the offsets for legend and
 * labels) and the touch matrix: a horizontal scale of 1 or more and a translation that scrolls the
 * zoomed content. Vertical zoom is not kept.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mScaleX = 1f;
    private float mTransX;

    /**
     * Sets the size of the whole chart view.
     */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        limitTransX();
    }

    /**
     * Sets the content rectangle from the offsets to each side of the chart view.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        limitTransX();
    }

    /**
     * Takes the horizontal scale and translation of the given matrix as the new touch matrix (a
     * scale below 1 counts as 1, the translation is kept inside the zoomed content) and redraws the
     * chart when invalidate is true.
     *
     * @return the touch matrix now in force
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        mScaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        mTransX = values[Matrix.MTRANS_X];
        limitTransX();
        if (invalidate) {
            chart.invalidate();
        }
        return getMatrixTouch();
    }

    /**
     * The touch matrix: horizontal scale and translation.
     */
    public Matrix getMatrixTouch() {
        Matrix matrix = new Matrix();
        matrix.setScale(mScaleX, 1f);
        matrix.postTranslate(mTransX, 0f);
        return matrix;
    }

    /**
     * Sets the horizontal translation in pixels (0 shows the start, more negative values scroll
     * right), kept inside the zoomed content.
     */
    public void setTransX(float transX) {
        mTransX = transX;
        limitTransX();
    }

    private void limitTransX() {
        float maxScroll = mContentRect.width() * (mScaleX - 1f);
        if (mTransX < -maxScroll) {
            mTransX = -maxScroll;
        }
        if (mTransX > 0f) {
            mTransX = 0f;
        }
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    /**
     * True when the content is zoomed in horizontally, so it can be scrolled.
     */
    public boolean canZoomOutMoreX() {
        return mScaleX > 1f;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    /**
     * True when the pixel x lies inside the content rectangle (one pixel of tolerance).
     */
    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f;
    }
}
