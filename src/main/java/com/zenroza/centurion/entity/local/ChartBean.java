/*
 * Describes one chart series as a Serializable object: a label, an int color, a list of float
 * values and, optionally, a list of integer x positions. The three-argument constructor leaves
 * xValue null, while the four-argument one sets both lists.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartBean implements Serializable {


    private static final long serialVersionUID = 45990758751973512L;
    private int color;
    private String label;
    private ArrayList<Float> value;
    /**
     * This field is null when an object is built with the three-argument constructor, so readers
     * must allow for null.
     */
    private ArrayList<Integer> xValue;

    public ChartBean(String label, int color, ArrayList<Float> value) {
        this.label = label;
        this.color = color;
        this.value = value;
    }

    /**
     * Neither constructor checks that value and xValue have the same length.
     */
    public ChartBean(String label, int color, ArrayList<Float> value, ArrayList<Integer> xValue) {
        this.label = label;
        this.color = color;
        this.value = value;
        this.xValue = xValue;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<Float> getValue() {
        return value;
    }

    /**
     * Returns null for objects built without x values.
     */
    public ArrayList<Integer> getxValue() {
        return xValue;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(ArrayList<Float> value) {
        this.value = value;
    }

    public void setxValue(ArrayList<Integer> xValue) {
        this.xValue = xValue;
    }
}
