package com.mirolio.qingdao.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Closes BalancePayActivity's password popup; however the popup closes (a button, the back key,
 * a touch outside it), the dimmed window comes back.
 */
class PasswordDialogCancelListener implements View.OnClickListener, PopupWindow.OnDismissListener {
	final BalancePayActivity activity;
	private final PopupWindow popup;

	PasswordDialogCancelListener(BalancePayActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
