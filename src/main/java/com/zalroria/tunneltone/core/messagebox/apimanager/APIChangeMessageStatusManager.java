/*
 * Sends a POST to the account message-status endpoint and accepts the reply only when
 * ResponeContentGenerator.isOk reports success. Any parameter map is accepted as valid.
 */
package com.zalroria.tunneltone.core.messagebox.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIChangeMessageStatusManager extends APIBaseManager {

    @Override
    protected boolean isParamsCorrect(Map<String, String> paramList) {
        return true;
    }

    @Override
    protected String methodName() {
        return "pri/account/setAmMessageByNo";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject json) {
        if (ResponeContentGenerator.isOk(json)) {
            return true;
        }
        return false;
    }

    @Override
    public void loadData() {
        // A new load is started only when isLoading shows no request already running; otherwise
        // the call is ignored.
        if (!isLoading) {
            super.loadData();
        }
    }

}
