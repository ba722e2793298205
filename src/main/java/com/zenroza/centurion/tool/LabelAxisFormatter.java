/*
 * Turns a chart axis value into a label by using the value as an index into the list.
 */
package com.zenroza.centurion.tool;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class LabelAxisFormatter implements IAxisValueFormatter {

    private ArrayList<String> labels;

    public LabelAxisFormatter(ArrayList<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so with three labels 2.9 shows labels[2], while 3.0 or any negative
        // value shows an empty string.
        if(value >= 0 && value < labels.size())
            return labels.get((int) value);
        else
            return "";
    }
}
