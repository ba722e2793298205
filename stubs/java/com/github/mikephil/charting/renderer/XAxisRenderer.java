/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): draws the x axis (its
 * line, grid lines and labels); subclasses may change how one label is drawn. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renders the x axis of a chart. {@link #computeAxis} picks the label positions for the visible
 * range; the render methods then draw at those positions.
 */
public class XAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mXAxis = xAxis;
        this.mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Computes the label positions for the visible range min..max: the plain step (1, 2, 5 or 10
     * times a power of ten) nearest to the range divided by the axis's label count, never below the
     * granularity while it is enabled.
     */
    public void computeAxis(float min, float max, boolean inverted) {
        if (inverted) {
            float tmp = min;
            min = max;
            max = tmp;
        }
        float range = max - min;
        int labelCount = mXAxis.getLabelCount();
        if (range <= 0f || Float.isInfinite(range) || Float.isNaN(range)) {
            mXAxis.mEntries = new float[0];
            mXAxis.mEntryCount = 0;
            return;
        }
        double rawInterval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double normalized = rawInterval / magnitude;
        double step = 1;
        for (double candidate : new double[]{2, 5, 10}) {
            if (Math.abs(normalized - candidate) < Math.abs(normalized - step)) {
                step = candidate;
            }
        }
        double interval = step * magnitude;
        if (mXAxis.isGranularityEnabled() && interval < mXAxis.getGranularity()) {
            interval = mXAxis.getGranularity();
        }
        double first = Math.ceil(min / interval) * interval;
        int count = 0;
        for (double v = first; v <= max + interval * 1e-4; v += interval) {
            count++;
        }
        float[] entries = new float[count];
        for (int i = 0; i < count; i++) {
            entries[i] = (float) (first + i * interval);
        }
        mXAxis.mEntries = entries;
        mXAxis.mEntryCount = count;
    }

    /**
     * Draws the labels below (BOTTOM) or above (TOP) the content, each through the axis formatter.
     */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor;
        float pos;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            pos = mViewPortHandler.contentTop() - mXAxis.getYOffset();
            anchor = new MPPointF(0.5f, 1f);
        } else {
            pos = mViewPortHandler.contentBottom() + mXAxis.getYOffset();
            anchor = new MPPointF(0.5f, 0f);
        }
        drawLabels(c, pos, anchor);
    }

    /**
     * Draws every label whose position is inside the content, at height pos.
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = positions[i * 2];
            if (mViewPortHandler.isInBoundsX(x)) {
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i], mXAxis);
                drawLabel(c, label, x, pos, anchor, 0f);
            }
        }
    }

    /**
     * Draws one label at (x, y) with the label paint.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    /**
     * Draws a vertical grid line at every label position inside the content.
     */
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = positions[i * 2];
            if (mViewPortHandler.isInBoundsX(x)) {
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    /**
     * Draws the axis line along the bottom (BOTTOM) or top (TOP) of the content.
     */
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
