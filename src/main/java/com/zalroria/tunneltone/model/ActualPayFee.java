/*
 * Holds a fee and a coupon amount, both in hundredths of the currency unit, and derives the amount
 * still to pay and two-decimal display strings. The coupon field uses -1 for no coupon, 0 for a
 * coupon covering the whole fee, and a positive value as a fixed amount; getCouponAt resolves this
 * and the other getters build on it.
 */
package com.zalroria.tunneltone.model;

import java.text.DecimalFormat;

public class ActualPayFee {
    private long fee = 0;

    /**
     * Starts at -1, so a new instance applies no coupon until setCouponAt is called.
     */
    private long couponAt = -1;

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public long getCouponAt() {
        long couponAtTemp = 0;
        if (couponAt != -1) {
            if (couponAt == 0) {
                couponAtTemp = fee;
            } else if (couponAt > 0) {
                couponAtTemp = couponAt;
            }
        }

        return couponAtTemp;
    }

    public void setCouponAt(long couponAt) {
        this.couponAt = couponAt;
    }

    /**
     * Clamped at zero: fee 1500 with coupon 2000 gives -500, returned as 0.
     */
    public long getActualFee() {
        long actualFee = fee - getCouponAt();
        if (actualFee >= 0) {
            return actualFee;
        } else {
            return 0;
        }
    }

    public String getActualPayFeeString() {
        return (new DecimalFormat("##0.00")).format(getActualFee() / 100.0);
    }

    public String getFeeString() {
        return new DecimalFormat("##0.00").format(fee / 100.0);
    }

    public String getCouponAtString() {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String couponAtString = "";
        // Values below -1 fall to the last branch, where getCouponAt returns 0 and the text is
        // "0.00".
        if (couponAt == 0) {
            couponAtString = decimalFormat.format(fee / 100.0);
        } else if (couponAt == -1) {
            couponAtString = "不使用优惠券";
        } else {
            couponAtString = decimalFormat.format(getCouponAt() / 100.0);
        }

        return couponAtString;
    }
}
