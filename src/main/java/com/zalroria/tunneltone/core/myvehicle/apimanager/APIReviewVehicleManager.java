/*
 * Requires a vehicle identification code before posting a vehicle review to
 * pri/account/setVehicleAccountById, and accepts the reply when ResponeContentGenerator.isOk does.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import android.text.TextUtils;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 审核车辆
 */
public class APIReviewVehicleManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String vehiclekeyCode = params.get("vehiclekeyCode");
        // Only vehiclekeyCode is checked. Other keys in the map pass through unvalidated.
        if (TextUtils.isEmpty(vehiclekeyCode)) {
            errorMessage = "请输入正确的车辆识别代码";
            return false;
        }

        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/setVehicleAccountById";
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
