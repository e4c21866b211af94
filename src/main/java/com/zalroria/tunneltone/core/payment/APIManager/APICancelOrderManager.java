/*
 * Cancels an order named by inSerialsNumber through a POST to pay/pri/cancelOrder, succeeding when
 * ResponeContentGenerator.isOk accepts the reply. A new loadData cancels any request still in
 * flight, so only the latest call reports back.
 */
package com.zalroria.tunneltone.core.payment.APIManager;

import android.text.TextUtils;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APICancelOrderManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // A missing or empty serial number fails locally with a no-order message, and nothing is
        // sent.
        if (TextUtils.isEmpty(params.get("inSerialsNumber"))) {
            errorMessage = "没有订单信息";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        return "pay/pri/cancelOrder";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }

    @Override
    public void loadData() {
        if (isLoading) {
            //取消掉之前的旧请求
            cancelRequest();
            // The flag is cleared before super.loadData starts the replacement request.
            isLoading = false;
        }
        super.loadData();
    }
}
