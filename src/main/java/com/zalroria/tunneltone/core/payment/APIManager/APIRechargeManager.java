package com.zalroria.tunneltone.core.payment.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Recharges the user's own account through pay/pri/getSignAccountRecharge, rejecting a zero fee
 * locally. A loadData made while a request is still loading is dropped.
 */
public class APIRechargeManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // fee must parse as an int, because Integer.valueOf throws otherwise. "0" is rejected,
        // while "100" or "-5" pass.
        int fee = Integer.valueOf(params.get("fee"));
        if (fee == 0) {
            errorMessage = "充值金额不能为0";
            return false;
        }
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

    @Override
    public void loadData() {
        // Unlike order cancelling, a new call is ignored rather than replacing the request in
        // flight.
        if (!isLoading) {
            super.loadData();
        }
    }
}
