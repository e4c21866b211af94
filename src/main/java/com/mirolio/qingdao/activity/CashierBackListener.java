package com.mirolio.qingdao.activity;

import android.view.View;

import com.mirolio.qingdao.util.PayPlugUtils;

/** The cashier's back image: asks, like the back key, whether to cancel the payment. */
class CashierBackListener implements View.OnClickListener {
	private final PayCashierDeskActivity activity;

	CashierBackListener(PayCashierDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayPlugUtils.cancelPayDialog(activity, "是否取消支付");
	}
}
