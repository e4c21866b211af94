/*
 * Pages through top-up records from pri/account/getRecharge. It reuses the bill-record interceptor
 * shared with the consumption list, so both endpoints are read from a "data" array, and pageNo
 * goes out as pageIndex beside pageSize.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageManager;

import java.util.Map;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIGetRechargeRecordManager
 * @ 文件描述: 查询充值记录
 */
public class APIGetRechargeRecordManager extends APIPageManager {
    public APIGetRechargeRecordManager() {
        interceptor = new APIBillRecordPageInterceptor();
    }
    @Override
    protected String methodName() {
        return "pri/account/getRecharge";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> pubRequestParams = super.getParams();
        pubRequestParams.put("pageIndex",pageNo+"");
        pubRequestParams.put("pageSize", ""+pageSize);
        return pubRequestParams;
    }
}
