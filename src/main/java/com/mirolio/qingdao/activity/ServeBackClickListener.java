package com.mirolio.qingdao.activity;

import android.view.View;

/** The agreement page's back image: closes the page. */
class ServeBackClickListener implements View.OnClickListener {
	private final ServeProtocolActivity activity;

	ServeBackClickListener(ServeProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
