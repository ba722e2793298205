/*
 * Carries four text values for one recharge entry (money, payTime, payType and versionName) with
 * no validation or conversion; every getter returns exactly what its setter last stored, or null.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class LicenseRechargeRecordData implements Serializable {

    private static final long serialVersionUID = -380894463468961083L;

    /**
     * money is kept as text, so a sum over many records needs parsing first.
     */
    private String money;
    private String payTime;
    private String payType;
    private String versionName;

    public String getMoney() {
        return money;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
