/*
 * Defines the version-check request: it accepts any parameters, posts to the versions endpoint and
 * treats a response as correct only when ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.setting.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIVersionManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // No check is made, so even an empty parameter map passes.
        return true;
    }

    @Override
    protected String methodName() {
        return "pub/entapp/getVersions";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject data) {
        return ResponeContentGenerator.isOk(data);
    }

}
