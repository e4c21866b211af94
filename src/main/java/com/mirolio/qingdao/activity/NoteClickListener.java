package com.mirolio.qingdao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

/**
 * The SMS screen's back area, resend button and confirm button. Resend asks for a new code and
 * locks the button for the countdown again; confirm sends the quick payment with the SMS request's
 * data and the typed code (smsCode).
 */
class NoteClickListener implements View.OnClickListener {
	private final PayCheckNoteActivity activity;

	NoteClickListener(PayCheckNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_self_goback_lay) {
			if (activity.timerRunning) {
				activity.countDownTimer.cancel();
			}
			activity.finish();
		} else if (v.getId() == R.id.pay_self_pay_code) {
			activity.requestSmsCode(activity);
			activity.timerRunning = true;
			activity.countDownTimer.start();
		} else if (v.getId() == R.id.pay_self_pay_ok) {
			String code = activity.codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				PayPlugUtils.ToastCenter(activity, "请输入验证码");
				return;
			}
			Bundle data = new Bundle(activity.requestBundle);
			data.putString("smsCode", code);
			DownLoadDialog.showMyProgressDialog(activity, "正在努力加载，请稍后~~");
			activity.requestQuickPay(activity, data);
		}
	}
}
