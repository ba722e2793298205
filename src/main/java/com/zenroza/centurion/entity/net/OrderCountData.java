/*
 * Holds three text values, avgPrice, orderCount and totalPrice, with plain accessors;
 * MemberConsumptionData carries one instance.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class OrderCountData implements Serializable {

    private static final long serialVersionUID = -5743174098432372420L;

    /**
     * avgPrice is stored, not computed from totalPrice divided by orderCount, so the three values
     * can disagree.
     */
    private String avgPrice;
    private String orderCount;
    private String totalPrice;

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
