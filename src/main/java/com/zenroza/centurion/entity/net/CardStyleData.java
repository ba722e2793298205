/*
 * Holds one style record: five String fields with plain accessors and no logic. isDeleted is text
 * rather than a boolean, so a caller filtering out deleted styles must compare its value with
 * equals and decide how to treat null.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class CardStyleData implements Serializable {
	private static final long serialVersionUID = -7417669739985251843L;

	private String createTime;
	private String id;
	private String isDeleted;
	private String styleName;
	private String styleUrl;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public String getStyleName() {
		return styleName;
	}

	public String getStyleUrl() {
		return styleUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setStyleUrl(String styleUrl) {
		this.styleUrl = styleUrl;
	}

}
