/* Stand-in for the kayroc bubblepopup library (com.kayroc.bubblepopup, not served; the app only knew
 * its class under an obfuscated name): a popup that shows a view inside a speech bubble whose arrow
 * points at an anchor view. */
package com.kayroc.bubblepopup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup holding one view in a rounded bubble. {@link #show} places it below (Gravity.BOTTOM) or
 * above (Gravity.TOP) the anchor, its left edge at the anchor's left plus the x offset, with the
 * arrow at the given distance from the bubble's left edge. A touch outside closes it.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleLayout mBubbleLayout;
    private int mXOffset;

    public BubblePopupWindow(Context context) {
        super(context);
        mBubbleLayout = new BubbleLayout(context);
        setContentView(mBubbleLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The view shown inside the bubble.
     */
    public void setBubbleView(View view) {
        mBubbleLayout.removeAllViews();
        mBubbleLayout.addView(view);
    }

    /**
     * Width of the bubble (content and frame) as it would be shown now.
     */
    public int getMeasuredWidth() {
        measureBubble();
        return mBubbleLayout.getMeasuredWidth();
    }

    /**
     * Height of the bubble (content, frame and arrow) as it would be shown now.
     */
    public int getMeasuredHeight() {
        measureBubble();
        return mBubbleLayout.getMeasuredHeight();
    }

    private void measureBubble() {
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Horizontal position of the bubble's left edge relative to the anchor's left edge, in pixels.
     */
    public void setXOffset(int xOffset) {
        mXOffset = xOffset;
    }

    /**
     * Shows the bubble at the anchor.
     *
     * @param gravity      Gravity.BOTTOM puts it below the anchor (arrow up), Gravity.TOP above it
     *                     (arrow down)
     * @param bubbleOffset distance of the arrow from the bubble's left edge, in pixels
     */
    public void show(View anchor, int gravity, int bubbleOffset) {
        boolean above = gravity == Gravity.TOP;
        mBubbleLayout.setArrow(!above, bubbleOffset);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = above ? location[1] - getMeasuredHeight() : location[1] + anchor.getHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + mXOffset, y);
    }

    /**
     * The bubble frame: a white rounded rectangle with a grey outline and a triangular arrow on
     * its top or bottom edge; the content sits inside its padding.
     */
    private static final class BubbleLayout extends FrameLayout {

        private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final float mRadius;
        private final float mArrowWidth;
        private final float mArrowHeight;
        private boolean mArrowUp = true;
        private float mArrowOffset;

        BubbleLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            mRadius = dp(6);
            mArrowWidth = dp(12);
            mArrowHeight = dp(6);
            mFillPaint.setColor(Color.WHITE);
            mStrokePaint.setColor(0xFFDDDDDD);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(dp(1));
            setArrow(true, 0);
        }

        void setArrow(boolean up, float offset) {
            mArrowUp = up;
            mArrowOffset = offset;
            int padding = (int) dp(8);
            int arrow = (int) mArrowHeight;
            setPadding(padding, padding + (up ? arrow : 0), padding, padding + (up ? 0 : arrow));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float inset = mStrokePaint.getStrokeWidth() / 2f;
            RectF body = new RectF(inset, inset + (mArrowUp ? mArrowHeight : 0f),
                    w - inset, h - inset - (mArrowUp ? 0f : mArrowHeight));
            float min = mRadius + mArrowWidth / 2f;
            float x = Math.max(min, Math.min(mArrowOffset, w - min));
            mPath.reset();
            mPath.addRoundRect(body, mRadius, mRadius, Path.Direction.CW);
            if (mArrowUp) {
                mPath.moveTo(x - mArrowWidth / 2f, body.top);
                mPath.lineTo(x, inset);
                mPath.lineTo(x + mArrowWidth / 2f, body.top);
            } else {
                mPath.moveTo(x - mArrowWidth / 2f, body.bottom);
                mPath.lineTo(x, h - inset);
                mPath.lineTo(x + mArrowWidth / 2f, body.bottom);
            }
            mPath.close();
            canvas.drawPath(mPath, mFillPaint);
            canvas.drawPath(mPath, mStrokePaint);
            super.onDraw(canvas);
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }
    }
}
