package com.zenroza.centurion.tool;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds a GradientDrawable (shape, fill colour, corner radius, stroke) in code.
 */
public class ShapeBuilder {

    private int shape = GradientDrawable.RECTANGLE;
    private int color;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    /**
     * @param shape one of GradientDrawable's shapes, e.g. RECTANGLE (0) or OVAL
     */
    public ShapeBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /** Fill colour. */
    public ShapeBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /** Corner radius in px. */
    public ShapeBuilder setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /** Border width in px and its colour. */
    public ShapeBuilder setStroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
