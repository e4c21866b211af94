/*
 * Bridges JavaScript payment requests to a third-party pay SDK chosen by payType. WXPAY and ALIPAY
 * go through UnifyPayPlugin, whose listener turns the SDK result into a map sent to the JavaScript
 * callback. CLOUDPAY starts UPPayAssistEx and does not use the callback. The other cashier methods
 * only log what they receive.
 */
package com.syvevan.modules;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.unionpay.UPPayAssistEx;

public class CashierPayModule extends ReactContextBaseJavaModule {
    public CashierPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CashierPayModule";
    }

    @ReactMethod
    public void unionPay(final String payChannel, final String payType, final String payData, final Callback callback) {

        Log.i("zzww", "UnionPayModule::unionPay: "+payChannel+" "+payType+" "+payData);

        // The map is created before the branch and captured by the listener, so it is filled only
        // once the SDK reports a result.
        final WritableMap writableMap = Arguments.createMap();

        // Any payType other than WXPAY, ALIPAY or CLOUDPAY matches no branch, so nothing happens
        // and the callback is not invoked.
        if (TextUtils.equals(payType, "WXPAY") || TextUtils.equals(payType, "ALIPAY")) {

            UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(getCurrentActivity());
            UnifyPayRequest request = new UnifyPayRequest();
            // Only WXPAY or ALIPAY reach here, so WXPAY becomes "01" and ALIPAY becomes "02".
            request.payChannel = (TextUtils.equals(payType, "WXPAY")) ? "01" : "02";
            request.payData = payData;
            unifyPayPlugin.setListener(new UnifyPayListener() {
                @Override
                public void onResult(String resultCode, String resultInfo) {
                    // Only the exact code "0000" counts as success and is reported as resultCode
                    // "0". Any other code becomes resultCode "1", with the SDK's resultInfo passed
                    // on as resultDesc.
                    if (resultCode.equals("0000")) {
                        Toast.makeText(getCurrentActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        writableMap.putString("resultCode", "0");
                        callback.invoke(writableMap);
                    } else {
                        Toast.makeText(getCurrentActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        writableMap.putString("resultCode", "1");
                        writableMap.putString("resultDesc", resultInfo);
                        callback.invoke(writableMap);
                    }
                }
            });
            unifyPayPlugin.sendPayRequest(request);

        } else if (TextUtils.equals(payType, "CLOUDPAY")){

            // payData goes in as the third argument with the fixed last argument "00"; no result
            // is sent back to JavaScript from here.
            UPPayAssistEx.startPay(getCurrentActivity(),null,
                    null,payData,"00");

        }

    }

    /**
     * This and the next two methods only log their input.
     */
    @ReactMethod
    public void cashierCheckOrder(final String value) {

        Log.i("zzww", "CashierPayModule::cashierCheckOrder: " + value);

    }

    @ReactMethod
    public void cashierPageBackAction() {

        Log.i("zzww", "CashierPayModule::cashierPageBackAction: ");

    }

    @ReactMethod
    public void cashierPayCallBack(final String value) {

        Log.i("zzww", "CashierPayModule::cashierPayCallBack: " + value);

    }

}
