/*
 * Describes the POST request to pub/account/getParVideoInfo for the base manager. Any parameter
 * map passes the check, and a reply is accepted only when ResponeContentGenerator.isOk approves
 * it.
 */
package com.zalroria.tunneltone.core.traffic.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIGetParVideoInfoManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> requestParamsList) {
        return true;
    }

    @Override
    protected String methodName() {
        return "pub/account/getParVideoInfo";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject result) {
        // The verdict rests entirely on ResponeContentGenerator.isOk, and no field of the returned
        // data is inspected here.
        return ResponeContentGenerator.isOk(result);
    }
}
