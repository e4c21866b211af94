/*
 * Loads consumption records page by page from pri/account/getAmCarparBallog. It uses the
 * bill-record interceptor to take each page's items from the "data" array, and it sends the
 * current page number as pageIndex along with pageSize.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageManager;

import java.util.Map;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetConsumeRecordManager
 * @ 文件描述: 获取消费记录
 */
public class APIGetConsumeRecordManager extends APIPageManager {
    public APIGetConsumeRecordManager() {
        interceptor = new APIBillRecordPageInterceptor();
    }


    @Override
    protected String methodName() {
        return "pri/account/getAmCarparBallog";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> pubRequestParams = super.getParams();
        pubRequestParams.put("pageIndex", "" + pageNo);
        pubRequestParams.put("pageSize", "" + pageSize);
        return pubRequestParams;
    }
}
