/*
 * Serializable coupon record whose amounts are longs in hundredths of the currency unit. The int
 * constants name coupon type and status codes for comparison with the long fields. Two helpers
 * format the coupon value and the minimum spend as two-decimal strings; all other members are
 * plain getters and setters.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Coupon implements Serializable {

    //优惠券类型：现金券
    public static final int COUPON_TYPE_CASH = 0;

    //优惠券类型：折扣券
    public static final int COUPON_TYPE_DISCOUNT = 1;

    //优惠券状态：有效
    public static final int COUPON_STATUS_AVAILABLE = 0;

    //优惠券状态：已使用
    public static final int COUPON_STATUS_USED = 1;

    //优惠券状态：锁定
    public static final int COUPON_STATUS_LOCKED = 2;

    private String barTitle;
    private String couponNo;
    private long status;
    /**
     * Hundredths of the currency unit, so 500 means 5.00 when formatted.
     */
    private long couponAt;
    private long couponType;
    private String accountno;
    /**
     * startDt and endDt are raw longs, and nothing here checks that endDt is not before startDt.
     */
    private long startDt;
    private String cpBatno;
    private long endDt;
    /**
     * Minimum spend in hundredths, read by getMinUseFeeString.
     */
    private long minUsefee;

    public String getBarTitle() {
        return barTitle;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    public long getCouponAt() {
        return couponAt;
    }

    public void setCouponAt(long couponAt) {
        this.couponAt = couponAt;
    }

    public long getCouponType() {
        return couponType;
    }

    public void setCouponType(long couponType) {
        this.couponType = couponType;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getStartDt() {
        return startDt;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public long getEndDt() {
        return endDt;
    }

    public void setEndDt(long endDt) {
        this.endDt = endDt;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public long getMinUsefee() {
        return minUsefee;
    }

    public void setMinUsefee(long minUsefee) {
        this.minUsefee = minUsefee;
    }

    public String getCpBatno() {
        return cpBatno;
    }

    public void setCpBatno(String cpBatno) {
        this.cpBatno = cpBatno;
    }

    /**
     * Formats the raw couponAt whatever couponType holds, so a discount-type coupon is also shown
     * as a money-style number, e.g. 85 gives "0.85".
     */
    public String getCouponAtString() {
        return (new DecimalFormat("##0.00")).format(couponAt / 100.0);
    }

    /**
     * Dividing by 100.0 forces floating-point division: 2000 becomes "20.00", and 5 becomes "0.05"
     * because the pattern keeps at least one integer digit.
     */
    public String getMinUseFeeString() {
        return (new DecimalFormat("##0.00")).format(minUsefee / 100.0);
    }
}
