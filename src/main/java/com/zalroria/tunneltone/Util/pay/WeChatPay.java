/*
 * Wraps the WeChat open SDK as a lazily created singleton that holds one IWXAPI bound to the first
 * context it received. Each sendPayRequest overload copies the server-issued payment fields into a
 * PayReq and sends it through that API, but only when WeChat is installed. Otherwise it posts two
 * EventBus messages so listeners can react and show the no-WeChat notice. The overloads differ
 * only in where extData comes from.
 */
package com.zalroria.tunneltone.Util.pay;

import android.content.Context;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.interfaces.PayValues;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.base.model.EventBusGlobalMessage;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.model.PaymentInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WeChatPay implements PayValues, PropertyKeys {
    /**
     * Set once by getInstance. Contexts passed to later calls are ignored, and the first one is
     * kept for the singleton's whole life.
     */
    static WeChatPay instance;

    //================================================================================
    // getter
    //================================================================================
    public IWXAPI getApi() {
        return api;
    }

    private Context context;
    private IWXAPI api;

    private WeChatPay(Context context) {
        this.context = context;
        // createWXAPI binds the returned API object to this context and the given app id string.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static WeChatPay getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatPay.class) {
                if (instance == null) {
                    instance = new WeChatPay(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造请求
     *
     * @param paymentInfo
     */
    public void sendPayRequest(PaymentInfo paymentInfo) {

        // The install check uses the application instance rather than the stored context.
        if (SystemUtils.isWeChatInstalled(BaseApplication.getInstance())) {
            PayReq request = new PayReq();
            request.appId = paymentInfo.appid;
            request.partnerId = paymentInfo.partnerid;
            request.prepayId = paymentInfo.prepayid;
            request.packageValue = paymentInfo.packageValue;
            request.nonceStr = paymentInfo.noncestr;
            request.timeStamp = paymentInfo.timestamp;
            request.sign = paymentInfo.sign;
            // extData is filled from the payment's inSerialsNumber here, while the overload below
            // takes it from the caller.
            request.extData = paymentInfo.inSerialsNumber;

            api.sendReq(request);
        } else {
            // Two messages are posted: an EventBusMessage with code 4 and empty text, then an
            // EventBusGlobalMessage with code 9 carrying the localized no-WeChat notice.
            EventBus.getDefault().post(new EventBusMessage(4, ""));
            EventBus.getDefault().post(new EventBusGlobalMessage(9, context.getString(R.string.notice_no_wx)));
        }

    }

    /**
     * 构造请求
     *
     * @param paymentInfo
     */
    public void sendPayRequest(PaymentInfo paymentInfo, String extData) {

        if (SystemUtils.isWeChatInstalled(BaseApplication.getInstance())) {
            PayReq request = new PayReq();
            request.appId = paymentInfo.appid;
            request.partnerId = paymentInfo.partnerid;
            request.prepayId = paymentInfo.prepayid;
            request.packageValue = paymentInfo.packageValue;
            request.nonceStr = paymentInfo.noncestr;
            request.timeStamp = paymentInfo.timestamp;
            request.sign = paymentInfo.sign;
            request.extData = extData;

            api.sendReq(request);
        } else {
            EventBus.getDefault().post(new EventBusMessage(4, ""));
            EventBus.getDefault().post(new EventBusGlobalMessage(9, context.getString(R.string.notice_no_wx)));
        }

    }
}
