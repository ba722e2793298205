package com.zenroza.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A flat progress bar with its value written at the end of the filled part: the filled bar, then
 * the progress number with its suffix (e.g. "45%" or "12次"), then the rest of the bar, thinner
 * and grey. Progress and max may be set in either order; a progress above max draws as full.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFF3498DB;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final float reachedHeight;
    private final float unreachedHeight;
    /** Space between the bars and the number. */
    private final float textGap;

    private int progress;
    private int max = 100;
    private String suffix = "%";

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedHeight = dp(2);
        unreachedHeight = dp(1);
        textGap = dp(4);
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * @param progress the value to show; negative values count as 0
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    /**
     * @param max the value of a full bar; 0 or less draws an empty bar
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * @param suffix written after the number, e.g. "%"; null writes nothing
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int wantedHeight = Math.round(Math.max(textHeight, reachedHeight))
                + getPaddingTop() + getPaddingBottom();
        int wantedWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + suffix;
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float barWidth = Math.max(0f, right - left - textWidth - textGap * 2);

        float fraction = max > 0 ? Math.min(1f, progress / (float) max) : 0f;
        float reachedEnd = left + barWidth * fraction;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - reachedHeight / 2f, reachedEnd,
                    centerY + reachedHeight / 2f, reachedPaint);
        }

        // With no progress the number starts at the left edge rather than after a gap.
        float textStart = reachedEnd > left ? reachedEnd + textGap : left;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, textStart, centerY - textBounds.exactCenterY(), textPaint);

        float unreachedStart = textStart + textWidth + textGap;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2f, right,
                    centerY + unreachedHeight / 2f, unreachedPaint);
        }
    }
}
