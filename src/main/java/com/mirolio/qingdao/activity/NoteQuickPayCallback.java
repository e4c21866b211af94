package com.mirolio.qingdao.activity;

import android.content.Intent;

import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the quickPayReqMsg reply: the finish screen shows the outcome (isSuc "1" when paid,
 * paymsg the server's text) with the order's outTradeNo and totalFee from this screen's extras.
 */
class NoteQuickPayCallback extends JsonResponseHandler {
	private final PayCheckNoteActivity activity;

	NoteQuickPayCallback(PayCheckNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		DownLoadDialog.dismissProgressDialog();
		JSONObject msgrsp = msgrsp(response, "quickPayRspMsg");
		if (msgrsp == null) {
			return;
		}
		if (activity.timerRunning) {
			activity.countDownTimer.cancel();
		}
		Intent intent = new Intent(activity, PayFinishActivity.class);
		intent.putExtras(activity.getIntent());
		intent.putExtra("isSuc", "0000".equals(msgrsp.optString("retcode")) ? "1" : "0");
		intent.putExtra("paymsg", msgrsp.optString("retshow"));
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		DownLoadDialog.dismissProgressDialog();
		PayPlugUtils.ToastCenter(activity, "连接超时\n请检查您的网络。");
	}
}
