/*
 * Demo screen with a text field filled with a fixed value and a button whose clicks go to a
 * DemoPayClickListener that is given this activity.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class TPayActivityTest extends Activity {
	EditText				 demoEditText;
	private Button			 demoButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_demo);
		demoEditText = (EditText)findViewById(R.id.payplugin_demo_et);
		demoButton=(Button)findViewById(R.id.payplugin_demo_btn);
		
		demoEditText.setText("2016101257462");
		
		demoButton.setOnClickListener(new DemoPayClickListener(TPayActivityTest.this));
	}
	
	
}
