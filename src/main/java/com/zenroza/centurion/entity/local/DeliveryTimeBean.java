/*
 * Pairs a display text with a minute count kept as a String. toString returns showText, so
 * anything that turns the object into text displays that label.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;

public class DeliveryTimeBean implements Serializable {


    private static final long serialVersionUID = -1690444302733679690L;
    private String showText;
    /**
     * Kept as text, never parsed here. Callers that need a number must convert it and handle bad
     * input themselves.
     */
    private String totalMinute;

    public DeliveryTimeBean(String showText, String totalMinute) {
        this.showText = showText;
        this.totalMinute = totalMinute;
    }

    public String getShowText() {
        return showText;
    }

    public String getTotalMinute() {
        return totalMinute;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setTotalMinute(String totalMinute) {
        this.totalMinute = totalMinute;
    }

    /**
     * Returns showText, or null if it was set to null.
     */
    @Override
    public String toString() {
        return showText;
    }
}
