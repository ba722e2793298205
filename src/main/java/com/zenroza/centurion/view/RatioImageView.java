package com.zenroza.centurion.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose height follows its width at a fixed ratio (square: every use shows a QR
 * code), so a code image keeps its shape whatever width the layout gives it.
 */
public class RatioImageView extends AppCompatImageView {

    /** Height divided by width. */
    private static final float RATIO = 1f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = Math.round(width * RATIO);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED && height > heightSize) {
            // Not enough room below: the height is the limit and the width follows it instead.
            height = heightSize;
            width = Math.round(height / RATIO);
        }
        setMeasuredDimension(width, height);
    }
}
