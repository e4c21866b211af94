/*
 * Asks pub/account/getCode by POST to send a verification code to a phone number. Before the
 * request, isParamsCorrect checks the linkPhone parameter and sets a localized errorMessage if it
 * fails. loadData ignores calls made while the inherited isLoading flag is set.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetCodeManager
 * @ 文件描述: 验证码发送
 */
public class APIGetCodeManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pub/account/getCode";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String linkPhone = params.get("linkPhone");
        boolean correct = true;
        // A missing or empty number is reported as missing. Only a present number goes on to
        // SystemUtils.isPhoneNumber, and a rejection there gives the wrong-number message instead.
        if(linkPhone == null || linkPhone.isEmpty()){
            correct = false;
            errorMessage = getString(R.string.notice_no_login_name);
        }else if(!SystemUtils.isPhoneNumber(linkPhone)){
            correct = false;
            errorMessage = getString(R.string.notice_wrong_login_name);
        }
        return correct;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }

    @Override
    public void loadData() {
        if (!isLoading) {
            super.loadData();
        }
    }
}
