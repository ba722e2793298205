/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the few measuring and
 * text-drawing helpers the chart views and axis renderers use. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Unit conversion and text helpers.
 */
public abstract class Utils {

    /**
     * Converts density-independent pixels to pixels with the system display density.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Width of the text in pixels when drawn with the paint.
     */
    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * Height of one line of text (ascent to descent) for the paint.
     */
    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * Draws one line of an x-axis label. The anchor places the text relative to (x, y) as fractions
     * of its size: (0.5, 0) centres it horizontally with its top at y, (0.5, 1) puts its bottom at y.
     * A non-zero angle rotates the text around (x, y).
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.Align oldAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = metrics.descent - metrics.ascent;
        float drawX = x - width * anchor.x;
        float baseline = y - height * anchor.y - metrics.ascent;
        if (angleDegrees != 0f) {
            int save = c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, drawX, baseline, paint);
            c.restoreToCount(save);
        } else {
            c.drawText(text, drawX, baseline, paint);
        }
        paint.setTextAlign(oldAlign);
    }
}
