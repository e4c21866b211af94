package com.mirolio.qingdao.http;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mirolio.qingdao.b.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler of the plug-in's requests: android-async-http's JsonHttpResponseHandler, whose
 * overloads (onSuccess/onFailure with a JSONObject, a JSONArray or a String) it keeps.
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {

	/**
	 * The "msgrsp" object of a reply {"<rspName>":{"msgrsp":{...}}}, or null when the reply has
	 * none.
	 */
	protected static JSONObject msgrsp(JSONObject response, String rspName) {
		try {
			return new JSONObject(ResponseParser.getInstance().parse(response))
					.getJSONObject(rspName).getJSONObject("msgrsp");
		} catch (JSONException e) {
			return null;
		}
	}
}
