/*
 * Describes the POST login call to pub/entapp/appLogin; every parameter map and every response is
 * treated as correct.
 */
package com.zalroria.tunneltone.core.main.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * APP启动时的登录接口
 */
public class AppLoginManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        return true;
    }

    @Override
    protected String methodName() {
        return "pub/entapp/appLogin";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return true;
    }

    @Override
    public void loadData() {
        // While isLoading is set, a repeated loadData call returns without starting another
        // request.
        if (!isLoading)
            super.loadData();
    }
}
