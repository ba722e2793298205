/*
 * Describes one chart point as a Serializable object: a text x value, a float y value, a label, a
 * separate max label, an int color and a dataType marking the line kind (折线类型). With no
 * constructor defined, fields start as null or 0 until their setters run.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;

public class ChartDayBean implements Serializable {

    private static final long serialVersionUID = -7471492173697514062L;
    private int color;
    /**
     * This is a plain int. No constants for its values are defined here, so the numbers callers
     * use decide the line kind.
     */
    private int dataType;           // 折线类型
    private String label;
    /**
     * This is kept apart from label. Nothing here sets one from the other.
     */
    private String maxLabel;
    /**
     * The x value is text, while the y value below is a float that defaults to 0f.
     */
    private String xAxisValue;
    private float yAxisValue;

    public int getColor() {
        return color;
    }

    public int getDataType() {
        return dataType;
    }

    public String getLabel() {
        return label;
    }

    public String getMaxLabel() {
        return maxLabel;
    }

    public String getxAxisValue() {
        return xAxisValue;
    }

    public float getyAxisValue() {
        return yAxisValue;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxLabel(String maxLabel) {
        this.maxLabel = maxLabel;
    }

    public void setxAxisValue(String xAxisValue) {
        this.xAxisValue = xAxisValue;
    }

    public void setyAxisValue(float yAxisValue) {
        this.yAxisValue = yAxisValue;
    }
}
