/*
 * Carries the values of one bill as a Serializable object: shop name, address, the billing person,
 * creation time, customer remark, several money-like amounts, a list of GoodsData lines and a
 * MemberData object. All scalar values are Strings with no parsing or arithmetic, so any total or
 * consistency between amounts depends on whoever fills it. Every field starts out null and each
 * accessor only reads or writes its own field.
 */
package com.zenroza.centurion.entity.local;

import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;

import java.io.Serializable;
import java.util.ArrayList;

public class BillingTemplateBean implements Serializable {


    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1326036107133568389L;
    /**
     * The amount fields (actualHarvest, balanceReduction, receivable, freight and the rest) are
     * plain text. Nothing here checks that they add up.
     */
    private String actualHarvest;
    private String address;
    private String balanceReduction;
    private String billingPeople;
    /**
     * Held by reference, so later changes to the list passed in are seen here. It is null until
     * setConsumeList is called.
     */
    private ArrayList<GoodsData> consumeList;
    private String couponDiscount;
    private String couponMoney;
    /**
     * couponType, couponDiscount and couponMoney are stored independently. Nothing in this class
     * ties one to the others.
     */
    private String couponType;
    private String createTime;
    private String customerRemark;
    private String freight;
    /**
     * The member object is shared with whoever passed it in, not copied.
     */
    private MemberData memberInfo;
    private String packingPrice;
    private String receivable;
    private String shopName;
    private String supplementMoney;

    public String getActualHarvest() {
        return actualHarvest;
    }

    public String getAddress() {
        return address;
    }

    public String getBalanceReduction() {
        return balanceReduction;
    }

    public String getBillingPeople() {
        return billingPeople;
    }

    public ArrayList<GoodsData> getConsumeList() {
        return consumeList;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public String getFreight() {
        return freight;
    }

    public MemberData getMemberInfo() {
        return memberInfo;
    }

    public String getPackingPrice() {
        return packingPrice;
    }

    public String getReceivable() {
        return receivable;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSupplementMoney() {
        return supplementMoney;
    }

    public void setActualHarvest(String actualHarvest) {
        this.actualHarvest = actualHarvest;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalanceReduction(String balanceReduction) {
        this.balanceReduction = balanceReduction;
    }

    public void setBillingPeople(String billingPeople) {
        this.billingPeople = billingPeople;
    }

    /**
     * Stores the given list itself.
     */
    public void setConsumeList(ArrayList<GoodsData> consumeList) {
        this.consumeList = consumeList;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * Stores the given MemberData reference, and null is accepted.
     */
    public void setMemberInfo(MemberData memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setPackingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSupplementMoney(String supplementMoney) {
        this.supplementMoney = supplementMoney;
    }
}
