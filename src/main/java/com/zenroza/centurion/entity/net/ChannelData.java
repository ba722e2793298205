/*
 * Holds one channel record as fourteen String fields with plain accessors. It carries ids for a
 * linked card and coupon alongside their display values. Nothing here keeps bizCardId in step with
 * bizCardName, or bizCouponId in step with the coupon amount fields; setting one leaves its
 * partner unchanged.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class ChannelData implements Serializable {
	private static final long serialVersionUID = -6390291682020815524L;

	private String bizCardId;
	private String bizCardName;//关联卡名
	private String bizCouponDiscount;//代金比
	private String bizCouponId;
	private String bizCouponMoney;//优惠券金额
	private String bizId;
	private String channelName;//渠道名
	private String channelNum;
	/**
	 * Stored as text with no format check; getChannelQr returns whatever was set, unchanged.
	 */
	private String channelQr;
	/**
	 * Held as text, neither scaled nor parsed; read it with equals or parse it, and expect null
	 * when it was never set.
	 */
	private String convertRate;//转换率
	private String countNum;//成交量
	private String createTime;
	private String id;
	/**
	 * Text rather than an enum, so any value is accepted; checks against known states happen
	 * outside this class.
	 */
	private String status;//状态

	public String getBizCardId() {
		return bizCardId;
	}

	public String getBizCardName() {
		return bizCardName;
	}

	public String getBizCouponDiscount() {
		return bizCouponDiscount;
	}

	public String getBizCouponId() {
		return bizCouponId;
	}

	public String getBizCouponMoney() {
		return bizCouponMoney;
	}

	public String getBizId() {
		return bizId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public String getChannelQr() {
		return channelQr;
	}

	public String getConvertRate() {
		return convertRate;
	}

	public String getCountNum() {
		return countNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public void setBizCardId(String bizCardId) {
		this.bizCardId = bizCardId;
	}

	public void setBizCardName(String bizCardName) {
		this.bizCardName = bizCardName;
	}

	public void setBizCouponDiscount(String bizCouponDiscount) {
		this.bizCouponDiscount = bizCouponDiscount;
	}

	public void setBizCouponId(String bizCouponId) {
		this.bizCouponId = bizCouponId;
	}

	public void setBizCouponMoney(String bizCouponMoney) {
		this.bizCouponMoney = bizCouponMoney;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setChannelQr(String channelQr) {
		this.channelQr = channelQr;
	}

	public void setConvertRate(String convertRate) {
		this.convertRate = convertRate;
	}

	public void setCountNum(String countNum) {
		this.countNum = countNum;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the value unchecked, so a status outside any expected set is kept as given.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
