/*
 * Sends a POST to the public broadcast-message endpoint with any parameter map, and treats a reply
 * as correct only when ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.messagebox.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/***************************************
 * (Api管理器)广播消息查询
 **************************************/

public class APIGetBroadcastMsgManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> paramList) {
        return true;
    }

    @Override
    protected String methodName() {
        return "pub/account/getBroadcastMsgByActNo";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject json) {
        // Returns the isOk result directly, so any reply that isOk rejects counts as an incorrect
        // response.
        if (ResponeContentGenerator.isOk(json)) {
            return true;
        }
        return false;
    }

}
