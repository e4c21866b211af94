/*
 * Vehicle record persisted through LitePal via the DataSupport base, which maps the private fields
 * to columns and supplies the save and query methods, and also Serializable. It holds plate,
 * owner, tag and image fields with plain getters and setters. Nothing here validates or derives
 * values, and many flags are raw ints whose meaning the class leaves to its callers.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class VehicleInfo extends DataSupport implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after changes to the class, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 3902781970513259128L;
	private String authLinkPhone;
	private String registTime;
	private String custnanme;
	private String carBrand;
	private String carColor;
	/**
	 * Public, and also exposed through getAccountno and setAccountno, so it can be changed both
	 * directly and through the setter.
	 */
	public String accountno;
	private String plateno;
	private String platecolor;
	/**
	 * A string, not a number, so any arithmetic on it needs the caller to parse it first.
	 */
	private String accountFee;
	private String vehicleno;
	private String phone;
	private String parentId;
	private String tagno;
	private String vehicleId;

	private String linkPhone;
	private String userName;
	/**
	 * tagType and tagtype differ only in letter case, and each has its own accessor pair. As
	 * LitePal maps both to columns, they must be kept apart when renaming or reading.
	 */
	private String tagType;
	private String tagtype;
	private String vehiclekeyCode;
	/**
	 * inUse, isDefault and isEtc are ints that default to 0.
	 */
	private int inUse;
	private int isDefault;
	private int isEtc;
	/**
	 * cagrade is the numeric level, and cagradeDesc is stored separately without being derived
	 * from it.
	 */
	private int cagrade;
	private String carImg;
	private String drivingImg;
	private String cagradeDesc;// 车辆等级描述

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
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

	public String getAccountFee() {
		return accountFee;
	}

	public void setAccountFee(String accountFee) {
		this.accountFee = accountFee;
	}

	public String getCustnanme() {
		return custnanme;
	}

	public void setCustnanme(String custnanme) {
		this.custnanme = custnanme;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public int getInUse() {
		return inUse;
	}

	public void setInUse(int inUse) {
		this.inUse = inUse;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCagradeDesc() {
		return cagradeDesc;
	}

	public void setCagradeDesc(String cagradeDesc) {
		this.cagradeDesc = cagradeDesc;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	/**
	 * Returns the raw int flag, so callers test it against a number rather than using it as a
	 * boolean.
	 */
	public int isDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getIsEtc() {
		return isEtc;
	}

	public void setIsEtc(int isEtc) {
		this.isEtc = isEtc;
	}

	public String getVehiclekeyCode() {
		return vehiclekeyCode;
	}

	public void setVehiclekeyCode(String vehiclekeyCode) {
		this.vehiclekeyCode = vehiclekeyCode;
	}

	public int getCagrade() {
		return cagrade;
	}

	public void setCagrade(int cagrade) {
		this.cagrade = cagrade;
	}

	public String getTagno() {
		return tagno;
	}

	public void setTagno(String tagno) {
		this.tagno = tagno;
	}

	public String getTagtype() {
		return tagtype;
	}

	public void setTagtype(String tagtype) {
		this.tagtype = tagtype;
	}

	public String getAuthLinkPhone() {
		return authLinkPhone;
	}

	public void setAuthLinkPhone(String authLinkPhone) {
		this.authLinkPhone = authLinkPhone;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDrivingImg() {
		return drivingImg;
	}

	public void setDrivingImg(String drivingImg) {
		this.drivingImg = drivingImg;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

}
