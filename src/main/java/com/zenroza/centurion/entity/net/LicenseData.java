/*
 * Holds one record of eleven text fields, each with a getter and a setter, and has no logic of its
 * own. Values go in and come out unchanged, as Strings, so any number, flag or time in them must
 * be parsed by the caller. Instances are collected in LicenseListData.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class LicenseData implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization streams readable across builds; changing
     * it makes instances written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -1200571039150170242L;

    private String empNum;
    private String id;
    /**
     * isDeleted is a String, not a boolean, so callers compare its text; a null value stays null.
     */
    private String isDeleted;
    private String name;
    /**
     * price and realPrice are separate fields, and no relation between them is kept here.
     */
    private String price;
    private String qrNum;
    private String realPrice;
    private String remarks;
    private String shopNum;
    private String smsNum;
    private String time;

    public String getEmpNum() {
        return empNum;
    }

    public String getId() {
        return id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQrNum() {
        return qrNum;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getShopNum() {
        return shopNum;
    }

    public String getSmsNum() {
        return smsNum;
    }

    public String getTime() {
        return time;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQrNum(String qrNum) {
        this.qrNum = qrNum;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public void setSmsNum(String smsNum) {
        this.smsNum = smsNum;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
