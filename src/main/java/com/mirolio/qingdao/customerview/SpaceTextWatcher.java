package com.mirolio.qingdao.customerview;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Puts ContentWithSpaceEditText's grouping spaces into its text as it changes: a space goes where
 * the text would reach a length p for which isSpaceAtPosition(p) holds (p counted from 1), so the
 * phone type reads "138 0000 1234".
 */
class SpaceTextWatcher implements TextWatcher {
	private final ContentWithSpaceEditText editText;
	/** Set while the watcher rewrites the text, so that the rewrite is not rewritten again. */
	private boolean grouping;

	SpaceTextWatcher(ContentWithSpaceEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (grouping) {
			return;
		}
		String plain = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			if (editText.isSpaceAtPosition(grouped.length() + 1)) {
				grouped.append(' ');
			}
			grouped.append(plain.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			grouping = true;
			s.replace(0, s.length(), grouped);
			grouping = false;
			Selection.setSelection(s, s.length());
		}
	}
}
