/*
 * Holds twenty-two String fields, each with a getter and a setter, and no other behaviour.
 * MemberStatisticsData has fields with the same names, such as avgMonthOrders, femaleNums and
 * maleNums, but there they are lists; here each value is a single String. Any series packed into
 * one stays unsplit and must be parsed by the caller. Fields start null, and each getter returns
 * exactly what was last set.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class ServerChartData implements Serializable {

    /**
     * Fixed version id for Java serialization; leave it unchanged so instances written earlier can
     * still be read.
     */
    private static final long serialVersionUID = 7161603392392745853L;

    /**
     * The avg fields are stored as given; none is computed from the day or order fields below.
     */
    private String avgDayOrderPrices;
    /**
     * avgMonthLine and avgWeekLine are separate values from avgMonthOrderPrices and
     * avgWeekOrderPrices; setting one does not affect the other.
     */
    private String avgMonthLine;
    private String avgMonthOrderPrices;
    private String avgMonthOrders;
    private String avgSeasonOrders;
    private String avgWeekLine;
    private String avgWeekOrderPrices;
    private String avgYearOrders;
    /**
     * date is a String like every other field, so no date format is checked or enforced here.
     */
    private String date;
    /**
     * dayAddPrice and networkDayAddPrice are independent fields, each set by its own setter.
     */
    private String dayAddPrice;
    /**
     * The day money fields dayCouponMoneys, dayNetworkRealMoneys, dayOpenMoneys, dayRealMoneys and
     * daySubMoneys hold only text; any total across them must be computed by the caller after
     * parsing.
     */
    private String dayCouponMoneys;
    private String dayNetworkRealMoneys;
    private String dayOpenMoneys;
    private String dayPrice;
    private String dayRealMoneys;
    private String dayRecPrice;
    private String daySubMoneys;
    /**
     * femaleNums and maleNums are separate strings, and no combined total is kept.
     */
    private String femaleNums;
    private String maleNums;
    /**
     * newUserOrders and oldUserOrders are likewise independent, and their sum is not stored.
     */
    private String newUserOrders;
    private String networkDayAddPrice;
    private String oldUserOrders;

    public String getAvgDayOrderPrices() {
        return avgDayOrderPrices;
    }

    public String getAvgMonthLine() {
        return avgMonthLine;
    }

    public String getAvgMonthOrderPrices() {
        return avgMonthOrderPrices;
    }

    public String getAvgMonthOrders() {
        return avgMonthOrders;
    }

    public String getAvgSeasonOrders() {
        return avgSeasonOrders;
    }

    public String getAvgWeekLine() {
        return avgWeekLine;
    }

    public String getAvgWeekOrderPrices() {
        return avgWeekOrderPrices;
    }

    public String getAvgYearOrders() {
        return avgYearOrders;
    }

    public String getDate() {
        return date;
    }

    public String getDayAddPrice() {
        return dayAddPrice;
    }

    public String getDayCouponMoneys() {
        return dayCouponMoneys;
    }

    public String getDayNetworkRealMoneys() {
        return dayNetworkRealMoneys;
    }

    public String getDayOpenMoneys() {
        return dayOpenMoneys;
    }

    public String getDayPrice() {
        return dayPrice;
    }

    public String getDayRealMoneys() {
        return dayRealMoneys;
    }

    public String getDayRecPrice() {
        return dayRecPrice;
    }

    public String getDaySubMoneys() {
        return daySubMoneys;
    }

    public String getFemaleNums() {
        return femaleNums;
    }

    public String getMaleNums() {
        return maleNums;
    }

    public String getNetworkDayAddPrice() {
        return networkDayAddPrice;
    }

    public String getNewUserOrders() {
        return newUserOrders;
    }

    public String getOldUserOrders() {
        return oldUserOrders;
    }

    public void setAvgDayOrderPrices(String avgDayOrderPrices) {
        this.avgDayOrderPrices = avgDayOrderPrices;
    }

    public void setAvgMonthLine(String avgMonthLine) {
        this.avgMonthLine = avgMonthLine;
    }

    public void setAvgMonthOrderPrices(String avgMonthOrderPrices) {
        this.avgMonthOrderPrices = avgMonthOrderPrices;
    }

    public void setAvgMonthOrders(String avgMonthOrders) {
        this.avgMonthOrders = avgMonthOrders;
    }

    public void setAvgSeasonOrders(String avgSeasonOrders) {
        this.avgSeasonOrders = avgSeasonOrders;
    }

    public void setAvgWeekLine(String avgWeekLine) {
        this.avgWeekLine = avgWeekLine;
    }

    public void setAvgWeekOrderPrices(String avgWeekOrderPrices) {
        this.avgWeekOrderPrices = avgWeekOrderPrices;
    }

    public void setAvgYearOrders(String avgYearOrders) {
        this.avgYearOrders = avgYearOrders;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayAddPrice(String dayAddPrice) {
        this.dayAddPrice = dayAddPrice;
    }

    public void setDayCouponMoneys(String dayCouponMoneys) {
        this.dayCouponMoneys = dayCouponMoneys;
    }

    public void setDayNetworkRealMoneys(String dayNetworkRealMoneys) {
        this.dayNetworkRealMoneys = dayNetworkRealMoneys;
    }

    public void setDayOpenMoneys(String dayOpenMoneys) {
        this.dayOpenMoneys = dayOpenMoneys;
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
    }

    public void setDayRealMoneys(String dayRealMoneys) {
        this.dayRealMoneys = dayRealMoneys;
    }

    public void setDayRecPrice(String dayRecPrice) {
        this.dayRecPrice = dayRecPrice;
    }

    public void setDaySubMoneys(String daySubMoneys) {
        this.daySubMoneys = daySubMoneys;
    }

    public void setFemaleNums(String femaleNums) {
        this.femaleNums = femaleNums;
    }

    public void setMaleNums(String maleNums) {
        this.maleNums = maleNums;
    }

    public void setNetworkDayAddPrice(String networkDayAddPrice) {
        this.networkDayAddPrice = networkDayAddPrice;
    }

    /**
     * Each setter stores the given reference; since String is immutable, the caller cannot change
     * the stored value afterwards.
     */
    public void setNewUserOrders(String newUserOrders) {
        this.newUserOrders = newUserOrders;
    }

    public void setOldUserOrders(String oldUserOrders) {
        this.oldUserOrders = oldUserOrders;
    }
}
