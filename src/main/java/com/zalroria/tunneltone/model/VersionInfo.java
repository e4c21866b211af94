/*
 * Holds update data: a version string, its description, a download address, an update time and a
 * forced-update flag.
 */
package com.zalroria.tunneltone.model;

public class VersionInfo {

	private String versionsNo;

	private String versionsDesc;

	private String downUrl;

	/**
	 * Stored as a raw long without conversion.
	 */
	private long updateTime;
	//是否为强制更新
	private int mustUp;

	public String getVersionsNo() {
		return versionsNo;
	}

	public void setVersionsNo(String versionsNo) {
		this.versionsNo = versionsNo;
	}

	public String getVersionsDesc() {
		return versionsDesc;
	}

	public void setVersionsDesc(String versionsDesc) {
		this.versionsDesc = versionsDesc;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getMustUp() {
		return mustUp;
	}

	public void setMustUp(int mustUp) {
		this.mustUp = mustUp;
	}
}
