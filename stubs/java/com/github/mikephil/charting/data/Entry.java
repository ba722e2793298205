/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): one chart value. */
package com.github.mikephil.charting.data;

/**
 * One value of a data set: its position on the x axis and its value on the y axis.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
