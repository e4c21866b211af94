/*
 * Exposes a pay method to JavaScript under the module name Alipay. The method starts a background
 * thread that passes the order string to the Alipay SDK's PayTask for the current activity. It
 * then resolves the promise with the SDK's result map, with each entry copied as a string.
 */
package com.syvevan.alipay;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class AlipayModule extends ReactContextBaseJavaModule {

    public AlipayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name.
        return "Alipay";
    }

    @ReactMethod
    public void pay(final String orderInfo,final Promise promise) {
        // The SDK call blocks until the payment flow returns, so the work runs on a new thread
        // started below and leaves the calling thread free.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(getCurrentActivity());
                //调用支付接口，获取支付结果
                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                WritableMap writableMap= Arguments.createMap();
                for (Map.Entry<String, String> entry : payResult.entrySet()) {
                    writableMap.putString(entry.getKey(),entry.getValue());
                }
                promise.resolve(writableMap);
            }
        };
        // 在后台线程中执行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
