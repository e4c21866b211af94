package com.chinaums.pppay.unify;

/**
 * Stand-in for ChinaUMS UnifyPay (a billing service, not served): one payment request, the
 * channel ("01" WeChat, "02" Alipay) and the order data from the server.
 */
public class UnifyPayRequest {

    public String payChannel;

    public String payData;
}
