package com.zalroria.tunneltone.core.payment.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the caller's params unchanged to pay/pri/queryFee with no local checks. Success is decided
 * by ResponeContentGenerator.isOk.
 */
public class APIQueryFeeManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // Any map is accepted, so the query is always sent.
        return true;
    }

    @Override
    protected String methodName() {
        return "pay/pri/queryFee";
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
