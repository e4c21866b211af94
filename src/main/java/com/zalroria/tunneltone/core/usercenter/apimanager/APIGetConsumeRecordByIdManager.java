/*
 * Fetches one consumption record from pri/account/getAmCarparBallogById by POST. isParamsCorrect
 * accepts any parameters, and ResponeContentGenerator.isOk decides whether the response counts as
 * a success.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetConsumeRecordByIdManager
 * @ 文件描述: 根据ID获取消费记录
 */

public class APIGetConsumeRecordByIdManager extends APIBaseManager {
    @Override
    protected String methodName() {
        return "pri/account/getAmCarparBallogById";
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
