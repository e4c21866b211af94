/*
 * Reads the top-level "data", "isOk" and "desc" fields of a JSON response. Each getter catches
 * JSONException, prints it and falls back: null for data and desc, and Fail for the status.
 */
package com.zalroria.tunneltone.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回response 内容生成器。
 */
public class ResponeContentGenerator {
    public static enum ResponseStatus {
        OK, Fail
    }

    public static JSONObject getData(JSONObject response) {
        JSONObject result = null;
        try{
            result = response.getJSONObject("data");
        }catch (JSONException e){
            e.printStackTrace();
        }

        return result;
    }

    public static ResponseStatus getResponseStatus(JSONObject response) {
        boolean result = false;
        try{
            result = response.getBoolean("isOk");
        }catch (JSONException e){
            e.printStackTrace();
        }
        // A missing or non-boolean isOk leaves result false, so the response reads as Fail.
        return result ? ResponseStatus.OK : ResponseStatus.Fail;
    }

    public static boolean isOk(JSONObject response) {
        return getResponseStatus(response) == ResponseStatus.OK;
    }

    public static String getDesc(JSONObject response) {
        String desc = null;
        try{
            desc = response.getString("desc");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return desc;
    }

}
