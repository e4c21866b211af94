/*
 * Reacts to the account-pay reply: the progress dialog is closed first, then the reply's msgrsp
 * decides between switching the activity's own views to the success tip with a timed jump and
 * sending the server's refusal text to the fail screen. A network failure only closes the dialog
 * and toasts, leaving the order screen as it was.
 */
package com.mirolio.qingdao.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the mobilePayReqMsg reply. Paid: the success tip replaces the order, counts 3 s down
 * and opens the success screen. Refused: the fail screen shows the reason.
 */
class AccountPayCallback extends JsonResponseHandler {
	private final PayAccountIntegralActivity activity;

	AccountPayCallback(PayAccountIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		DownLoadDialog.dismissProgressDialog();
		// A reply without the mobilePayRspMsg/msgrsp nesting gives null and is dropped, so the
		// screen stays unchanged.
		JSONObject msgrsp = msgrsp(response, "mobilePayRspMsg");
		if (msgrsp == null) {
			return;
		}
		// A missing retcode reads as "" and takes the refusal branch.
		if ("0000".equals(msgrsp.optString("retcode"))) {
			activity.mainContentView.setVisibility(View.GONE);
			activity.paySuccessTipLayout.setVisibility(View.VISIBLE);
			activity.titleTextView.setText("支付成功");
			// onTick divides millisUntilFinished by 1000 and truncates, so a tick at 2990 ms reads
			// 2 seconds.
			new CountDownTimer(3000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					activity.countDownTextView.setText("支付成功，"
							+ (millisUntilFinished / 1000) + "秒后跳转...");
				}

				@Override
				public void onFinish() {
					activity.startActivity(new Intent(activity, PaySucceedActivity.class));
				}
			}.start();
		} else {
			Intent intent = new Intent(activity, PayFailActivity.class);
			// The fail screen gets the server's reason; without one the extra is "".
			intent.putExtra("retshow", msgrsp.optString("retshow"));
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
