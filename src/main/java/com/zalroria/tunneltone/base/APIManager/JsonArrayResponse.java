/*
 * OkHttpUtils callback base that reads the whole response body as text and parses it as a
 * JSONArray. That array is the object later handed to onResponse.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

import org.json.JSONArray;

public abstract class JsonArrayResponse extends Callback {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseJsonArray(response, id);
    }

    public JSONArray parseJsonArray(Response response, int id) throws Exception{
        String jsonStr = response.body().string();
        return new JSONArray(jsonStr);
    }
}
