/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): charts with x and y axes
 * (line, bar, combined). Draws grid, data, x labels, legend and marker plainly, and lets a zoomed
 * chart be dragged sideways and a value be picked by a tap. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts with axes. The x range comes from the data and the x axis settings, each y
 * range from the sets scaled against that axis. Zoom is set through
 * {@code getViewPortHandler().refresh(matrix, chart, invalidate)}; {@link #moveViewToX} scrolls a
 * zoomed chart. Pinch zoom is not offered.
 *
 * @param <T> the chart data type
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    private boolean mDrawGridBackground = false;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragXEnabled = true;
    /** x value to scroll to at the next draw (the content size is known only then), or null. */
    private Float mPendingMoveX;

    private Paint mGridBackgroundPaint;
    private Paint mRenderPaint;
    private Paint mValuePaint;
    private Paint mHighlightPaint;
    private Paint mLegendLabelPaint;
    private Paint mLegendFormPaint;
    /**
     * Values are always printed with this one pattern. In the library the default formatter
     * chooses the number of decimals from the data, and a set can supply its own formatter.
     */
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    private float mTouchDownX;
    private float mLastTouchX;
    private boolean mDragging;
    private int mTouchSlop;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * The value-to-pixel mapping of the sets scaled against the given axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * Replaces the renderer that draws the x axis.
     */
    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    /**
     * Whether the content area is filled light grey behind the data.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Kept for the library's API: this chart has no pinch zoom, so the flag changes nothing.
     */
    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /**
     * Kept for the library's API: this chart has no pinch zoom, so the flag changes nothing.
     */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * Whether a horizontally zoomed chart can be dragged sideways.
     */
    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    /**
     * Scrolls a zoomed chart so the x value is at the left edge, as far as the content allows (the
     * last value brings the end into view). Applied at the next draw.
     */
    public void moveViewToX(float xValue) {
        mPendingMoveX = xValue;
        invalidate();
    }

    /**
     * Draws the sets of the chart data; the canvas is clipped to the content.
     */
    protected abstract void drawData(Canvas c);

    @Override
    protected void drawChart(Canvas c) {
        calcMinMax();
        calculateOffsets();
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        if (mPendingMoveX != null && mViewPortHandler.contentWidth() > 0f) {
            float offset = (mPendingMoveX - mXAxis.mAxisMinimum) / mXAxis.mAxisRange
                    * mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
            mViewPortHandler.setTransX(-offset);
            mPendingMoveX = null;
        }
        float[] visible = new float[]{mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mLeftAxisTransformer.pixelsToValue(visible);
        mXAxisRenderer.computeAxis(visible[0], visible[2], false);

        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        // No y axis is drawn: neither line, grid nor labels for the left or right axis. The
        // library draws them by default.
        mXAxisRenderer.renderGridLines(c);
        mXAxisRenderer.renderAxisLine(c);

        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        drawData(c);
        drawHighlightIndicator(c);
        c.restoreToCount(save);

        mXAxisRenderer.renderAxisLabels(c);
        drawLegend(c);
        drawMarker(c);
    }

    private void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        calcYAxis(mAxisLeft);
        calcYAxis(mAxisRight);
    }

    private void calcYAxis(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min > max) {
            min = mData.getYMin();
            max = mData.getYMax();
        }
        axis.calculate(min, max);
    }

    private void calculateOffsets() {
        float minOffset = Utils.convertDpToPixel(10f);
        float offsetLeft = minOffset;
        float offsetTop = minOffset;
        float offsetRight = minOffset;
        float offsetBottom = minOffset;

        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() && !computeLegendEntries().isEmpty()) {
            float height = legendLineHeight() + mLegend.getYOffset();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                offsetTop += height;
            } else {
                offsetBottom += height;
            }
        }
        // The left and right offsets stay at the minimum because no y labels are drawn. The
        // library widens them to fit the y axis labels.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint paint = new Paint();
            paint.setTextSize(mXAxis.getTextSize());
            paint.setTypeface(mXAxis.getTypeface());
            float height = Utils.getLineHeight(paint) + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                offsetTop += height;
            } else {
                offsetBottom += height;
            }
        }
        mViewPortHandler.restrainViewPort(offsetLeft + mExtraLeftOffset, offsetTop + mExtraTopOffset,
                offsetRight + mExtraRightOffset, offsetBottom + mExtraBottomOffset);
    }

    /**
     * Draws one line set: the path through its values (straight or horizontal curves), a circle at
     * each value, and the values when enabled. Animation phase X limits how many values are drawn.
     */
    protected void drawLineDataSet(Canvas c, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        int last = (int) Math.ceil((count - 1) * mAnimator.getPhaseX());
        float[] pts = new float[(last + 1) * 2];
        for (int i = 0; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i <= last; i++) {
            float prevX = pts[(i - 1) * 2];
            float prevY = pts[(i - 1) * 2 + 1];
            float curX = pts[i * 2];
            float curY = pts[i * 2 + 1];
            // Every mode other than HORIZONTAL_BEZIER is drawn as straight segments. In the
            // library, STEPPED draws steps and CUBIC_BEZIER draws cubic curves.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (curX - prevX) / 2f;
                path.cubicTo(midX, prevY, midX, curY, curX, curY);
            } else {
                path.lineTo(curX, curY);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(path, mRenderPaint);

        mRenderPaint.setStyle(Paint.Style.FILL);
        float radius = set.getCircleRadius();
        for (int i = 0; i <= last; i++) {
            mRenderPaint.setColor(set.getCircleColor(i));
            c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mRenderPaint);
            // The hole is always white and half the circle radius. The library takes the hole's
            // colour and radius from the data set.
            mRenderPaint.setColor(Color.WHITE);
            c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, mRenderPaint);
        }

        if (set.isDrawValuesEnabled()) {
            mValuePaint.setTextSize(set.getValueTextSize());
            for (int i = 0; i <= last; i++) {
                c.drawText(mValueFormat.format(set.getEntryForIndex(i).getY()), pts[i * 2],
                        pts[i * 2 + 1] - radius - Utils.convertDpToPixel(3f), mValuePaint);
            }
        }
    }

    /**
     * Draws one bar set, each bar barWidth x units wide and centred on its x; stacked bars draw their
     * parts bottom-up in the set's colours. Animation phase Y grows the bars.
     */
    protected void drawBarDataSet(Canvas c, BarDataSet set, float barWidth) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        Transformer trans = getTransformer(set.getAxisDependency());
        float base = Math.max(axis.mAxisMinimum, Math.min(0f, axis.mAxisMaximum));
        float phaseY = mAnimator.getPhaseY();
        int drawn = (int) Math.ceil(count * mAnimator.getPhaseX());
        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextSize(set.getValueTextSize());
        for (int i = 0; i < drawn; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = e.getX() - barWidth / 2f;
            float right = e.getX() + barWidth / 2f;
            float[] parts = e.getYVals();
            if (parts == null) {
                parts = new float[]{e.getY()};
            }
            float bottom = base;
            for (int j = 0; j < parts.length; j++) {
                float top = bottom + parts[j];
                float[] rect = new float[]{left, bottom * phaseY, right, top * phaseY};
                trans.pointValuesToPixel(rect);
                mRenderPaint.setColor(e.getYVals() == null ? set.getColor(i) : set.getColor(j));
                c.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), mRenderPaint);
                bottom = top;
            }
            if (set.isDrawValuesEnabled()) {
                float[] top = new float[]{e.getX(), bottom * phaseY};
                trans.pointValuesToPixel(top);
                c.drawText(mValueFormat.format(e.getY()), top[0], top[1] - Utils.convertDpToPixel(3f), mValuePaint);
            }
        }
    }

    /**
     * Finds the drawn position of the picked value, or null when it is no longer in the data.
     */
    private Entry findHighlightedEntry() {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == mHighlight.getX()) {
                float[] pt = new float[]{e.getX(), e.getY() * mAnimator.getPhaseY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                mHighlight.setDraw(pt[0], pt[1]);
                return e;
            }
        }
        return null;
    }

    private void drawHighlightIndicator(Canvas c) {
        Entry e = findHighlightedEntry();
        if (e == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        // Only a vertical line for line sets is drawn. The library also draws the horizontal line
        // for line sets, and for bar sets it redraws the picked bar in a translucent highlight
        // colour; here a picked bar gets no mark at all.
        if (set instanceof ILineDataSet && ((ILineDataSet) set).isVerticalHighlightIndicatorEnabled()) {
            mHighlightPaint.setColor(((ILineDataSet) set).getHighLightColor());
            c.drawLine(mHighlight.getDrawX(), mViewPortHandler.contentTop(), mHighlight.getDrawX(),
                    mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }

    private void drawMarker(Canvas c) {
        if (mMarker == null || !mDrawMarkers) {
            return;
        }
        Entry e = findHighlightedEntry();
        if (e == null || !mViewPortHandler.isInBoundsX(mHighlight.getDrawX())) {
            return;
        }
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(c, mHighlight.getDrawX(), mHighlight.getDrawY());
    }

    /** One legend entry: a label and the colour of its form. */
    private static final class LegendItem {
        final String label;
        final int color;

        LegendItem(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /**
     * One entry per set with a non-empty label; stacked bar sets give one entry per part, named by
     * its stack label.
     */
    private List<LegendItem> computeLegendEntries() {
        List<LegendItem> items = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof BarDataSet && ((BarDataSet) set).isStacked()) {
                BarDataSet barSet = (BarDataSet) set;
                String[] labels = barSet.getStackLabels();
                int parts = barSet.getStackSize();
                for (int j = 0; j < parts; j++) {
                    items.add(new LegendItem(labels[j % labels.length], barSet.getColor(j)));
                }
            } else if (set.getLabel() != null && set.getLabel().length() > 0) {
                items.add(new LegendItem(set.getLabel(), set.getColor()));
            }
        }
        return items;
    }

    private float legendLineHeight() {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        return Math.max(Utils.getLineHeight(mLegendLabelPaint), mLegend.getFormSize());
    }

    private void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<LegendItem> items = computeLegendEntries();
        if (items.isEmpty()) {
            return;
        }
        float lineHeight = legendLineHeight();
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = mLegend.getFormSize();
        float totalWidth = 0f;
        for (int i = 0; i < items.size(); i++) {
            totalWidth += formSize + mLegend.getFormToTextSpace()
                    + mLegendLabelPaint.measureText(items.get(i).label);
            if (i > 0) {
                totalWidth += mLegend.getXEntrySpace();
            }
        }
        float x;
        // Entries always go on a single line, even when they are wider than the view. The library
        // wraps them onto further lines.
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - mLegend.getXOffset() - totalWidth;
                break;
            case CENTER:
                x = (getWidth() - totalWidth) / 2f;
                break;
            default:
                x = mLegend.getXOffset();
                break;
        }
        float top;
        boolean atTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        if (mLegend.isDrawInsideEnabled()) {
            top = atTop ? mViewPortHandler.contentTop() + mLegend.getYOffset()
                    : mViewPortHandler.contentBottom() - mLegend.getYOffset() - lineHeight;
        } else {
            top = atTop ? mExtraTopOffset + mLegend.getYOffset()
                    : getHeight() - mExtraBottomOffset - mLegend.getYOffset() - lineHeight;
        }
        float centerY = top + lineHeight / 2f;
        Paint.FontMetrics metrics = mLegendLabelPaint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        for (LegendItem item : items) {
            mLegendFormPaint.setColor(item.color);
            // Every form other than CIRCLE is drawn as a square. In the library LINE draws a short
            // line, and NONE and EMPTY draw no form.
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mLegendFormPaint);
            } else {
                c.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mLegendFormPaint);
            }
            x += formSize + mLegend.getFormToTextSpace();
            c.drawText(item.label, x, baseline, mLegendLabelPaint);
            x += mLegendLabelPaint.measureText(item.label) + mLegend.getXEntrySpace();
        }
    }

    /**
     * Picks the value nearest in x to the tap; among sets with a value there, the one drawn
     * closest to the tap in y. Tapping the picked value again drops the pick.
     */
    private void highlightAt(float touchX, float touchY) {
        if (!hasEntries()) {
            return;
        }
        float[] value = new float[]{touchX, touchY};
        mLeftAxisTransformer.pixelsToValue(value);
        float bestX = 0f;
        float bestDistance = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float distance = Math.abs(set.getEntryForIndex(i).getX() - value[0]);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestX = set.getEntryForIndex(i).getX();
                }
            }
        }
        Highlight picked = null;
        float bestYDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() != bestX) {
                    continue;
                }
                float[] pt = new float[]{e.getX(), e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                float distance = Math.abs(pt[1] - touchY);
                if (distance < bestYDistance) {
                    bestYDistance = distance;
                    picked = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        if (picked != null && mHighlight != null && mHighlight.getX() == picked.getX()
                && mHighlight.getDataSetIndex() == picked.getDataSetIndex()) {
            picked = null;
        }
        highlightValue(picked);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mLastTouchX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mDragXEnabled && mViewPortHandler.canZoomOutMoreX()
                        && Math.abs(event.getX() - mTouchDownX) > mTouchSlop) {
                    mDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    mViewPortHandler.setTransX(mViewPortHandler.getTransX() + event.getX() - mLastTouchX);
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A release never starts a fling. The library keeps a dragged chart moving and
                // slows it down after the finger lifts, and it also zooms on a double tap.
                if (!mDragging) {
                    highlightAt(event.getX(), event.getY());
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
