package com.mirolio.qingdao.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** Closes BalancePayActivity's password popup and brings the dimmed window back. */
class PasswordDialogCancelListener implements View.OnClickListener {
	final BalancePayActivity activity;
	private final PopupWindow popup;

	PasswordDialogCancelListener(BalancePayActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
