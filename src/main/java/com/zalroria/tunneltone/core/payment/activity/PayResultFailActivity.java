/*
 * Shows the payment failure screen: onCreate sets the layout, binds the description view, then
 * shows the intent's from_payment text in it when one is supplied.
 */
package com.zalroria.tunneltone.core.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;

public class PayResultFailActivity extends LQBaseActivity {
	
	@Bind(R.id.tv_pay_fail_desc)
	TextView tvPayFailDesc;
	String fromPayment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_payment_result_fail);
		// Binding must come after setContentView so the id can be found; before it, tvPayFailDesc
		// is null.
		ButterKnife.bind(this);
		
		Intent intent = getIntent();
		
		// 判断字符串是否为空
		fromPayment = intent.getStringExtra("from_payment");
		
		// A missing or empty extra leaves the text from the layout unchanged.
		if(fromPayment != null && !fromPayment.isEmpty()){
			tvPayFailDesc.setText(fromPayment);
		}
		
	}
}
