/*
 * Records a user action on the server as a system operation log. Callers pass one of the
 * operation-type codes below to loadData(String), which keeps the code in currentOptType and then
 * starts the inherited request. getParams takes the inherited parameter map and adds that code as
 * optType, so the POST to pub/account/addSysOptLog carries it. Any parameters pass the check, and
 * a response counts as successful only when ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIAddSystemLogManager
 * @ 文件描述: 添加系统操作日志
 */
public class APIAddSystemLogManager extends APIBaseManager {

    /**
     * 100100 应用登录
     */
    final static String LOG_TYPE_APP_LOGIN = "100100";

    /**
     * 100200 前往导航
     */
    final static String LOG_TYPE_NAV = "100200";

    /**
     * 100601 非法ACR
     */
    final static String LOG_TYPE_ILLEGAL_ACR = "100601";

    /**
     * 100602 非法执照
     */
    final static String LOG_TYPE_ILLEGAL_LICENSE = "100602";

    /**
     * 100800 用户中心
     */
    final static String LOG_TYPE_USER_CENTER = "100800";

    /**
     * 100801 我的车辆
     */
    final static String LOG_TYPE_MY_VEHICLE = "100801";

    /**
     * 100802 我的钱包
     */
    final static String LOG_TYPE_MY_WALLET = "100802";

    /**
     * 100803 消息盒子
     */
    final static String LOG_TYPE_MESSAGE_BOX = "100803";

    /**
     * 100804 邀请好友
     */
    final static String LOG_TYPE_INVITE = "100804";

    /**
     * 100805 设置
     */
    final static String LOG_TYPE_SETTING = "100805";

    /**
     * 100806 退出登录
     */
    final static String LOG_TYPE_LOG_OUT = "100806";

    /**
     * 操作类型
     */
    String currentOptType = "";

    @Override
    protected String methodName() {
        return "pub/account/addSysOptLog";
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

    /**
     * The code is kept in the field before the inherited load starts, and it stays there, so a
     * later call to the no-argument loadData sends the last code again.
     */
    public void loadData(String type){
        currentOptType = type;
        super.loadData();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> pubRequestParams = super.getParams();
        pubRequestParams.put("optType", currentOptType);
        pubRequestParams.put("optDesc", "");
        pubRequestParams.put("optTbid", "");
        pubRequestParams.put("optTbname", "");
        pubRequestParams.put("funCode", "");
        pubRequestParams.put("funName", "");
        return pubRequestParams;
    }
}
