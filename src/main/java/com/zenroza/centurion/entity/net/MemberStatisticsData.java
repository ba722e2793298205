/*
 * Holds six lists of strings, each with its own getter and setter; values stay as text, and
 * nothing is computed here.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberStatisticsData implements Serializable {

    private static final long serialVersionUID = -1121874385779007681L;

    /**
     * Nothing ties the lengths of the six lists together. If date has 12 entries and maleNums has
     * 11, reading index 11 from both fails on maleNums, so a caller pairing them by index must
     * check each size first.
     */
    private ArrayList<String> avgMonthOrders;
    private ArrayList<String> avgSeasonOrders;
    private ArrayList<String> avgYearOrders;
    private ArrayList<String> date;
    private ArrayList<String> femaleNums;
    private ArrayList<String> maleNums;

    public ArrayList<String> getAvgMonthOrders() {
        return avgMonthOrders;
    }

    public ArrayList<String> getAvgSeasonOrders() {
        return avgSeasonOrders;
    }

    public ArrayList<String> getAvgYearOrders() {
        return avgYearOrders;
    }

    public ArrayList<String> getDate() {
        return date;
    }

    public ArrayList<String> getFemaleNums() {
        return femaleNums;
    }

    public ArrayList<String> getMaleNums() {
        return maleNums;
    }

    /**
     * Stores the reference passed in, so later changes the caller makes to that list show up here
     * too.
     */
    public void setAvgMonthOrders(ArrayList<String> avgMonthOrders) {
        this.avgMonthOrders = avgMonthOrders;
    }

    public void setAvgSeasonOrders(ArrayList<String> avgSeasonOrders) {
        this.avgSeasonOrders = avgSeasonOrders;
    }

    public void setAvgYearOrders(ArrayList<String> avgYearOrders) {
        this.avgYearOrders = avgYearOrders;
    }

    public void setDate(ArrayList<String> date) {
        this.date = date;
    }

    public void setFemaleNums(ArrayList<String> femaleNums) {
        this.femaleNums = femaleNums;
    }

    public void setMaleNums(ArrayList<String> maleNums) {
        this.maleNums = maleNums;
    }
}
