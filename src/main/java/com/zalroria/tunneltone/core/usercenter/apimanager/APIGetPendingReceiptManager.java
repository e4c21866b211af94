/*
 * Posts a single, unpaged request to pri/account/getAmFeebilllogByActNo. Any parameters are
 * accepted, and ResponeContentGenerator.isOk decides whether the response is treated as a success.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetPendingReceiptManager
 * @ 文件描述: 待开发票列表
 */
public class APIGetPendingReceiptManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pri/account/getAmFeebilllogByActNo";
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
