/*
 * Holds one version record as eight text fields, with a getter and setter for each and no logic of
 * its own. Every field is a String that starts as null, so a caller that orders versions or reads
 * the flag fields must parse or compare the text itself, using equals rather than ==.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class AppVersionData implements Serializable {
	/**
	 * Fixed so serialized copies stay readable after recompiling; changing it makes copies written
	 * with the old value fail to load.
	 */
	private static final long serialVersionUID = -8385094955092571798L;

	private String createTime;
	private String downloadUrl;
	private String id;
	private String isDeleted;
	private String isMust;
	private String notes;
	private String versionCode;
	private String versionName;

	public String getCreateTime() {
		return createTime;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getId() {
		return id;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public String getIsMust() {
		return isMust;
	}

	public String getNotes() {
		return notes;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsMust(String isMust) {
		this.isMust = isMust;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
