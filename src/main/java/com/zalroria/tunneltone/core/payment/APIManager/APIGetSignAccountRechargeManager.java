package com.zalroria.tunneltone.core.payment.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the caller's params unchanged to pay/pri/getSignAccountRecharge, the same endpoint
 * APIRechargeManager uses but with no local checks. Success is decided by
 * ResponeContentGenerator.isOk.
 */
public class APIGetSignAccountRechargeManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // Any map is accepted, so the request always goes out.
        return true;
    }

    @Override
    protected String methodName() {
        return "pay/pri/getSignAccountRecharge";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }
}
