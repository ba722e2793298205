/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): a series drawn as bars,
 * plain or stacked. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bars. For stacked bars each part takes the next colour and is named in the legend by its stack
 * label.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private String[] mStackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Legend names of the parts of stacked bars, bottom first.
     */
    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public String[] getStackLabels() {
        return mStackLabels;
    }

    /**
     * True when the bars have parts.
     */
    public boolean isStacked() {
        return getStackSize() > 1;
    }

    /**
     * The most parts any bar has (1 for plain bars).
     */
    public int getStackSize() {
        int size = 1;
        for (int i = 0; i < getEntryCount(); i++) {
            float[] vals = getEntryForIndex(i).getYVals();
            if (vals != null) {
                size = Math.max(size, vals.length);
            }
        }
        return size;
    }
}
