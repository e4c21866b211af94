/*
 * Fills the cashier screen's amount when the amount query answers, and stores the order's figures
 * in AppConfig's static fields, where the later payment and result screens read them.
 */
package com.mirolio.qingdao.activity;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.util.PayPlugUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the queryAmountReqMsg reply: shows the order amount and keeps it, with the order
 * number, for the payment and result screens.
 */
class CashierQueryCallback extends JsonResponseHandler {
	private final PayCashierDeskActivity activity;

	CashierQueryCallback(PayCashierDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONObject msgrsp = msgrsp(response, "queryAmountRspMsg");
		if (msgrsp == null) {
			return;
		}
		if ("0000".equals(msgrsp.optString("retcode"))) {
			AppConfig.orderAmount = msgrsp.optString("orderAmount");
			// orderNo is copied from the platTransNo already in AppConfig, so it is null if that
			// was never set.
			AppConfig.orderNo = AppConfig.platTransNo;
			// amount repeats orderAmount, so both fields hold the same text.
			AppConfig.amount = AppConfig.orderAmount;
			activity.orderSumTextView.setText(AppConfig.orderAmount + "元");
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
