/*
 * Grants another phone number access to a vehicle by POST to pri/account/setAuthToVehice, after
 * checking the phone number and vehicle id. A reply counts as correct when
 * ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APISetAuthManager extends APIBaseManager {
    /**
     * The phone number is checked before the vehicle id, so when both are wrong only the phone
     * message is set. The number must be present, non-empty and pass SystemUtils.isPhoneNumber.
     */
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String vehicleId = params.get("vehicleId");
        String mobilePhone = params.get("mobilePhone");

        // The null test must come first. Calling isEmpty on the null returned for a missing key
        // would throw instead of setting errorMessage.
        if (mobilePhone == null || mobilePhone.isEmpty()) {
            errorMessage = getString(R.string.notice_no_login_name);
            return false;
        } else if (!SystemUtils.isPhoneNumber(mobilePhone)) {
            errorMessage = getString(R.string.notice_wrong_login_name);
            return false;
        } else if (StringUtils.isEmpty(vehicleId)) {
            errorMessage = "车辆编号不能为空";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        // The path is sent exactly as written, so it must match the server's spelling character
        // for character.
        return "pri/account/setAuthToVehice";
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
