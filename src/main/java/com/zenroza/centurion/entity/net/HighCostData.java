package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Serializable summary row. costTimes and maxNum are strings and must be parsed, with null
 * handled, before comparing them numerically.
 */
public class HighCostData implements Serializable{

	/**
	 * Changing this breaks deserialization of stored rows.
	 */
	private static final long serialVersionUID = -5552198487852868284L;
	private String 	costTimes;
	private String 	priceName;
	private String 	maxNum;

	/**
	 * @return the costTimes
	 */
	public String getCostTimes() {
		return costTimes;
	}
	
	/**
	 * @return the priceName
	 */
	public String getPriceName() {
		return priceName;
	}
	
	/**
	 * @return the maxNum
	 */
	public String getMaxNum() {
		return maxNum;
	}
	
	/**
	 * @param costTimes the costTimes to set
	 */
	public void setCostTimes(String costTimes) {
		this.costTimes = costTimes;
	}
	
	/**
	 * @param priceName the priceName to set
	 */
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
	
	/**
	 * @param maxNum the maxNum to set
	 */
	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}
	

}
