/*
 * Carries one shop record as a serializable bean: mostly String fields with plain accessors, plus
 * one boolean selection flag. The only constructor takes the logo URL, so every instance has its
 * logo set at creation while every other String starts null and isSelected starts false. No
 * accessor validates, parses or derives a value, and the selection flag is serialized with the
 * rest because it is not transient.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 门店信息
 */
public class ShopData implements Serializable {
    /**
     * A fixed serialVersionUID keeps compatible field changes readable by earlier serialized
     * copies; changing the number breaks that.
     */
    private static final long serialVersionUID = 6449959738093162251L;

    private String address;

    //支付宝
    private String aliPayQr;
    private String bizEmpId;
    private String bizEmpName;
    private String bizId;
    private String createTime;
    private String id;
    /**
     * isBoss, isManager and isOpenNetworkShop are kept as raw strings, not booleans, so callers
     * must compare the text and handle null themselves.
     */
    private String isBoss;
    private String isManager;
    private String isOpenNetworkShop;
    /**
     * The accessors are isSelected() and setSelected, so bean-style tools see a property named
     * "selected", while field-based mapping sees "isSelected".
     */
    private boolean isSelected;
    private String isWork;
    /**
     * The license end time is stored as text; nothing here parses it or compares it to the current
     * time.
     */
    private String licenseEndTime;
    private String licenseName;
    private String modifyTime;
    /**
     * shareUrl and the payment QR fields are plain strings, stored without any format check.
     */
    private String shareUrl;
    private String shopName;
    private String shopPhone;
    private String status;

    //微信
    private String weChatPayQr;
    private String shopLogo;
    /**
     * Declaring this constructor removes the implicit no-arg one, so each creation site must pass
     * a logo value, and null is accepted.
     */
    public ShopData(String logoUrl) {
        this.shopLogo = logoUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getAliPayQr() {
        return aliPayQr;
    }

    public String getBizEmpId() {
        return bizEmpId;
    }

    public String getBizEmpName() {
        return bizEmpName;
    }

    public String getBizId() {
        return bizId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIsBoss() {
        return isBoss;
    }

    public String getIsManager() {
        return isManager;
    }

    public String getIsOpenNetworkShop() {
        return isOpenNetworkShop;
    }

    public String getIsWork() {
        return isWork;
    }

    public String getLicenseEndTime() {
        return licenseEndTime;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getWeChatPayQr() {
        return weChatPayQr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAliPayQr(String aliPayQr) {
        this.aliPayQr = aliPayQr;
    }

    public void setBizEmpId(String bizEmpId) {
        this.bizEmpId = bizEmpId;
    }

    public void setBizEmpName(String bizEmpName) {
        this.bizEmpName = bizEmpName;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBoss(String isBoss) {
        this.isBoss = isBoss;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public void setIsOpenNetworkShop(String isOpenNetworkShop) {
        this.isOpenNetworkShop = isOpenNetworkShop;
    }

    public void setIsWork(String isWork) {
        this.isWork = isWork;
    }

    public void setLicenseEndTime(String licenseEndTime) {
        this.licenseEndTime = licenseEndTime;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Only this object's flag changes; clearing the selection on other shops in the same list is
     * up to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * This overwrites the logo given to the constructor, with no check on the new value.
     */
    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeChatPayQr(String weChatPayQr) {
        this.weChatPayQr = weChatPayQr;
    }
}
