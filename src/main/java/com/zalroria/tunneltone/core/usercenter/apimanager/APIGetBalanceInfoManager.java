/*
 * Balance query manager that posts with no parameter checks. Unlike the other managers here, it
 * treats every response as correct, because isResponseCorrect returns true without looking at it.
 * loadData ignores calls made while the inherited isLoading flag is set.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetBalanceInfoManager
 * @ 文件描述: 通行宝余额查询
 */
public class APIGetBalanceInfoManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "";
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
        return true;
    }

    @Override
    public void loadData() {
        if (!isLoading) {
            super.loadData();
        }
    }
}
