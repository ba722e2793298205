package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable record of one consumption entry, with card fields and coupon fields side by side.
 * All amounts, counts and flags are strings, and nothing here parses them.
 */
public class ExpensesRecordData implements Serializable{

	/**
	 * Changing this value makes previously serialized records fail to deserialize.
	 */
	private static final long serialVersionUID = 417305468956294287L;

	private String	createTime;	//消费时间
	private String	cardName;	// 卡名称
	/**
	 * Price fields such as addPrice, price and totalPrice are text. Parsing a null or empty value
	 * throws, so check each one before converting it to a number.
	 */
	private String	addPrice;
	private String	bizEmp;	// 员工
	private String	bizCardId;	// 充值卡id
	private String	price;		//价格
	private String	totalPrice; // 消费总价
	private String	id;
	private String	bizImageUrl;
	private String	bizName;
	private String	cardType;
	/**
	 * used and hasUsed are separate fields with separate setters, so setting one leaves the other
	 * unchanged.
	 */
	private String	used;
	private String	userRemarks;
	private String	bizRemarks;
	/**
	 * totalCount is a string, so it must be parsed before any arithmetic.
	 */
	private String 	totalCount;
	private String 	bizUserCardId;
	private String	userImageUrl;
	
	/**
	 * The coupon fields start as null, and nothing here derives them from the card fields.
	 */
	private String 	couponType;
	private String 	couponMoney;
	private String 	couponDiscount;
	private String 	hasUsed;
	private String 	shopName;
	/**
	 * discount is separate from couponDiscount. Each has its own getter and setter, and the two
	 * are never synchronized.
	 */
	private String 	discount;
	
	/**
	 * Each GoodsData element is serialized with the record. The list may be null.
	 */
	private ArrayList<GoodsData> costs;

	
	
	/**
	 * @return the addPrice
	 */
	public String getAddPrice() {
		return addPrice;
	}



	/**
	 * @return the bizCardId
	 */
	public String getBizCardId() {
		return bizCardId;
	}



	/**
	 * @return the cardName
	 */
	public String getCardName() {
		return cardName;
	}



	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}



	/**
	 * @return the bizEmp
	 */
	public String getBizEmp() {
		return bizEmp;
	}



	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}



	/**
	 * @return the totalPrice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}



	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}



	/**
	 * @param addPrice the addPrice to set
	 */
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}



	/**
	 * @param bizCardId the bizCardId to set
	 */
	public void setBizCardId(String bizCardId) {
		this.bizCardId = bizCardId;
	}



	/**
	 * @param cardName the cardName to set
	 */
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}



	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}



	/**
	 * @param bizEmp the bizEmp to set
	 */
	public void setBizEmp(String bizEmp) {
		this.bizEmp = bizEmp;
	}



	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}



	/**
	 * @param totalPrice the totalPrice to set
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}



	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}



	/**
	 * @return the bizImageUrl
	 */
	public String getBizImageUrl() {
		return bizImageUrl;
	}



	/**
	 * @return the bizName
	 */
	public String getBizName() {
		return bizName;
	}



	/**
	 * @return the bizRemarks
	 */
	public String getBizRemarks() {
		return bizRemarks;
	}



	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}



	/**
	 * @return the couponDiscount
	 */
	public String getCouponDiscount() {
		return couponDiscount;
	}



	/**
	 * @return the couponMoney
	 */
	public String getCouponMoney() {
		return couponMoney;
	}



	/**
	 * @return the couponType
	 */
	public String getCouponType() {
		return couponType;
	}



	/**
	 * @return the hasUsed
	 */
	public String getHasUsed() {
		return hasUsed;
	}



	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}



	/**
	 * @return the totalCount
	 */
	public String getTotalCount() {
		return totalCount;
	}



	/**
	 * @return the used
	 */
	public String getUsed() {
		return used;
	}



	/**
	 * @return the userRemarks
	 */
	public String getUserRemarks() {
		return userRemarks;
	}
	


	/**
	 * @return the bizUserCardId
	 */
	public String getBizUserCardId() {
		return bizUserCardId;
	}


	/**
	 * @return the costs
	 */
	public ArrayList<GoodsData> getCosts() {
		// Returns the stored list itself, not a copy, so caller edits change this record.
		return costs;
	}


	/**
	 * @param costs the costs to set
	 */
	public void setCosts(ArrayList<GoodsData> costs) {
		// Stores the given list by reference rather than copying it.
		this.costs = costs;
	}


	/**
	 * @param bizImageUrl the bizImageUrl to set
	 */
	public void setBizImageUrl(String bizImageUrl) {
		this.bizImageUrl = bizImageUrl;
	}



	/**
	 * @param bizName the bizName to set
	 */
	public void setBizName(String bizName) {
		this.bizName = bizName;
	}



	/**
	 * @param bizRemarks the bizRemarks to set
	 */
	public void setBizRemarks(String bizRemarks) {
		this.bizRemarks = bizRemarks;
	}



	/**
	 * @param bizUserCardId the bizUserCardId to set
	 */
	public void setBizUserCardId(String bizUserCardId) {
		this.bizUserCardId = bizUserCardId;
	}



	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}



	/**
	 * @param couponDiscount the couponDiscount to set
	 */
	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}



	/**
	 * @param couponMoney the couponMoney to set
	 */
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}



	/**
	 * @param couponType the couponType to set
	 */
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}



	/**
	 * @param hasUsed the hasUsed to set
	 */
	public void setHasUsed(String hasUsed) {
		this.hasUsed = hasUsed;
	}



	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}



	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}



	/**
	 * @param used the used to set
	 */
	public void setUsed(String used) {
		this.used = used;
	}



	/**
	 * @param userRemarks the userRemarks to set
	 */
	public void setUserRemarks(String userRemarks) {
		this.userRemarks = userRemarks;
	}



	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}



	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}



	/**
	 * @return the userImageUrl
	 */
	public String getUserImageUrl() {
		return userImageUrl;
	}



	/**
	 * @param userImageUrl the userImageUrl to set
	 */
	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}
	
	
}
