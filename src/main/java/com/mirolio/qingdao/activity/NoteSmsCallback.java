package com.mirolio.qingdao.activity;

import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to a resent SMS code. When no code was sent, the resend button is unlocked at
 * once instead of after the countdown.
 */
class NoteSmsCallback extends JsonResponseHandler {
	private final PayCheckNoteActivity activity;

	NoteSmsCallback(PayCheckNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONObject msgrsp = msgrsp(response, "smsRspMsg");
		if (msgrsp == null) {
			return;
		}
		if ("0000".equals(msgrsp.optString("retcode"))) {
			PayPlugUtils.ToastCenter(activity, "验证码已发送");
		} else {
			unlockResend(msgrsp.optString("retshow"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		unlockResend("连接超时\n请检查您的网络。");
	}

	private void unlockResend(String msg) {
		PayPlugUtils.ToastCenter(activity, msg);
		activity.countDownTimer.cancel();
		activity.countDownTimer.onFinish();
	}
}
