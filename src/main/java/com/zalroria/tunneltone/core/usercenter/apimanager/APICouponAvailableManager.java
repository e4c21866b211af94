/*
 * Fetches one page of the coupons the user can use now from pri/cp/couponClipAvaible. The
 * constructor installs the coupon interceptor, which takes the page's items from the response's
 * "data" array.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageManager;

import java.util.Map;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APICouponAvailableManager
 * @ 文件描述: 查询可使用优惠券
 */
public class APICouponAvailableManager extends APIPageManager {
    public APICouponAvailableManager() {
        interceptor = new APICouponPageInterceptor();
    }

    @Override
    protected String methodName() {
        return "pri/cp/couponClipAvaible";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> pubRequestParams = super.getParams();
        // pageNo is sent under the key pageIndex, and both numbers are converted to strings.
        pubRequestParams.put("pageSize", "" + pageSize);
        pubRequestParams.put("pageIndex", "" + pageNo);
        return pubRequestParams;
    }
}
