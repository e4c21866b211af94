/*
 * Describes a POST call to the pub/account/getAppIndexImgInfo path. Every parameter map passes the
 * check, and a response counts as correct only when ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.main.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIGetAppIndexImgInfoManager extends APIBaseManager{

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        return true;
    }

    @Override
    protected String methodName() {
        return "pub/account/getAppIndexImgInfo";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }
}
