package com.mirolio.qingdao.activity;

import android.content.Intent;
import android.view.View;

import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the plugPayReqMsg reply. Paid: the success tip replaces the order and the worker counts
 * down to the success screen. Refused: the user may try again until retryCount requests in all
 * have been refused; then the fail screen shows the reason.
 */
class BalancePayCallback extends JsonResponseHandler {
	private final BalancePayActivity activity;

	BalancePayCallback(BalancePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		DownLoadDialog.dismissProgressDialog();
		JSONObject msgrsp = msgrsp(response, "plugPayRspMsg");
		if (msgrsp == null) {
			return;
		}
		String retshow = msgrsp.optString("retshow");
		if ("0000".equals(msgrsp.optString("retcode"))) {
			activity.mainContentView.setVisibility(View.GONE);
			activity.paySuccessTipLayout.setVisibility(View.VISIBLE);
			activity.titleTextView.setText("支付成功");
			activity.worker.start();
		} else if (--activity.retryCount > 0) {
			PayPlugUtils.ToastCenter(activity, retshow + "，还可重试" + activity.retryCount + "次");
		} else {
			Intent intent = new Intent(activity, PayFailActivity.class);
			intent.putExtra("retshow", retshow);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		DownLoadDialog.dismissProgressDialog();
		PayPlugUtils.ToastCenter(activity, "连接超时\n请检查您的网络。");
	}
}
