/*
 * Signs the user in by posting to pub/account/login after checking the form locally, and it
 * ignores loadData while the inherited isLoading flag is set. It also implements
 * APIManagerInterceptor's before and after hooks for success and failure.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerInterceptor;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APILoginManager
 * @ 文件描述: 登录
 */
public class APILoginManager extends APIBaseManager implements APIManagerInterceptor{
    /**
     * 接口方法名称
     */
    @Override
    protected String methodName() {
        return "pub/account/login";
    }

    /**
     * 接口请求方式, POST or GET
     */
    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    /**
     * 接口参数，均来自UI业务参数
     *
     * @param params 接口参数集合
     */
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // The password is read from the passWord key into code. The checks run in order and stop
        // at the first failure, each one setting a localized errorMessage.
        String userName = params.get("userName");
        String code = params.get("passWord");
        boolean correct = true;
        // A missing or empty userName gives the no-name message. A present value that
        // SystemUtils.isPhoneNumber rejects gives the wrong-name message, and only after that is
        // the password checked, so an empty password with a bad phone number reports the phone
        // number.
        if (userName == null || userName.isEmpty()) {
            correct = false;
            errorMessage = getString(R.string.notice_no_login_name);
        } else if (!SystemUtils.isPhoneNumber(userName)) {
            correct = false;
            errorMessage = getString(R.string.notice_wrong_login_name);
        } else if (code == null || code.isEmpty()) {
            correct = false;
            errorMessage = getString(R.string.notice_wrong_login_code);
        }
        return correct;
    }

    /**
     * 响应是否成功
     *
     * @param response JSON数据
     */
    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }


    @Override
    public void loadData() {
        // A second call made while isLoading is still set is ignored, so only one login request
        // starts at a time from this manager.
        if (!isLoading) {
            super.loadData();
        }
    }

    /**
     * 类似AOP中的Before方法
     */
    @Override
    public void beforePerformDidSuccess(APIBaseManager manager) {

    }

    /**
     * 类似AOP中的After方法
     */
    @Override
    public void afterPerformDidSuccess(APIBaseManager manager) {

    }

    @Override
    public void beforePerformDidFail(APIBaseManager manager) {

    }

    @Override
    public void afterPerformDidFail(APIBaseManager manager) {

    }
}
