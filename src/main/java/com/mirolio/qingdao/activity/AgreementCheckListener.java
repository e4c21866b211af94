package com.mirolio.qingdao.activity;

import android.widget.CompoundButton;

/**
 * Dims the pay button while the agreement is not ticked. The button still answers, with the hint
 * to agree.
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final LzBankPayActivity activity;

	AgreementCheckListener(LzBankPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.payButton.setAlpha(isChecked ? 1f : 0.5f);
	}
}
