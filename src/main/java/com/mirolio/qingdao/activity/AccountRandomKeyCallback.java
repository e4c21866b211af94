package com.mirolio.qingdao.activity;

import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the randomKeyReqMsg reply: sets up the password field with the random key (and the
 * public key, when the reply has one). Until then the field yields no ciphertext.
 */
class AccountRandomKeyCallback extends JsonResponseHandler {
	private final PayAccountIntegralActivity activity;

	AccountRandomKeyCallback(PayAccountIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONObject msgrsp = msgrsp(response, "randomKeyRspMsg");
		if (msgrsp == null) {
			return;
		}
		if ("0000".equals(msgrsp.optString("retcode"))) {
			activity.publicKey = msgrsp.optString("publicKey", activity.publicKey);
			activity.configurePasswordEdit(msgrsp.optString("randomKey"));
		} else {
			PayPlugUtils.ToastCenter(activity, msgrsp.optString("retshow"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		PayPlugUtils.ToastCenter(activity, "连接超时\n请检查您的网络。");
	}
}
