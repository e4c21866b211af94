/*
 * Describes the POST request to pub/account/getVideoImage for the base manager. Any parameter map
 * passes the check, and a reply is accepted only when ResponeContentGenerator.isOk approves it.
 */
package com.zalroria.tunneltone.core.traffic.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIGetVideoImageManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> requestParamsList) {
        return true;
    }

    @Override
    protected String methodName() {
        return "pub/account/getVideoImage";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject result) {
        // Only ResponeContentGenerator.isOk decides acceptance, so a reply with an empty image
        // list still counts as correct.
        return ResponeContentGenerator.isOk(result);
    }
}
