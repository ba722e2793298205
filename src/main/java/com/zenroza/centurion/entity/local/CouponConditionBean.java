/*
 * Pairs a coupon condition text with a clickable flag. The constructor sets only the text, so
 * clickable starts as false until setClickable(true) is called.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;

public class CouponConditionBean implements Serializable {

    private static final long serialVersionUID = 8815282307061778539L;

    private boolean clickable;
    private String condition;

    /**
     * Leaves clickable at its default of false.
     */
    public CouponConditionBean(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
