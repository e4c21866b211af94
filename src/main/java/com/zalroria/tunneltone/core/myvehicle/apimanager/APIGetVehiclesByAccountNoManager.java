/*
 * Requests the current account's vehicle list by POST from pri/account/getVehiclesByAccountNo, and
 * judges the reply with ResponeContentGenerator.isOk.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIGetVehiclesByAccountNoManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // Any map is accepted, including an empty one, so no errorMessage is ever set here.
        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/getVehiclesByAccountNo";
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
