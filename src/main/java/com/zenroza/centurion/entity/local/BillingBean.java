/*
 * Holds the data for one checkout (结算) as a Serializable object: the customer, address, card and
 * coupon ids, the price strings, the list of GoodsData lines and several flags. Every value except
 * that list is kept as a String, and nothing here parses, checks or totals it, so the values are
 * exactly what the caller set. Each getter and setter only reads or writes its own field. The
 * score accessors are the one exception: getScore and setScore use the field costScore, so there
 * is no getCostScore or setCostScore pair.
 */
package com.zenroza.centurion.entity.local;

import com.zenroza.centurion.entity.net.GoodsData;

import java.io.Serializable;
import java.util.ArrayList;

/**结算
 */
public class BillingBean implements Serializable {

    /**
     * The fixed serialVersionUID lets Java serialization match stored or passed objects to this
     * class. Changing it makes objects written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -3222711397279413145L;

    private String id;
    private String addPrice;                    //加价
    private String addressId;                   //地址id
    private String bizImgUrl;                   //商家头像
    /**
     * The list is stored by reference. Changes the caller makes to its list after calling
     * setBizPrices show up here too. The field stays null until it is set.
     */
    private ArrayList<GoodsData> bizPrices;     //商品价格
    private String bizRemarks;                  //备注
    private String bizUserCardId;               //购物卡
    private String bizUserCouponId;
    private String bizUserId;                   //客户id
    /**
     * This field is reached only through getScore and setScore, not through accessors named after
     * the field.
     */
    private String costScore;                  //本次消费积分
    private String differentPrice;              //差价
    /**
     * Like sendSms and used, this flag is a String and is never converted to a boolean here. Its
     * meaning depends on the text callers store in it.
     */
    private String isNetwork;                   //是否配送
    private String orderFreight;
    private String orderPackingPrice;
    private String price;
    private String sendSms;                     //是否发送短信
    private String used;                        //是否可用
    private String userImgUrl;                  //客户头像
    private String userRemarks;                 //客户备注


    public String getAddPrice() {
        return addPrice;
    }

    public String getAddressId() {
        return addressId;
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

    public String getBizUserCouponId() {
        return bizUserCouponId;
    }

    public String getBizUserId() {
        return bizUserId;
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

    public String getOrderFreight() {
        return orderFreight;
    }

    public String getOrderPackingPrice() {
        return orderPackingPrice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns costScore. This getter and setScore are the only way to reach that field.
     */
    public String getScore() {
        return costScore;
    }

    public String getSendSms() {
        return sendSms;
    }

    public String getUsed() {
        return used;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getUserRemarks() {
        return userRemarks;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBizImgUrl(String bizImgUrl) {
        this.bizImgUrl = bizImgUrl;
    }

    /**
     * Keeps the caller's list object itself, not a copy.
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

    public void setBizUserCouponId(String bizUserCouponId) {
        this.bizUserCouponId = bizUserCouponId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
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

    public void setOrderFreight(String orderFreight) {
        this.orderFreight = orderFreight;
    }

    public void setOrderPackingPrice(String orderPackingPrice) {
        this.orderPackingPrice = orderPackingPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes the parameter into costScore.
     */
    public void setScore(String score) {
        this.costScore = score;
    }

    public void setSendSms(String sendSms) {
        this.sendSms = sendSms;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public void setUserRemarks(String userRemarks) {
        this.userRemarks = userRemarks;
    }
}
