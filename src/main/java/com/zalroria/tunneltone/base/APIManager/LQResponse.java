/*
 * Holds the latest server reply and the fields taken from it. A reply has an isOk flag, with data
 * on success and errorCode plus error text on failure. parseJson resets every field to the new
 * reply before parseResult fills them, so nothing carries over between replies.
 */
package com.zalroria.tunneltone.base.APIManager;

import android.util.Log;

import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LQResponse implements PropertyKeys {
    private JSONObject json;

    private Object data;

    private boolean isOk = false;

    private int errorCode;

    private String errorMessage;

    public LQResponse() {
    }

    public LQResponse(JSONObject json) {
        this.json = json;
    }


    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * Returns false when json is null or lacks isOk. A JSONException part-way keeps what was
     * already read: isOk true with no data key still returns true, with data left null.
     */
    public boolean parseResult() {
        if (json != null && json.has("isOk")) {
            try {
                isOk = json.getBoolean("isOk");
                if (isOk) {
                    data = json.get("data");
                } else {
                    errorCode = json.getInt("errorCode");
                    errorMessage = json.getString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("tunnel", "response analysis error," + json.toString());
            }
        }
        return isOk;
    }

    public boolean parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A null reply returns false without a reset, so json and the error fields still
            // describe the previous reply.
            reset(jsonObject);
            return parseResult();
        } else {
            return false;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    public void reset(JSONObject json) {
        errorCode = 0;
        errorMessage = "";
        data = null;
        isOk = false;
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
