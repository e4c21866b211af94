/*
 * Saves edited profile fields by posting to pri/account/modifyAccount. isParamsCorrect checks the
 * birth year, then sex, then name length, stopping at the first failure and putting a message in
 * errorMessage. loadData does nothing while the inherited isLoading flag is set.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import android.text.TextUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIModifyAccountManager
 * @ 文件描述: 修改用户信息
 */
public class APIModifyAccountManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pri/account/modifyAccount";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String userAgeYear = params.get("userAgeYear");
        String sex = params.get("sex");
        String custname = params.get("custname");
        boolean correct = true;
        if(TextUtils.isEmpty(userAgeYear)){
            correct = false;
            errorMessage = getString(R.string.notice_no_birth_year);
        } else if(TextUtils.isEmpty(sex)){
            correct = false;
            errorMessage = getString(R.string.notice_no_sex);
        } else if (custname.length() > 20) {
            correct = false;
            errorMessage = "姓名不能超过20个字符";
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
