/*
 * Serializable record of one video source, with its identifiers, a park id, door and lane numbers,
 * a creation time, an address, map coordinates and a type string. It holds only plain getters and
 * setters, with no derived values or checks.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;

/**
 * 视频数据
 */
public class Tunnel implements Serializable {

	/**
	 * videoId and videoNo are two separate fields with separate accessors; setting one does not
	 * change the other.
	 */
	private String videoId; // 视频编号
	private String videoDesc; // 视频描述
	private String parkId; // 停车场编号(定位关键字)
	/**
	 * doorId and wayId are ints, so they read as 0 until set.
	 */
	private int doorId;    //出入口编号
	private int wayId;    //通道编号
	/**
	 * Stored as a raw long, and nothing here converts or checks it.
	 */
	private long createDt;
	private String address; // 视频地址
	private String videoNo; // 视频编号
	/**
	 * 百度地图经度
	 */
	private double bmplng;
	private double bmplat;// 百度地图纬度
	/**
	 * A string with no fixed set of values in this class.
	 */
	private String typeId;
	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoDesc() {
		return videoDesc;
	}

	public void setVideoDesc(String videoDesc) {
		this.videoDesc = videoDesc;
	}

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public int getDoorId() {
		return doorId;
	}

	public void setDoorId(int doorId) {
		this.doorId = doorId;
	}

	public int getWayId() {
		return wayId;
	}

	public void setWayId(int wayId) {
		this.wayId = wayId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getVideoNo() {
		return videoNo;
	}

	public void setVideoNo(String videoNo) {
		this.videoNo = videoNo;
	}

	public double getBmplng() {
		return bmplng;
	}

	public void setBmplng(double bmplng) {
		this.bmplng = bmplng;
	}

	public double getBmplat() {
		return bmplat;
	}

	public void setBmplat(double bmplat) {
		this.bmplat = bmplat;
	}

	public long getCreateDt() {
		return createDt;
	}

	public void setCreateDt(long createDt) {
		this.createDt = createDt;
	}
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

}
