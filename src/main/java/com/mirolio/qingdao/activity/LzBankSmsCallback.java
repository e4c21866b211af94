package com.mirolio.qingdao.activity;

import android.content.Intent;

import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the smsReqMsg reply of the bank-card screen: once the code is sent, the SMS screen opens
 * with the card, name, phone and ID number typed here (and this screen's extras).
 */
class LzBankSmsCallback extends JsonResponseHandler {
	private final LzBankPayActivity activity;

	LzBankSmsCallback(LzBankPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		DownLoadDialog.dismissProgressDialog();
		JSONObject msgrsp = msgrsp(response, "smsRspMsg");
		if (msgrsp == null) {
			return;
		}
		if ("0000".equals(msgrsp.optString("retcode"))) {
			Intent intent = new Intent(activity, PayCheckNoteActivity.class);
			intent.putExtras(activity.getIntent());
			intent.putExtra("bankno", activity.bankCardNo);
			intent.putExtra("name", activity.accountName);
			intent.putExtra("phone", activity.phoneNo);
			intent.putExtra("idCard", activity.idCardNo);
			activity.startActivity(intent);
		} else {
			PayPlugUtils.ToastCenter(activity, msgrsp.optString("retshow"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		DownLoadDialog.dismissProgressDialog();
		PayPlugUtils.ToastCenter(activity, "连接超时\n请检查您的网络。");
	}
}
