package com.zenroza.centurion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider for the font scale: a line with one tick per grade, a small "A" at the left end, a big
 * "A" at the right end and "标准" over the standard grade. The user drags or taps the thumb; on
 * release it snaps to the nearest tick and reports the grade.
 * <p>
 * Grades run from the smallest scale upwards in steps of {@link #FACTOR_STEP}. The listener gets
 * the grade as a 0-based index (0 = {@link #MIN_FACTOR}), while {@link #setSliderGrade(int)} takes
 * the grade as its 1-based number (1 = the smallest), as FontSizeFragment uses them.
 */
public class FontResizeView extends View {

    private static final int GRADE_COUNT = 6;
    private static final float MIN_FACTOR = 0.9f;
    private static final float FACTOR_STEP = 0.1f;
    /** The grade whose factor is 1.0. */
    private static final int STANDARD_INDEX = 1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float tickHeight;

    private OnFontChangeListener listener;
    /** The selected grade, 0-based. */
    private int gradeIndex = STANDARD_INDEX;
    /** Thumb centre while dragging; NaN when the thumb sits on its grade's tick. */
    private float dragX = Float.NaN;

    /**
     * Told when the user has moved the slider to another grade.
     */
    public interface OnFontChangeListener {
        /**
         * @param factor the scale of the new grade, e.g. 1.0 for the standard one
         * @param grade  the new grade, 0-based
         */
        void onChange(float factor, int grade);
    }

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF999999);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbEdgePaint.setColor(0xFFCCCCCC);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(dp(1));
        thumbRadius = dp(12);
        tickHeight = dp(8);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the thumb on a grade without telling the listener.
     *
     * @param grade the grade's 1-based number; values outside 1..6 go to the nearest end
     */
    public void setSliderGrade(int grade) {
        gradeIndex = Math.max(0, Math.min(GRADE_COUNT - 1, grade - 1));
        dragX = Float.NaN;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = Math.round(dp(100)) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = getResources().getDisplayMetrics().widthPixels;
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float lineLeft() {
        return getPaddingLeft() + dp(30);
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - dp(30);
    }

    /** The line sits a little below the middle, leaving room for the labels above it. */
    private float lineY() {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        return top + (bottom - top) * 0.65f;
    }

    private float tickX(int index) {
        return lineLeft() + (lineRight() - lineLeft()) * index / (GRADE_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = lineLeft();
        float right = lineRight();
        float y = lineY();
        canvas.drawLine(left, y, right, y, linePaint);
        for (int i = 0; i < GRADE_COUNT; i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - tickHeight / 2f, x, y + tickHeight / 2f, linePaint);
        }

        float labelY = y - thumbRadius - dp(10);
        textPaint.setTextSize(sp(14));
        canvas.drawText("A", tickX(0), labelY, textPaint);
        textPaint.setTextSize(sp(16));
        canvas.drawText("标准", tickX(STANDARD_INDEX), labelY, textPaint);
        textPaint.setTextSize(sp(22));
        canvas.drawText("A", tickX(GRADE_COUNT - 1), labelY, textPaint);

        float thumbX = Float.isNaN(dragX) ? tickX(gradeIndex) : dragX;
        canvas.drawCircle(thumbX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, y, thumbRadius, thumbEdgePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding scroll view from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // An interrupted drag puts the thumb back on its grade.
                getParent().requestDisallowInterceptTouchEvent(false);
                dragX = Float.NaN;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragX = Float.NaN;
                float step = (lineRight() - lineLeft()) / (GRADE_COUNT - 1);
                int nearest = step > 0 ? Math.round((x - lineLeft()) / step) : gradeIndex;
                nearest = Math.max(0, Math.min(GRADE_COUNT - 1, nearest));
                boolean changed = nearest != gradeIndex;
                gradeIndex = nearest;
                invalidate();
                if (changed && listener != null) {
                    listener.onChange(MIN_FACTOR + FACTOR_STEP * gradeIndex, gradeIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
