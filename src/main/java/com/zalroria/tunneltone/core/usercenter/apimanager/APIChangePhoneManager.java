/*
 * Posts to pri/account/changeAccountLinkPhone to change the phone number linked to the account. It
 * accepts any parameters, and ResponeContentGenerator.isOk decides whether the call succeeded.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIChangePhoneManager
 * @ 文件描述: 绑定手机API
 */
public class APIChangePhoneManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pri/account/changeAccountLinkPhone";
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

    @Override
    public void loadData() {
        // A call made while the inherited isLoading flag is set is ignored rather than starting a
        // second request.
        if (!isLoading) {
            super.loadData();
        }
    }
}
