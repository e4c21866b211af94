package com.mirolio.qingdao.http;

import android.content.Context;
import android.os.Bundle;

import com.mirolio.qingdao.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the plug-in's request messages. The message formats, of requests and replies:
 * <pre>
 * request (HttpHelper posts it as application/json):
 *   {"&lt;name&gt;":{&lt;every key of the bundle&gt;, "platTransNo":..., "custNo":...}}
 *   platTransNo and custNo are AppConfig's, added when the bundle has none, so that a request
 *   with an empty bundle still names the order.
 * reply:
 *   {"&lt;name with Req replaced by Rsp&gt;":{"msgrsp":{"retcode":"0000", "retshow":"...", ...}}}
 *   retcode "0000" is success; any other code is a refusal whose text is retshow.
 *
 * name               bundle (besides platTransNo, custNo)       msgrsp besides retcode, retshow
 * memberBindReqMsg   WSCommon, requstUrl (PayPlugUtils)          see CheckMember: payserviceNo,
 *                                                                total_fee, out_trade_no, body, ...
 * queryAmountReqMsg  -                                           orderAmount
 * randomKeyReqMsg    -                                           randomKey, publicKey (optional)
 * smsReqMsg          debitCardNo, memberNo, phone, idCard, name  -
 * quickPayReqMsg     the smsReqMsg keys and smsCode              -
 * plugPayReqMsg      payPassword                                 -
 * mobilePayReqMsg    password (PassGuardEdit ciphertext), cardNo -
 * </pre>
 */
public class MessageBuilder {

	public static JSONObject buildRequestMessage(String name, Bundle data, Context context) {
		JSONObject fields = new JSONObject();
		JSONObject message = new JSONObject();
		try {
			for (String key : data.keySet()) {
				fields.put(key, data.get(key));
			}
			if (!fields.has("platTransNo")) {
				fields.put("platTransNo", AppConfig.platTransNo);
			}
			if (!fields.has("custNo")) {
				fields.put("custNo", AppConfig.custNo);
			}
			message.put(name, fields);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	public static JSONObject buildSmsMessage(String name, Bundle data, Context context) {
		return buildRequestMessage(name, data, context);
	}

	public static JSONObject buildQuickPayMessage(String name, Bundle data, Context context) {
		return buildRequestMessage(name, data, context);
	}

	public static JSONObject buildPlugPayMessage(String name, Bundle data, Context context) {
		return buildRequestMessage(name, data, context);
	}

	public static JSONObject buildMobilePayMessage(String name, Bundle data, Context context) {
		return buildRequestMessage(name, data, context);
	}
}
