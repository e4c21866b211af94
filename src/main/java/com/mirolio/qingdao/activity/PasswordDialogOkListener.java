/*
 * Reuses the cancel listener's close path, so the window's alpha is restored through onDismiss
 * before the payment is sent.
 */
package com.mirolio.qingdao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

/** The password popup's OK: keeps the password, closes the popup and sends the payment. */
class PasswordDialogOkListener extends PasswordDialogCancelListener {

	PasswordDialogOkListener(BalancePayActivity activity, PopupWindow popup) {
		super(activity, popup);
	}

	@Override
	public void onClick(View v) {
		// Read before super.onClick dismisses the popup.
		activity.payPassword = activity.passwordInput.getText().toString();
		super.onClick(v);
		// When the input is empty, the popup is already closed, so the user has to open it again.
		if (TextUtils.isEmpty(activity.payPassword)) {
			PayPlugUtils.ToastCenter(activity, "请输入支付密码");
			return;
		}
		DownLoadDialog.showMyProgressDialog(activity, "正在努力加载，请稍后~~");
		activity.sendPayRequest(activity);
	}
}
