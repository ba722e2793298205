/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): a bar chart view. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

/**
 * Draws each bar set of its {@link BarData} with the data's bar width.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        for (BarDataSet set : mData.getDataSets()) {
            drawBarDataSet(c, set, mData.getBarWidth());
        }
    }
}
