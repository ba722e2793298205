/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the bar data sets of a
 * chart and the bar width. */
package com.github.mikephil.charting.data;

/**
 * Bar data sets. Each bar is centred on its x and is {@link #getBarWidth()} x-axis units wide.
 */
public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    /**
     * Bar width in x-axis units (1 makes neighbouring bars touch).
     */
    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
