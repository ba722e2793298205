/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): a chart showing bars and
 * lines together. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws the bar data of its {@link CombinedData} first and the line data over it.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        BarData barData = mData.getBarData();
        if (barData != null) {
            for (BarDataSet set : barData.getDataSets()) {
                drawBarDataSet(c, set, barData.getBarWidth());
            }
        }
        LineData lineData = mData.getLineData();
        if (lineData != null) {
            for (ILineDataSet set : lineData.getDataSets()) {
                drawLineDataSet(c, set);
            }
        }
    }
}
