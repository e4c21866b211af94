/*
 * Asks pri/account/getAmBalInfo by POST for the account balance. It adds no parameters of its own,
 * passes every parameter check, and treats a response as successful only when
 * ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetAccountBalanceInfoManager
 * @ 文件描述: 查询用户余额
 */
public class APIGetAccountBalanceInfoManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pri/account/getAmBalInfo";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        return true;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }


}
