package com.mirolio.qingdao.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler of the plug-in's requests: android-async-http's JsonHttpResponseHandler, whose
 * overloads (onSuccess/onFailure with a JSONObject, a JSONArray or a String) it keeps. A reply
 * that is no JSON (an error page, plain text) fails as one without a JSON body does.
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, headers, throwable, (JSONObject) null);
	}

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
