/*
 * Holds a group of settings values as a plain serializable bean. Each of its 25 fields is a String
 * with a public getter and setter, and no accessor parses, validates or defaults anything. Every
 * value stays null until its setter runs, so callers must null-check and convert numbers, times
 * and flags themselves. The accessors share no state beyond their own field, so setters can be
 * called in any order.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class SettingData implements Serializable {
    /**
     * Keeping this number fixed lets copies serialized before a field is added or dropped still
     * deserialize; changing it makes earlier serialized copies fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -8534334309358456042L;
    private String bizName;
    /**
     * The delivery start and end times are independent strings; nothing here checks that start
     * comes before end, and comparing them means parsing both in whatever format they arrive in.
     */
    private String deliveryEndTime;
    private String deliveryStartTime;
    /**
     * Distance and freight are kept as text, so any arithmetic needs a parse at the call site,
     * where a null or non-numeric value will throw instead of here.
     */
    private String distance;
    /**
     * The count fields, such as empCount, qrCount, shopCount and smsCount, are numbers held as
     * text; "0", an empty string and null are all different values to this class.
     */
    private String empCount;
    private String endTime;
    private String freight;
    private String isBuy;
    private String licenseName;
    private String logo;
    private String noReadMsg;
    private String qrCount;
    private String shopCount;
    private String smsCount;
    private String smsNotify;
    /**
     * The spare delivery window is a second start/end pair stored apart from the main one; setting
     * one pair never changes the other.
     */
    private String spareDeliveryEndTime;
    private String spareDeliveryStartTime;
    private String startTime;
    /**
     * timeUnit and timeValue are set separately and nothing ties them together, so a reader needs
     * both to read either one.
     */
    private String timeUnit;
    private String timeValue;
    /**
     * The use and notify flags are kept exactly as received, with no mapping to booleans, so
     * callers compare the text themselves.
     */
    private String useEmp;
    private String useQr;
    private String useShop;
    private String useSms;
    private String wechatNotify;

    public String getBizName() {
        return bizName;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmpCount() {
        return empCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFreight() {
        return freight;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public String getLogo() {
        return logo;
    }

    public String getNoReadMsg() {
        return noReadMsg;
    }

    public String getQrCount() {
        return qrCount;
    }

    public String getShopCount() {
        return shopCount;
    }

    public String getSmsCount() {
        return smsCount;
    }

    public String getSmsNotify() {
        return smsNotify;
    }

    public String getSpareDeliveryEndTime() {
        return spareDeliveryEndTime;
    }

    public String getSpareDeliveryStartTime() {
        return spareDeliveryStartTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public String getUseEmp() {
        return useEmp;
    }

    public String getUseQr() {
        return useQr;
    }

    public String getUseShop() {
        return useShop;
    }

    public String getUseSms() {
        return useSms;
    }

    public String getWechatNotify() {
        return wechatNotify;
    }

    /**
     * Like every setter here, this stores the argument as given, including null or an empty
     * string, with no trimming or checking.
     */
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEmpCount(String empCount) {
        this.empCount = empCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNoReadMsg(String noReadMsg) {
        this.noReadMsg = noReadMsg;
    }

    public void setQrCount(String qrCount) {
        this.qrCount = qrCount;
    }

    public void setShopCount(String shopCount) {
        this.shopCount = shopCount;
    }

    public void setSmsCount(String smsCount) {
        this.smsCount = smsCount;
    }

    public void setSmsNotify(String smsNotify) {
        this.smsNotify = smsNotify;
    }

    public void setSpareDeliveryEndTime(String spareDeliveryEndTime) {
        this.spareDeliveryEndTime = spareDeliveryEndTime;
    }

    public void setSpareDeliveryStartTime(String spareDeliveryStartTime) {
        this.spareDeliveryStartTime = spareDeliveryStartTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public void setUseEmp(String useEmp) {
        this.useEmp = useEmp;
    }

    public void setUseQr(String useQr) {
        this.useQr = useQr;
    }

    public void setUseShop(String useShop) {
        this.useShop = useShop;
    }

    public void setUseSms(String useSms) {
        this.useSms = useSms;
    }

    public void setWechatNotify(String wechatNotify) {
        this.wechatNotify = wechatNotify;
    }
}
