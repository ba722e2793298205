/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): one bar, plain or
 * stacked. */
package com.github.mikephil.charting.data;

/**
 * One bar. A stacked bar holds its parts from the bottom up; its y is their sum.
 */
public class BarEntry extends Entry {

    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /**
     * A stacked bar with the given parts, bottom first.
     */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.mYVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }

    /**
     * The parts of a stacked bar, or null for a plain bar.
     */
    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }
}
