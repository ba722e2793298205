/*
 * Holds one order record as a serializable bean covering prices, delivery, customer, member card
 * and coupon details. Most fields are Strings; bizCoupon is a nested CouponData and bizPrices a
 * list of GoodsData, both stored and returned by reference. Java serialization only succeeds if
 * those nested objects are Serializable too. Nothing here computes totals: price, totalPrice,
 * addPrice, differentPrice, orderFreight and orderPackingPrice are independent values as received,
 * and no accessor checks that they add up.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城订单
 */
public class ShopOrderData implements Serializable {
    /**
     * A fixed serialVersionUID lets compatible field additions still read earlier serialized
     * orders; changing it makes them unreadable.
     */
    private static final long serialVersionUID = -9183822693739381616L;
    /**
     * Money values are strings, so sums belong to the caller. Parse them with BigDecimal: adding
     * "0.10" and "0.20" as doubles gives 0.30000000000000004, while BigDecimal gives 0.30.
     */
    private String addPrice;
    private String address;
    private String addressId;
    private String area;
    private String avatar;
    /**
     * This is null unless a setter or deserializer fills it, so check for null before reading
     * coupon details.
     */
    private CouponData bizCoupon;
    private String bizEmp;
    private String bizEmpName;
    private String bizImgUrl;
    /**
     * The goods list is held by reference; adding to or removing from the list returned by
     * getBizPrices changes this order.
     */
    private ArrayList<GoodsData> bizPrices;
    private String bizRemarks;
    private String bizUserCardId;
    private String bizUserId;
    /**
     * The card fields, including the discount and the surplus count, are raw text; nothing here
     * applies the discount or decrements the count.
     */
    private String cardDiscount;
    private String cardName;
    private String cardSurplusCount;
    private String cardType;
    /**
     * costScore is a number held as text and is not linked to any price field.
     */
    private String costScore;
    private String createTime;
    /**
     * deliveryType is stored as received; its valid values are not defined or checked here.
     */
    private String deliveryType;
    /**
     * differentPrice is kept apart from price and totalPrice; no accessor derives it from them or
     * keeps it in step when they change.
     */
    private String differentPrice;
    private String id;
    private String linkName;
    private String linkTel;
    private String name;
    private String orderFreight;
    //餐盒费
    private String orderPackingPrice;
    /**
     * isNetwork and isPay are string flags; a null, an empty string and any other text all pass
     * through unchanged.
     */
    private String isNetwork;
    private String isPay;
    private String price;
    private String status;
    /**
     * totalPrice is never recalculated here. Setting price, freight or the packing fee leaves it
     * as it was.
     */
    private String totalPrice;
    /**
     * used is a raw string like the other flags and is not interpreted by this class.
     */
    private String used;
    private String userImgUrl;
    private String userName;
    private String userPhone;
    private String userRemarks;

    public String getAddPrice() {
        return addPrice;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public CouponData getBizCoupon() {
        return bizCoupon;
    }

    public String getBizEmp() {
        return bizEmp;
    }

    public String getBizEmpName() {
        return bizEmpName;
    }

    public String getBizImgUrl() {
        return bizImgUrl;
    }

    public ArrayList<GoodsData> getBizPrices() {
        return bizPrices;
    }

    public String getBizRemarks() {
        return bizRemarks;
    }

    public String getBizUserCardId() {
        return bizUserCardId;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public String getCardDiscount() {
        return cardDiscount;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardSurplusCount() {
        return cardSurplusCount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCostScore() {
        return costScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDifferentPrice() {
        return differentPrice;
    }

    public String getId() {
        return id;
    }

    public String getIsNetwork() {
        return isNetwork;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getName() {
        return name;
    }

    public String getOrderFreight() {
        return orderFreight;
    }

    public String getOrderPackingPrice() {
        return orderPackingPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUsed() {
        return used;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserRemarks() {
        return userRemarks;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The coupon object is stored by reference, so later changes to it by the caller show up in
     * this order.
     */
    public void setBizCoupon(CouponData bizCoupon) {
        this.bizCoupon = bizCoupon;
    }

    public void setBizEmp(String bizEmp) {
        this.bizEmp = bizEmp;
    }

    public void setBizEmpName(String bizEmpName) {
        this.bizEmpName = bizEmpName;
    }

    public void setBizImgUrl(String bizImgUrl) {
        this.bizImgUrl = bizImgUrl;
    }

    /**
     * The caller's list is stored as-is, not copied; passing null clears the goods and makes
     * getBizPrices return null.
     */
    public void setBizPrices(ArrayList<GoodsData> bizPrices) {
        this.bizPrices = bizPrices;
    }

    public void setBizRemarks(String bizRemarks) {
        this.bizRemarks = bizRemarks;
    }

    public void setBizUserCardId(String bizUserCardId) {
        this.bizUserCardId = bizUserCardId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public void setCardDiscount(String cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardSurplusCount(String cardSurplusCount) {
        this.cardSurplusCount = cardSurplusCount;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCostScore(String costScore) {
        this.costScore = costScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDifferentPrice(String differentPrice) {
        this.differentPrice = differentPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNetwork(String isNetwork) {
        this.isNetwork = isNetwork;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderFreight(String orderFreight) {
        this.orderFreight = orderFreight;
    }

    public void setOrderPackingPrice(String orderPackingPrice) {
        this.orderPackingPrice = orderPackingPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserRemarks(String userRemarks) {
        this.userRemarks = userRemarks;
    }
}
