/*
 * Registers a new account by posting to pub/account/registAccount. It accepts every parameter map
 * and starts the inherited loadData unchanged, and success rests on ResponeContentGenerator.isOk
 * alone.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIRegisterManager
 * @ 文件描述: 注册
 */
public class APIRegisterManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pub/account/registAccount";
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
