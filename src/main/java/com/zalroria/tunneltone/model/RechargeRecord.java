/*
 * Record of one recharge with private fields and accessors, plus two derived views: the amount as
 * a two-decimal string and a label for the payment channel. The amount is a double in hundredths
 * of the currency unit. A public isSelected flag sits beside the data fields for the caller to
 * toggle.
 */
package com.zalroria.tunneltone.model;

import com.zalroria.tunneltone.base.interfaces.PayWays;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import java.io.Serializable;
import java.text.DecimalFormat;

public class RechargeRecord implements PropertyKeys,Serializable {

	private String plateno; // 充值车牌号码
	/**
	 * Hundredths of the currency unit, so 5000.0 formats as "50.00" via getFeeString.
	 */
	private double fee; // 充值金额
	private int feeType;
	private String feeId; // 充值ID
	private String feeTime; // 充值时间
	private String vehicleno;
	private String accountno;
	private String balNo;
	private String platecolor;
	private int billState;
	private int readState;
	private int rechargeType;
	private String feeserialsnumber;
	private String toLinkPhone;
	/**
	 * Holds whatever reference the setter receives; the class neither copies it nor creates a
	 * default, so it is null until set.
	 */
	private FeeAddNoteInfo amFeeAddNoteInfo;
	/**
	 * Public and mutable, with no accessor, starting false on each new instance.
	 */
	public boolean isSelected = false;

	public String getFeeString() {
		// Dividing by 100.0 keeps the fraction: 1999.0 gives "19.99". The pattern rounds to two
		// places, so 0.5 gives "0.00" rather than "0.01".
		return (new DecimalFormat("##0.00")).format(fee / 100.0);
	}

	/**
	 * @return 交易方式 String，未知类型返回"其他"
	 */
	public String getFeeTypeString() {
		String feeTypeStr = "其他";
		// Each case label must be a distinct compile-time constant, so the PayWays values cannot
		// repeat each other or the literal 37 without breaking compilation.
		switch (feeType) {
		case PayWays.payAliPay:
			feeTypeStr = "支付宝支付";
			break;
		case PayWays.payWeChat:
			feeTypeStr = "微信支付";
			break;
		case PayWays.payAccount:
			feeTypeStr = "余额支付";
			break;
		case 37:
			feeTypeStr = "通行自动扣费";
			break;
		case PayWays.payUnion:
			feeTypeStr = "银联";
			break;
		case PayWays.payQd:
			feeTypeStr = "青岛农商银行支付";
			break;
		// Any other code leaves the initial fallback label set before the switch.
		default:
			break;
		}
		return feeTypeStr;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getFeeId() {
		return feeId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public String getVehicleno() {
		return vehicleno;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}

	public String getAccountno() {
		return accountno;
	}

	public void setAccountno(String accountno) {
		this.accountno = accountno;
	}

	public String getBalNo() {
		return balNo;
	}

	public void setBalNo(String balNo) {
		this.balNo = balNo;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public String getPlatecolor() {
		return platecolor;
	}

	public void setPlatecolor(String platecolor) {
		this.platecolor = platecolor;
	}

	public String getFeeTime() {
		return feeTime;
	}

	public void setFeeTime(String feeTime) {
		this.feeTime = feeTime;
	}

	/**
	 * Returns the raw hundredths value, not the whole-unit amount shown by getFeeString.
	 */
	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public int getBillState() {
		return billState;
	}

	public void setBillState(int billState) {
		this.billState = billState;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public String getFeeserialsnumber() {
		return feeserialsnumber;
	}

	public void setFeeserialsnumber(String feeserialsnumber) {
		this.feeserialsnumber = feeserialsnumber;
	}

	public String getToLinkPhone() {
		return toLinkPhone;
	}

	public void setToLinkPhone(String toLinkPhone) {
		this.toLinkPhone = toLinkPhone;
	}

	public FeeAddNoteInfo getAmFeeAddNoteInfo() {
		return amFeeAddNoteInfo;
	}

	public void setAmFeeAddNoteInfo(FeeAddNoteInfo amFeeAddNoteInfo) {
		this.amFeeAddNoteInfo = amFeeAddNoteInfo;
	}
}
