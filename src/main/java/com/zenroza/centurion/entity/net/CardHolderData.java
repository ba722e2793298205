/*
 * Holds one card holder's details as fourteen String fields, with a getter and setter each and no
 * behaviour. Fields start as null and setters store values without checks, so amounts, counts and
 * dates arrive as text. Any parsing or arithmetic on them, such as comparing hasUsed with
 * totalCount, belongs to the caller.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class CardHolderData implements Serializable {
	private static final long serialVersionUID = 6292015840488809827L;

	private String avatar;
	private String balance;//余额
	/**
	 * Kept separately from id; the class stores both and never derives one from the other.
	 */
	private String bizUserCardId;//会员持卡ID
	private String cardLogo;
	private String cardName;
	private String cardType;//卡类型
	private String createTime;//创建时间
	private String discount;//折扣
	private String endTime;//有效期
	private String hasUsed;//已用次数
	private String id;
	private String name;
	private String phone;
	private String totalCount;//总次数

	public String getAvatar() {
		return avatar;
	}

	public String getBalance() {
		return balance;
	}

	public String getBizUserCardId() {
		return bizUserCardId;
	}

	public String getCardLogo() {
		return cardLogo;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardType() {
		return cardType;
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

	public String getHasUsed() {
		return hasUsed;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns text; Integer.parseInt throws NumberFormatException on it when it is null or not a
	 * whole number, so guard it before doing arithmetic with hasUsed.
	 */
	public String getTotalCount() {
		return totalCount;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBizUserCardId(String bizUserCardId) {
		this.bizUserCardId = bizUserCardId;
	}

	public void setCardLogo(String cardLogo) {
		this.cardLogo = cardLogo;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Stores the text as given; no date format is enforced.
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHasUsed(String hasUsed) {
		this.hasUsed = hasUsed;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
