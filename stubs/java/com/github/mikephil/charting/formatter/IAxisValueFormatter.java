/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): turns an axis value
 * into its label text. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Formats the values of an axis into label text.
 */
public interface IAxisValueFormatter {

    /**
     * The label for the value on the given axis.
     */
    String getFormattedValue(float value, AxisBase axis);
}
