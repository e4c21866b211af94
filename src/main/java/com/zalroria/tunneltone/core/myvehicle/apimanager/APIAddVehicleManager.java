/*
 * Checks the parameters for adding a vehicle and sends them by POST to pri/account/addEtcVehicle.
 * A response counts as correct when ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import android.text.TextUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIAddVehicleManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String plateNo = params.get("plateNo");
        String platecolor = params.get("plateColor");
        String vehiclekeyCode = params.get("vehiclekeyCode");

        // Checks run in order and stop at the first failure, leaving its text in errorMessage. For
        // example, a present but invalid plateNo yields the wrong-plate message and plateColor is
        // not checked. Map keys are case-sensitive, so callers must use "plateColor" and
        // "vehiclekeyCode" exactly.
        if (TextUtils.isEmpty(plateNo)) {
            errorMessage = getString(R.string.notice_no_plate_no);
            return false;
        } else if (!SystemUtils.isValidPlateNo(plateNo)) {
            errorMessage = getString(R.string.notice_wrong_plate_no);
            return false;
        } else if (TextUtils.isEmpty(platecolor)) {
            errorMessage = getString(R.string.notice_no_plate_color);
            return false;
        } else if (TextUtils.isEmpty(vehiclekeyCode)) {
            errorMessage = "请输入正确的车辆识别代码";
            return false;
        }
        return true;
    }


    @Override
    protected String methodName() {
        return "pri/account/addEtcVehicle";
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
