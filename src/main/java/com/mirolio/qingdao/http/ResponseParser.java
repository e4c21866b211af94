package com.mirolio.qingdao.http;

import org.json.JSONObject;

/**
 * Turns a plug-in server reply into the JSON text that the callers read,
 * {"<name>RspMsg":{"msgrsp":{...}}}. No reply gives "".
 */
public class ResponseParser {
	private static ResponseParser instance;

	public static synchronized ResponseParser getInstance() {
		if (instance == null) {
			instance = new ResponseParser();
		}
		return instance;
	}

	public String parse(JSONObject response) {
		return response == null ? "" : response.toString();
	}
}
