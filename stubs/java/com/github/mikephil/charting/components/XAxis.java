/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the x axis and where
 * its labels go. */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Labels are drawn above the content (TOP, the default) or below it (BOTTOM).
 */
public class XAxis extends AxisBase {

    /**
     * Where the labels are drawn.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
