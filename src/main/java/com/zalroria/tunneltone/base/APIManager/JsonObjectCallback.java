/*
 * OkHttpUtils callback base that reads the whole response body as text and parses it as a
 * JSONObject for onResponse. A body that is not a JSON object makes the parse throw.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonObjectCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseJsonObject(response, id);
    }

    public JSONObject parseJsonObject(Response response, int id) throws Exception{
        String jsonStr = response.body().string();
        return new JSONObject(jsonStr);
    }
}
