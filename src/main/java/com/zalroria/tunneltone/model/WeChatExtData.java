package com.zalroria.tunneltone.model;

/**
 * 微信支付附加数据: serialised to JSON by Gson and sent as the WeChat request's extData, which
 * WeChat hands back unchanged with the pay result. payType is 1 for a top-up and 2 for a fee
 * payment; fromPayment is true when the payment screen started the request.
 */
public class WeChatExtData {
    public String inSerialsNumber;
    public int payType;
    public boolean fromPayment;

    public WeChatExtData(String inSerialsNumber, int payType) {
        this(inSerialsNumber, payType, false);
    }

    public WeChatExtData(String inSerialsNumber, int payType, boolean fromPayment) {
        this.inSerialsNumber = inSerialsNumber;
        this.payType = payType;
        this.fromPayment = fromPayment;
    }
}
