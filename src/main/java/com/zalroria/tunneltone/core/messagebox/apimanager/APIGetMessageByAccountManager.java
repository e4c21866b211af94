/*
 * Requests one page of account messages, adding the paging fields to the base parameters and
 * reading list entries through APIMessagePageInterceptor.
 */
package com.zalroria.tunneltone.core.messagebox.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageManager;

import java.util.Map;

/***************************************
 * (Api管理器)获取指定账号消息信息
 **************************************/

public class APIGetMessageByAccountManager extends APIPageManager {
    public APIGetMessageByAccountManager() {
        // The interceptor set here tells the paging base where the message array sits in the
        // reply.
        interceptor = new APIMessagePageInterceptor();
    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramList = super.getParams();
        // The page size and page number are sent as decimal strings.
        paramList.put("pageSize", pageSize + "");
        paramList.put("pageIndex", pageNo + "");
        return paramList;
    }

    @Override
    protected String methodName() {
        return "pri/account/getAmMessageByActNo";
    }
}
