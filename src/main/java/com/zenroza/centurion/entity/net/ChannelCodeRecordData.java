/*
 * Holds one record of nine String fields with plain accessors and no behaviour; every field starts
 * null and setters store values unchecked.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class ChannelCodeRecordData implements Serializable {
	private static final long serialVersionUID = -6053915823968710276L;

	private String avatar;
	private String bizUserId;
	/**
	 * Held as text rather than a boolean or number, so comparisons need equals and any parsing is
	 * left to the caller.
	 */
	private String convert;
	private String cost;
	private String createTime;
	/**
	 * Also plain text with no default, so null and an empty string are different states.
	 */
	private String hide;
	private String id;
	private String name;
	private String weChatId;

	public String getAvatar() {
		return avatar;
	}

	public String getBizUserId() {
		return bizUserId;
	}

	public String getConvert() {
		return convert;
	}

	public String getCost() {
		return cost;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getHide() {
		return hide;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getWeChatId() {
		return weChatId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBizUserId(String bizUserId) {
		this.bizUserId = bizUserId;
	}

	public void setConvert(String convert) {
		this.convert = convert;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * No format check is made, so an empty or null id is stored as it is.
	 */
	public void setWeChatId(String weChatId) {
		this.weChatId = weChatId;
	}

}
