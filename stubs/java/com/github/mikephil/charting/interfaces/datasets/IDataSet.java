/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): what the chart reads
 * from any data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A labelled series of entries with its colours.
 *
 * @param <T> the entry type
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** The first colour. */
    int getColor();

    /** The colour for an index; colours repeat when there are fewer than indexes. */
    int getColor(int index);

    List<Integer> getColors();

    boolean isDrawValuesEnabled();

    /** Text size of the drawn values in pixels. */
    float getValueTextSize();

    YAxis.AxisDependency getAxisDependency();
}
