/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the value picked by a
 * tap on the chart. */
package com.github.mikephil.charting.highlight;

/**
 * A picked value: its x and y, the index of its data set in the chart data, and the pixel position
 * it was drawn at.
 */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.mX = x;
        this.mY = y;
        this.mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /**
     * Sets the pixel position the value is drawn at.
     */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }
}
