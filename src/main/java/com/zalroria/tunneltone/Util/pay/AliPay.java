package com.zalroria.tunneltone.Util.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: hands the order string signed by the server to the Alipay SDK. pay blocks until
 * the user leaves the Alipay screen, so call it off the main thread; its result is the raw
 * "resultStatus={..};memo={..};result={..}" string that AliPayResult reads.
 */
public class AliPay {

    private Activity activity;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    public String pay(Activity activity, String orderInfo) {
        PayTask payTask = new PayTask(activity != null ? activity : this.activity);
        return payTask.pay(orderInfo, true);
    }
}
