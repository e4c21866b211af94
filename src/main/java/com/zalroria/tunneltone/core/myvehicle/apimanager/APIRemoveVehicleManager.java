/*
 * Sends a POST to pri/account/setVehicleUnUse and accepts the reply when
 * ResponeContentGenerator.isOk does.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIRemoveVehicleManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // Accepts every map, so a missing vehicle id is not caught before the request.
        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/setVehicleUnUse";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject responseJson) {
        return ResponeContentGenerator.isOk(responseJson);
    }
}
