package com.mirolio.qingdao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The cashier's pay button: opens the payment screen that the member check's reply (the cashier's
 * extras) points to. isBalance "1": balance pay; a member whose identity the bank holds
 * (checkFlag): pay from the account with its password, at the pay service payServiceNo; anyone
 * else: bank-card pay with an SMS code. The cashier's extras go on, so that the result screens
 * get outTradeNo and totalFee.
 */
class CashierPayListener implements View.OnClickListener {
	private final PayCashierDeskActivity activity;

	CashierPayListener(PayCashierDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = activity.getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		Intent intent = new Intent();
		if ("1".equals(extras.getString("isBalance"))) {
			intent.setClass(activity, BalancePayActivity.class);
		} else if (extras.getBoolean("checkFlag")) {
			intent.setClass(activity, PayAccountIntegralActivity.class);
			intent.putExtra("bankname", "示例银行");
			intent.putExtra("bankcode", extras.getString("payServiceNo"));
		} else {
			intent.setClass(activity, LzBankPayActivity.class);
		}
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
