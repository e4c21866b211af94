/*
 * Takes a page of bill records from a list response by reading its "data" array. If that key is
 * missing or is not an array, the org.json JSONException is printed and null is returned instead.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIBillRecordPageInterceptor
 */
public class APIBillRecordPageInterceptor extends APIPageInterceptor {
    @Override
    protected JSONArray extractPageArray(JSONObject responseJson) {
        JSONArray objs = null;
        try {
            objs = responseJson.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objs;
    }
}
