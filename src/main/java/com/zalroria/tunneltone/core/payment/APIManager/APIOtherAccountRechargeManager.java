package com.zalroria.tunneltone.core.payment.APIManager;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.model.UserInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Recharges another person's account through pay/pri/getOtherAccountRecharge. Before sending,
 * mobilePhone must be present, pass SystemUtils.isPhoneNumber, and differ from the signed-in
 * user's link phone.
 */
public class APIOtherAccountRechargeManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String mobilePhone = params.get("mobilePhone");

        // Checks run in order and stop at the first failure, so each failure gets its own message.
        if (mobilePhone == null || mobilePhone.isEmpty()){
            errorMessage = getString(R.string.notice_no_login_name);
            return false;
        }
        else if (!SystemUtils.isPhoneNumber(mobilePhone)){
            errorMessage = getString(R.string.notice_wrong_login_name);
            return false;
        }
        else if (UserInfo.getInstance().getLinkPhone().equals(mobilePhone)) {
            errorMessage = "为他人充值时请输入他人手机号";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        return "pay/pri/getOtherAccountRecharge";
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
