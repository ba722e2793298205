package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for one coupon record. Every scalar field, including amounts, flags and
 * times, is kept as a String, so callers must parse and null-check each value before using it.
 * Nothing here validates or converts.
 */
public class CouponData implements Serializable{

	/**
	 * Keep this value fixed while the fields stay compatible. Changing it makes previously
	 * serialized coupons fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 3812275750288711392L;
	
	/**
	 * Amount fields such as money, fullMoney and discount are text, and an unset one is null.
	 * Parsing a null or empty value throws, so check before converting.
	 */
	private String 	money;
	private String 	authorize;
	private String 	canDel;
	private String 	totalSend;
	/**
	 * Flag fields like isUsed, canDel, isDeleted and canGet are strings too, so compare them with
	 * equals on the exact text, not by reference.
	 */
	private String	isUsed;
	private String 	useRange;
	private String 	id;
	private String 	type;
	private String 	useTime;
	private String 	remarks;
	private String 	isDeleted;
	private String 	useTarget;
	private String 	fullMoney;
	private String 	name;
	private String 	canGet;
	private String 	bgUrl;
	private String 	createTime;
	private String 	expireTime;
	private String 	discount;
	private String 	bizId;
	private String 	cond;
	private String 	haSend;
	
	/**
	 * Serializing this coupon also serializes every GoodsData in the list. A null list stays null.
	 */
	private ArrayList<GoodsData> bizPrices;

	/**
	 * @return the money
	 */
	public String getMoney() {
		return money;
	}
	
	
	/**
	 * @return the authorize
	 */
	public String getAuthorize() {
		return authorize;
	}
	
	
	/**
	 * @return the canDel
	 */
	public String getCanDel() {
		return canDel;
	}
	
	
	/**
	 * @return the totalSend
	 */
	public String getTotalSend() {
		return totalSend;
	}
	
	
	/**
	 * @return the isUsed
	 */
	public String getIsUsed() {
		return isUsed;
	}
	
	
	/**
	 * @return the useRange
	 */
	public String getUseRange() {
		return useRange;
	}
	
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	
	/**
	 * @return the useTime
	 */
	public String getUseTime() {
		return useTime;
	}
	
	
	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}
	
	
	/**
	 * @return the isDeleted
	 */
	public String getIsDeleted() {
		return isDeleted;
	}
	
	
	/**
	 * @return the useTarget
	 */
	public String getUseTarget() {
		return useTarget;
	}
	
	
	/**
	 * @return the fullMoney
	 */
	public String getFullMoney() {
		return fullMoney;
	}
	
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	
	/**
	 * @return the canGet
	 */
	public String getCanGet() {
		return canGet;
	}
	
	
	/**
	 * @return the bgUrl
	 */
	public String getBgUrl() {
		return bgUrl;
	}
	
	
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	
	
	/**
	 * @return the expireTime
	 */
	public String getExpireTime() {
		return expireTime;
	}
	
	
	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}
	
	
	/**
	 * @return the bizId
	 */
	public String getBizId() {
		return bizId;
	}
	
	
	/**
	 * @return the cond
	 */
	public String getCond() {
		return cond;
	}
	
	
	/**
	 * @return the haSend
	 */
	public String getHaSend() {
		return haSend;
	}
	
	
	/**
	 * @param money the money to set
	 */
	public void setMoney(String money) {
		this.money = money;
	}
	
	
	/**
	 * @param authorize the authorize to set
	 */
	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
	
	
	/**
	 * @param canDel the canDel to set
	 */
	public void setCanDel(String canDel) {
		this.canDel = canDel;
	}
	
	
	/**
	 * @param totalSend the totalSend to set
	 */
	public void setTotalSend(String totalSend) {
		this.totalSend = totalSend;
	}
	
	
	/**
	 * @param isUsed the isUsed to set
	 */
	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}
	
	
	/**
	 * @param useRange the useRange to set
	 */
	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}
	
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @param useTime the useTime to set
	 */
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	
	
	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	
	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	
	/**
	 * @param useTarget the useTarget to set
	 */
	public void setUseTarget(String useTarget) {
		this.useTarget = useTarget;
	}
	
	
	/**
	 * @param fullMoney the fullMoney to set
	 */
	public void setFullMoney(String fullMoney) {
		this.fullMoney = fullMoney;
	}
	
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * @param canGet the canGet to set
	 */
	public void setCanGet(String canGet) {
		this.canGet = canGet;
	}
	
	
	/**
	 * @param bgUrl the bgUrl to set
	 */
	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}
	
	
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
	/**
	 * @param expireTime the expireTime to set
	 */
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	
	
	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	
	/**
	 * @param bizId the bizId to set
	 */
	public void setBizId(String bizId) {
		this.bizId = bizId;
	}
	
	
	/**
	 * @param cond the cond to set
	 */
	public void setCond(String cond) {
		this.cond = cond;
	}
	
	
	/**
	 * @param haSend the haSend to set
	 */
	public void setHaSend(String haSend) {
		this.haSend = haSend;
	}


	/**
	 * @return the bizPrices
	 */
	public ArrayList<GoodsData> getBizPrices() {
		// Returns the stored list itself, not a copy, so changes made by the caller show up in
		// this coupon.
		return bizPrices;
	}


	/**
	 * @param bizPrices the bizPrices to set
	 */
	public void setBizPrices(ArrayList<GoodsData> bizPrices) {
		// Keeps the caller's list by reference, so later edits to that list change this coupon.
		this.bizPrices = bizPrices;
	}
	
	
}
