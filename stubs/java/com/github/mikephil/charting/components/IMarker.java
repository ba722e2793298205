/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): what a chart needs from
 * the marker it shows over a picked value. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A marker drawn by the chart at a picked value.
 */
public interface IMarker {

    /**
     * Offset of the marker's top-left corner from the point it is drawn at.
     */
    MPPointF getOffset();

    /**
     * The offset to use at this point, moved so the marker stays inside the chart.
     */
    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /**
     * Fills the marker with the picked entry before it is drawn.
     */
    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the marker at the point.
     */
    void draw(Canvas canvas, float posX, float posY);
}
