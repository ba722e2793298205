package com.zenroza.centurion.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A chevron drawn with a stroke, pointing left (back arrow of TitleView) or right (the "more"
 * arrow of GlobalClickView). Drawn in code so the views need no icon resources.
 */
class ArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final boolean pointLeft;
    private final int size;

    /**
     * @param size   intrinsic width and height in pixels
     * @param stroke line width in pixels
     */
    ArrowDrawable(boolean pointLeft, int color, int size, float stroke) {
        this.pointLeft = pointLeft;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The chevron spans half the height and a quarter of the width, centred in the bounds.
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float half = Math.min(b.width(), b.height()) / 4f;
        path.reset();
        if (pointLeft) {
            path.moveTo(cx + half / 2f, cy - half);
            path.lineTo(cx - half / 2f, cy);
            path.lineTo(cx + half / 2f, cy + half);
        } else {
            path.moveTo(cx - half / 2f, cy - half);
            path.lineTo(cx + half / 2f, cy);
            path.lineTo(cx - half / 2f, cy + half);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
