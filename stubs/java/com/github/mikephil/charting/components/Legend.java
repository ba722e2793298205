/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): where and how the chart
 * draws its legend (one coloured form and label per data set or bar stack part). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/**
 * Legend settings. The legend is one row of entries, above or below the content (or over it when
 * drawn inside), aligned left, centre or right.
 */
public class Legend extends ComponentBase {

    /** Shape drawn before each label. */
    public enum LegendForm {
        SQUARE, CIRCLE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private LegendForm mShape = LegendForm.SQUARE;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mFormToTextSpace = Utils.convertDpToPixel(5f);
    private float mXEntrySpace = Utils.convertDpToPixel(8f);

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    /**
     * Whether the legend is drawn over the content instead of beside it.
     */
    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    /** Size of the form in pixels. */
    public float getFormSize() {
        return mFormSize;
    }

    /** Space between form and label in pixels. */
    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    /** Space between two entries in pixels. */
    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
