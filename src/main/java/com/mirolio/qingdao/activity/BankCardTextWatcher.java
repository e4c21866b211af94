package com.mirolio.qingdao.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.mirolio.qingdao.util.PayPlugUtils;

/** Groups the card number as it is typed in fours: "6222 0000 0000 0000". */
class BankCardTextWatcher implements TextWatcher {
	/** The card input is the one the watcher is added to; nothing else of the host is needed. */
	BankCardTextWatcher(LzBankPayActivity activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		PayPlugUtils.groupWithSpaces(s, 4);
	}
}
