package com.mirolio.qingdao.activity;

import android.view.View;

import com.mirolio.qingdao.util.PayPlugUtils;
import com.mirolio.qingdao.util.PayResultCallback;

/** The demo's button: opens the plug-in for the typed order number and toasts the result. */
class DemoPayClickListener implements View.OnClickListener {
	/** The demo merchant's customer number. */
	static final String DEMO_MERCHANT = "100000000000001";
	private final TPayActivityTest activity;

	DemoPayClickListener(TPayActivityTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String orderNo = activity.demoEditText.getText().toString().trim();
		if (orderNo.length() == 0) {
			PayPlugUtils.ToastCenter(activity, "请输入订单号");
			return;
		}
		PayPlugUtils.GoPayPlugin(activity, orderNo, DEMO_MERCHANT, "", new PayResultCallback() {
			@Override
			public void payResult(String status) {
				PayPlugUtils.ToastCenter(activity, "支付结果：" + status);
			}
		});
	}
}
