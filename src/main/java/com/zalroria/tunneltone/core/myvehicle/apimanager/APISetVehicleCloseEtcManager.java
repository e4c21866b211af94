/*
 * Checks that a vehicle id is present before turning ETC off for that vehicle by POST to
 * pri/account/setVehicleCloseEtc. A reply is accepted when ResponeContentGenerator.isOk accepts
 * it.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APISetVehicleCloseEtcManager extends APIBaseManager {
    /**
     * A null vehicleId is rejected by the explicit check before StringUtils.isEmpty is called. Both
     * failures set the same message.
     */
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String vehicleId = params.get("vehicleId");
        if (vehicleId == null || StringUtils.isEmpty(vehicleId)) {
            // The open-ETC manager sets the same text, so both switch directions report a bad id
            // identically.
            errorMessage = "车辆编号错误";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/setVehicleCloseEtc";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        // The outcome decides whether the caller treats the switch-off as done.
        return ResponeContentGenerator.isOk(response);
    }

}
