/*
 * Serializable bag of public fields for one payment attempt, covering order strings, keys,
 * signature and response fields, fee and new balance.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;

public class PaymentInfo implements Serializable {

    /**
     * 正在支付
     */
    public boolean isPayment;

    /**
     * 其他费用
     */
    public String isOtherFee;

    public String ivStr;
    public String keyStr;
    public String orderStr;
    public String alipayStr;
    public float preFee;
    public int rechargeMethods;
    public String sign;
    public String return_code;
    public String return_msg;
    public String prepayid;
    public String appid;
    public String timestamp;
    public String partnerid;
    public String noncestr;
    /**
     * Declared transient, so Java serialization skips it, and after deserialization it holds null.
     */
    public transient String packageValue;
    public String merchantIDStr;
    public String WSCommonStr;
    public String inSerialsNumber;
    public String rechargePayStr;
    /**
     * A plain boolean that defaults to false until assigned.
     */
    public boolean noSign;
    public String orderNo;
    public double newBalance;
}
