/*
 * Holds one card record: text fields, a list of GoodsData entries, and a boolean selected flag
 * that starts false rather than null, unlike the other fields. Getters and setters pass values
 * straight through, and toString builds a short label from the card name and number. Serializing
 * an instance also writes its bizPrices list, which succeeds only if every GoodsData in that list
 * is serializable too.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class CardData implements Serializable {
	private static final long serialVersionUID = 6085714132853253034L;

	private String balance;
	/**
	 * Stored and returned by reference, so this list is shared with whoever set it and whoever
	 * reads it.
	 */
	private ArrayList<GoodsData> bizPrices;
	private String cardName;
	private String cardNum;//卡号
	private String cardType;//卡类型
	private String createTime;
	private String discount;//折扣
	private String endTime;
	private String hasUse;//是否可用
	private String hasUsed;//已消费
	private String id;
	private String logo;
	private String remarks;
	/**
	 * A primitive, so it can never be null; it reads false until setSelected(true) is called, and
	 * it is written out when the object is serialized.
	 */
	private boolean selected = false;
	private String sellPrice;//销售价格
	private String styleUrl;//样式
	private String totalCount;//总次数
	private String useRange;
	private String validDay;
	private String worth;

	public String getBalance() {
		return balance;
	}

	public ArrayList<GoodsData> getBizPrices() {
		return bizPrices;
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

	public String getCreateTime() {
		return createTime;
	}

	public String getDiscount() {
		return discount;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getHasUse() {
		return hasUse;
	}

	public String getHasUsed() {
		return hasUsed;
	}

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getStyleUrl() {
		return styleUrl;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getUseRange() {
		return useRange;
	}

	public String getValidDay() {
		return validDay;
	}

	public String getWorth() {
		return worth;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBizPrices(ArrayList<GoodsData> bizPrices) {
		this.bizPrices = bizPrices;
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

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHasUse(String hasUse) {
		this.hasUse = hasUse;
	}

	public void setHasUsed(String hasUsed) {
		this.hasUsed = hasUsed;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * The only place the flag changes; nothing else in this class reads it or resets it.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setStyleUrl(String styleUrl) {
		this.styleUrl = styleUrl;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public void setValidDay(String validDay) {
		this.validDay = validDay;
	}

	public void setWorth(String worth) {
		this.worth = worth;
	}

	/**
	 * With cardName "Gold" and cardNum "1024" this yields "Gold(No.1024)"; a null field prints as
	 * the word null, giving for example "null(No.1024)".
	 */
	@Override
	public String toString() {
		return cardName + "(No." + cardNum + ")";
	}

}
