/*
 * Keeps the confirm button in step with the code input after each edit.
 */
package com.mirolio.qingdao.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Enables the SMS screen's confirm button once a code is typed. */
class CodeTextWatcher implements TextWatcher {
	private final PayCheckNoteActivity activity;

	CodeTextWatcher(PayCheckNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the trim, an input of only spaces, such as "  ", has length 0 and leaves the
		// button disabled.
		activity.confirmButton.setEnabled(s.toString().trim().length() > 0);
	}
}
