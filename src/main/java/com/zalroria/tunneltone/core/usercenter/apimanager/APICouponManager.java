/*
 * Fetches one page of the user's coupon list from pri/cp/couponClip. It uses the same coupon
 * interceptor and the same paging keys as the available-coupon query, so both lists are read from
 * the same response shape.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageManager;

import java.util.Map;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APICouponManager
 * @ 文件描述: 查询用户优惠券列表
 */
public class APICouponManager extends APIPageManager {
    public APICouponManager() {
        interceptor = new APICouponPageInterceptor();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> pubRequestParams = super.getParams();
        pubRequestParams.put("pageSize", "" + pageSize);
        pubRequestParams.put("pageIndex", "" + pageNo);
        return pubRequestParams;
    }

    @Override
    protected String methodName() {
        return "pri/cp/couponClip";
    }
}
