package com.zalroria.tunneltone.core.payment.APIManager;

import com.zalroria.tunneltone.base.APIManager.APIPageManager;

import java.util.Map;

/**
 * Fetches pages of coupons from pri/cp/couponClipAvaible, adding paging fields to the base params.
 * The coupon interceptor extracts each page's list from the reply.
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
        Map<String, String> paramsMap = super.getParams();
        paramsMap.put("pageSize", "" + pageSize);
        // pageNo is sent under the name pageIndex.
        paramsMap.put("pageIndex","" + pageNo);
        return paramsMap;
    }
}
