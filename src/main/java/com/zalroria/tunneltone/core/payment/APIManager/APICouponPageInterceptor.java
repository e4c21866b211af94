package com.zalroria.tunneltone.core.payment.APIManager;

import com.zalroria.tunneltone.base.APIManager.APIPageInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the paging base with the coupon list, taken from the reply's "data" array.
 */
public class APICouponPageInterceptor extends APIPageInterceptor {

    @Override
    protected JSONArray extractPageArray(JSONObject response) {
        JSONArray dataArray = null;
        try {
            // A missing or non-array "data" is logged, and null is returned rather than an empty
            // array.
            dataArray = response.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataArray;
    }
}
