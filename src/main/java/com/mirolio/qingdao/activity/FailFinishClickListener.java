package com.mirolio.qingdao.activity;

import android.view.View;

import com.mirolio.qingdao.util.PayPlugUtils;

/** The fail screen's "finish": reports "fail" now, without waiting for the countdown. */
class FailFinishClickListener implements View.OnClickListener {
	private final PayFailActivity activity;

	FailFinishClickListener(PayFailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countDownTimer.cancel();
		PayCashierDeskActivity.payResultCallback.payResult("fail");
		PayPlugUtils.exitActivity();
	}
}
