/*
 * Picks the page's item array from the reply at data.amMessageList.
 */
package com.zalroria.tunneltone.core.messagebox.apimanager;

import com.zalroria.tunneltone.base.APIManager.APIPageInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIMessagePageInterceptor extends APIPageInterceptor {
    @Override
    protected JSONArray extractPageArray(JSONObject json) {
        JSONArray messageJsonArray = null;

        try {
            messageJsonArray = json.getJSONObject("data").getJSONArray("amMessageList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageJsonArray;
    }
}
