/*
 * One entry of eight text values and a boolean, show, all with plain accessors. The money-like
 * values are Strings, so any arithmetic on them needs parsing by the caller.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class OperatingFeeLogData implements Serializable {

    private static final long serialVersionUID = -6842136108540707373L;

    private String bizId;
    /**
     * commission, networkOrderIncome and networkOrderTotal are independent fields; nothing here
     * derives one from another.
     */
    private String commission;
    private String createTime;
    /**
     * deductionServiceCharge, originalServiceCharge and surplusServiceCharge are not checked
     * against one another. With original "100" and deduction "30", surplus holds whatever was set,
     * which need not be "70".
     */
    private String deductionServiceCharge;
    private String networkOrderIncome;
    private String networkOrderTotal;
    private String originalServiceCharge;
    /**
     * show is a primitive, so it starts false and cannot be null; it is separate from the other
     * fields and changes only through setShow.
     */
    private boolean show;
    private String surplusServiceCharge;

    public String getBizId() {
        return bizId;
    }

    public String getCommission() {
        return commission;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeductionServiceCharge() {
        return deductionServiceCharge;
    }

    public String getNetworkOrderIncome() {
        return networkOrderIncome;
    }

    public String getNetworkOrderTotal() {
        return networkOrderTotal;
    }

    public String getOriginalServiceCharge() {
        return originalServiceCharge;
    }

    public String getSurplusServiceCharge() {
        return surplusServiceCharge;
    }

    /**
     * Getter for the boolean, named isShow rather than getShow.
     */
    public boolean isShow() {
        return show;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeductionServiceCharge(String deductionServiceCharge) {
        this.deductionServiceCharge = deductionServiceCharge;
    }

    public void setNetworkOrderIncome(String networkOrderIncome) {
        this.networkOrderIncome = networkOrderIncome;
    }

    public void setNetworkOrderTotal(String networkOrderTotal) {
        this.networkOrderTotal = networkOrderTotal;
    }

    public void setOriginalServiceCharge(String originalServiceCharge) {
        this.originalServiceCharge = originalServiceCharge;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSurplusServiceCharge(String surplusServiceCharge) {
        this.surplusServiceCharge = surplusServiceCharge;
    }
}
