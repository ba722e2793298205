package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Serializable price row tying a bizPriceId to a bizCardId. Unlike in GoodsData, getBizPriceId and
 * getId here return their own field with no fallback to each other.
 */
public class GoodsPriceData implements Serializable{


	/**
	 * Changing this value breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = -3644680640105885609L;
	
	private String 	bizPriceId;
	private String 	price;
	private String 	id;
	private String 	bizCardId;
	private String 	createTime;

	/**
	 * @return the bizCardId
	 */
	public String getBizCardId() {
		return bizCardId;
	}

	/**
	 * @return the bizPriceId
	 */
	public String getBizPriceId() {
		return bizPriceId;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param bizCardId the bizCardId to set
	 */
	public void setBizCardId(String bizCardId) {
		this.bizCardId = bizCardId;
	}

	/**
	 * @param bizPriceId the bizPriceId to set
	 */
	public void setBizPriceId(String bizPriceId) {
		this.bizPriceId = bizPriceId;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	
	
	

}
