/*
 * Record of one consumption, with public fields and two derived views: a label for the payment
 * channel and the amounts formatted as two-decimal strings. Amounts are doubles in hundredths of
 * the currency unit.
 */
package com.zalroria.tunneltone.model;

import com.zalroria.tunneltone.base.interfaces.PayWays;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ConsumeRecord implements PropertyKeys,Serializable {
    public String feeTime;
    /**
     * In hundredths, so 1250.0 prints as "12.50" via getFeeString.
     */
    public double fee;
    public String platecolor;
    public int status;
    public String parkName;
    public String parkno;
    public String inpasstime;
    public String plateno;
    public String carparBalid;
    public int isVoucher;
    public int feeType;
    /**
     * Uses the same hundredths scale as fee.
     */
    public double couponAt;
    public String parkId;
    public int isCoupon;
    //交易号
    public String txnNo;
    //优惠券类型
    public String couponType;
    //优惠券编号
    public String couponNo;
    //优惠券消息
    public String couponmsg;
    //代金券类型
    public String voucherType;
    //代金券编号
    public String voucherNo;
    //代金券消息
    public String voucherMsg;
    //代金券金额
    public double voucherAt;

    /**
     * The case labels must be distinct compile-time int constants, so the PayWays values may not
     * equal one another or the literal 37. Any other code keeps the initial fallback label.
     */
    public String getFeeTypeString() {
        String feeTypeStr = "其他";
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
            default:
                break;
        }

        return feeTypeStr;
    }

    public String getFeeString() {
        // fee is a double, so dividing by the int 100 keeps the fraction: 1234.0 becomes 12.34.
        return (new DecimalFormat("##0.00")).format(fee / 100);
    }

    public String getCouponAtString() {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(couponAt / 100);
    }
}
