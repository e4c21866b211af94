/*
 * Requires a non-empty vehicleId before sending the request to remove an authorisation by POST to
 * pri/account/deleteAuthToVehice. Success depends on ResponeContentGenerator.isOk.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIDeleteAuthManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String vehicleId = params.get("vehicleId");
        // On failure errorMessage is set and the request is not sent as valid.
        if (StringUtils.isEmpty(vehicleId)) {
            errorMessage = "车辆编号不能为空";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/deleteAuthToVehice";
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
