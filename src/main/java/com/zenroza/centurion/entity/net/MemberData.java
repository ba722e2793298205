/*
 * Describes one member with twenty-nine String fields and one boolean, isCheck. Two rules sit on
 * top of the plain accessors. Both setters and the one-argument constructor keep name and userName
 * equal, and getBalance substitutes "0" for a missing balance. orderTime starts as "0" and isCheck
 * as false, while every other field starts null. MemberDetailsData pairs an instance with a card
 * list.
 */
package com.zenroza.centurion.entity.net;

import android.text.TextUtils;

import java.io.Serializable;

public class MemberData implements Serializable {

    private static final long serialVersionUID = 7505490543050212279L;

    private String avatar;
    private String balance;
    private String birth;
    private String bizCardId;
    private String bizEmp;
    private String bizUserCardId;
    private String bizUserCouponId;
    private String cardName;
    private String cardNum;
    private String cardType;
    private String costCount;
    private String createTime;
    private String discount;
    private String endTime;
    private String hasAccount;
    private String hasUsed;
    private String id;
    private String isUsed;
    private String name;
    /**
     * orderTime starts as "0" rather than null, so a fresh instance reports "0" from getOrderTime
     * until setOrderTime runs; setOrderTime(null) still stores null.
     */
    private String orderTime = "0";
    private String phone;
    private String referrer;
    /**
     * isCheck is the only field that is not a String; its accessors are isCheck and setCheck.
     */
    private boolean isCheck = false;
    private String score;
    private String sex;
    private String tmplData;
    private String totalCount;
    private String totalPrice;
    private String useRange;
    private String userName;

    /**
     * Leaves name and userName null; use the one-argument constructor or either name setter to
     * fill both at once.
     */
    public MemberData() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both yield "0": a
        // null balance gives "0", "" gives "0", and "12.5" gives "12.5". A string of spaces is not
        // empty and is returned as it is.
        if (!TextUtils.isEmpty(balance)) {
            return balance;
        }
        return "0";
    }

    public String getBirth() {
        return birth;
    }

    public String getBizCardId() {
        return bizCardId;
    }

    public String getBizEmp() {
        return bizEmp;
    }

    public String getBizUserCardId() {
        return bizUserCardId;
    }

    public String getBizUserCouponId() {
        return bizUserCouponId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCostCount() {
        return costCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHasAccount() {
        return hasAccount;
    }

    public String getHasUsed() {
        return hasUsed;
    }

    public String getId() {
        return id;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public String getName() {
        return name;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public String getTmplData() {
        return tmplData;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUseRange() {
        return useRange;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stores the value as given, including empty or null; the "0" fallback happens only on read,
     * in getBalance.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBizCardId(String bizCardId) {
        this.bizCardId = bizCardId;
    }

    public void setBizEmp(String bizEmp) {
        this.bizEmp = bizEmp;
    }

    public void setBizUserCardId(String bizUserCardId) {
        this.bizUserCardId = bizUserCardId;
    }

    public void setBizUserCouponId(String bizUserCouponId) {
        this.bizUserCouponId = bizUserCouponId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCostCount(String costCount) {
        this.costCount = costCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasAccount(String hasAccount) {
        this.hasAccount = hasAccount;
    }

    public void setHasUsed(String hasUsed) {
        this.hasUsed = hasUsed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public void setName(String name) {
        this.name = name;
        // Copies the value into userName as well, so getName and getUserName agree. After
        // setName("A") and then setUserName("B"), both return "B", because the last call wins.
        this.userName = name;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTmplData(String tmplData) {
        this.tmplData = tmplData;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        // Mirrors setName by writing both fields, so the two names never drift apart through these
        // setters.
        this.name = userName;
    }

    /**
     * Sets both name fields to the argument; every other field keeps its default, including
     * orderTime "0" and isCheck false.
     */
    public MemberData(String userName) {
        this.userName = userName;
        this.name = userName;
    }
}
