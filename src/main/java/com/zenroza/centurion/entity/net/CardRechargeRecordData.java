/*
 * Holds one recharge record as five String fields with plain accessors. money stays text, so
 * totals over many records must parse each value and skip or reject null entries.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class CardRechargeRecordData implements Serializable {
	private static final long serialVersionUID = -5778013334748233804L;

	private String bizEmpName;
	private String cardName;
	private String createTime;
	/**
	 * Text avoids floating-point rounding until the value is parsed; BigDecimal keeps sums exact
	 * where double would not.
	 */
	private String money;
	private String patType;

	public String getBizEmpName() {
		return bizEmpName;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMoney() {
		return money;
	}

	public String getPatType() {
		return patType;
	}

	public void setBizEmpName(String bizEmpName) {
		this.bizEmpName = bizEmpName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPatType(String patType) {
		this.patType = patType;
	}

}
