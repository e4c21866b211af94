package com.mirolio.qingdao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows BalancePayTask's countdown on the main thread and, at 0, opens the success screen. */
class BalancePayHandler extends Handler {
	private final BalancePayActivity activity;

	BalancePayHandler(BalancePayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 > 0) {
			activity.countDownTextView.setText("支付成功，" + msg.arg1 + "秒后跳转...");
		} else {
			activity.startActivity(new Intent(activity, PaySucceedActivity.class));
		}
	}
}
