/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): a plain x/y pair used
 * for marker offsets and label anchors. */
package com.github.mikephil.charting.utils;

/**
 * A point with float coordinates. As a label anchor, x and y are fractions of the label's width and
 * height (0.5, 0 = centred horizontally, top at the given point).
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
