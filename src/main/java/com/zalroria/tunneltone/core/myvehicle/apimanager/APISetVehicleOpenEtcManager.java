/*
 * Checks the vehicle id before turning ETC on for that vehicle by POST to
 * pri/account/setVehicleOpenEtc, and accepts the reply when ResponeContentGenerator.isOk does.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APISetVehicleOpenEtcManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String vehicleId = params.get("vehicleId");
        // Only the empty string is rejected. Any non-empty id passes, whatever its form.
        if (vehicleId.isEmpty()) {
            errorMessage = "车辆编号错误";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/setVehicleOpenEtc";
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
