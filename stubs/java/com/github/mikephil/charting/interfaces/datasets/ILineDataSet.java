/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): what the chart reads
 * from a line data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A data set drawn as a line with circles at its values.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    /** Line width in pixels. */
    float getLineWidth();

    /** Circle radius in pixels. */
    float getCircleRadius();

    int getCircleColor(int index);

    int getHighLightColor();

    /** Whether a vertical line is drawn through a picked value. */
    boolean isVerticalHighlightIndicatorEnabled();
}
