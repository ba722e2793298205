/*
 * Serves as one row of a multi-type list through the adapter library's MultiItemEntity.
 * getItemType returns the stored itemType, which the adapter uses to pick a row kind, with CHART =
 * 1 and AVG_LINE = 2 defined here. The other fields (average line, frequency, id list, max sum,
 * number of people) are Strings, plus a list, that are stored without checks.
 */
package com.zenroza.centurion.entity.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsumptionFrequencyBean implements Serializable, MultiItemEntity {
    /**
     * These are the itemType values defined for this row. itemType defaults to 0, which matches
     * neither value until setItemType is called.
     */
    public static final int CHART = 1;
    public static final int AVG_LINE = 2;


    private static final long serialVersionUID = -9137930555774358512L;


    private String avgLine;
    private String frequency;
    /**
     * The list is stored by reference and is null until set.
     */
    private ArrayList<String> ids;
    private int itemType;
    private String maxSum;
    private String numberOfPeople;

    public String getAvgLine() {
        return avgLine;
    }

    public String getFrequency() {
        return frequency;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    /**
     * Returns whatever setItemType last stored, or 0 if it was never called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMaxSum() {
        return maxSum;
    }

    public String getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setAvgLine(String avgLine) {
        this.avgLine = avgLine;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMaxSum(String maxSum) {
        this.maxSum = maxSum;
    }

    public void setNumberOfPeople(String numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }
}
