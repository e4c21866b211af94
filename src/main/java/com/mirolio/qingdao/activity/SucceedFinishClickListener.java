package com.mirolio.qingdao.activity;

import android.view.View;

import com.mirolio.qingdao.util.PayPlugUtils;

/** The success screen's "finish": reports "success" now, without waiting for the countdown. */
class SucceedFinishClickListener implements View.OnClickListener {
	private final PaySucceedActivity activity;

	SucceedFinishClickListener(PaySucceedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countDownTimer.cancel();
		PayCashierDeskActivity.payResultCallback.payResult("success");
		PayPlugUtils.exitActivity();
	}
}
