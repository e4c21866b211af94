/*
 * Loads the user's account information from pri/account/getAccountInfo by POST. It runs no
 * parameter checks, and ResponeContentGenerator.isOk decides success, in the same shape as the
 * other single-request managers here.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetAccountInfoManager
 * @ 文件描述: 获取用户账户信息
 */
public class APIGetAccountInfoManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pri/account/getAccountInfo";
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
