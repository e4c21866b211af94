/*
 * Serializable parking-fee record with the amount due stored as a long in hundredths of the
 * currency unit. Two helpers convert it: getFee returns it as a double in whole units and
 * getFeeString returns a two-decimal string. The remaining members are plain accessors for the
 * park, plate, entry time, flags, order and voucher values.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ParkFee implements Serializable {
	private String parkId;
	private String parkno;
	private String parkName;
	private String plateColor;
	private String plateNo;
	private String inTimestamp;
	/**
	 * Hundredths of the currency unit, e.g. 1250 means 12.50.
	 */
	private long receivableAmount;
	/**
	 * isOnlinePay, isVoucher and isCoupon are raw ints, and the class gives no meaning to their
	 * values.
	 */
	private int isOnlinePay;

	private int isVoucher;
	private int isCoupon;

	private String orderNo;

	/**
	 * voucherFee and voucherTime are longs set only through their setters and are not used by the
	 * derived getters.
	 */
	private long voucherFee;

	private long  voucherTime;

	/**
	 * Uses 100.0 so the division is floating point: 1250 returns 12.5, whereas dividing by the int
	 * 100 would give 12.
	 */
	public double getFee() {
		return receivableAmount / 100.0;
	}

	/**
	 * Same conversion as getFee, then formatted with two decimals: 1250 gives "12.50" and 7 gives
	 * "0.07".
	 */
	public String getFeeString() {
		return new DecimalFormat("##0.00").format(receivableAmount / 100.0);
	}

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getParkno() {
		return parkno;
	}

	public void setParkno(String parkno) {
		this.parkno = parkno;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

    public String getPlateColor() {
		return plateColor;
	}

	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getInTimestamp() {
		return inTimestamp;
	}

	public void setInTimestamp(String inTimestamp) {
		this.inTimestamp = inTimestamp;
	}

    public long getReceivableAmount() {
		return receivableAmount;
	}

	public void setReceivableAmount(long receivableAmount) {
		this.receivableAmount = receivableAmount;
	}

    public int getIsOnlinePay() {
		return isOnlinePay;
	}

	public void setIsOnlinePay(int isOnlinePay) {
		this.isOnlinePay = isOnlinePay;
	}

	public int getIsVoucher() {
		return isVoucher;
	}

	public void setIsVoucher(int isVoucher) {
		this.isVoucher = isVoucher;
	}

	public int getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(int isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getVoucherFee() {
		return voucherFee;
	}

	public void setVoucherFee(long voucherFee) {
		this.voucherFee = voucherFee;
	}

	public long getVoucherTime() {
		return voucherTime;
	}

	public void setVoucherTime(long voucherTime) {
		this.voucherTime = voucherTime;
	}
}
