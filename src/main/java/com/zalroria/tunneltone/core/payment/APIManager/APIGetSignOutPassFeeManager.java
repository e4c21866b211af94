package com.zalroria.tunneltone.core.payment.APIManager;

import android.text.TextUtils;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests a signed pass-fee payment from pay/pri/getSignOutPassFee. It needs orderNo and fee,
 * which come from an earlier fee calculation, plus a chosen rechargeMethods. Replies count as
 * successful when ResponeContentGenerator.isOk accepts them.
 */
public class APIGetSignOutPassFeeManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String orderNo = params.get("orderNo");
        String fee = params.get("fee");
        String rechargeMethods = params.get("rechargeMethods");
        // Fee data is checked before the payment method. With orderNo "" and rechargeMethods "",
        // the message is the calculate-fee one and the method is never examined.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(fee)) {
            errorMessage = "请先计算费率";
            return false;
        }
        if (TextUtils.isEmpty(rechargeMethods)) {
            errorMessage = "请选择支付方式";
            return false;
        }
        return true;
    }

    @Override
    protected String methodName() {
        return "pay/pri/getSignOutPassFee";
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
