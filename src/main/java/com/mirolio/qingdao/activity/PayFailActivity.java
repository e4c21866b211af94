/*
 * Failure screen of the payment flow: it hides the back arrow, shows the reason passed in the
 * "retshow" extra and starts a ten-second countdown. When the countdown ends it reports "fail" to
 * PayCashierDeskActivity.payResultCallback and then calls PayPlugUtils.exitActivity. Pressing back
 * cancels the timer and exits without reporting a result.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolio.qingdao.util.PayPlugUtils;

public class PayFailActivity extends Activity{
	private ImageView backImage;
	private TextView  titleText;
	private TextView  finishText;
	private TextView  failReasonText;
	private TextView  countdownText;
	private String failReason;
	
	PayFailCountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payfail_activity);
		PayPlugUtils.addActivity(this);
		
		// If the intent has no "retshow" extra this is null, and setText(null) leaves the reason
		// text empty.
		failReason = getIntent().getStringExtra("retshow");
		
		initViews();
	}
	
	private void initViews(){
		backImage = (ImageView)findViewById(R.id.pay_cashier_desk_titile_back);
		backImage.setVisibility(View.GONE);
		titleText=(TextView)findViewById(R.id.pay_self_title_name_tx);
		titleText.setText("支付失败");
		finishText=(TextView)findViewById(R.id.pay_self_title_finish);
		finishText.setVisibility(View.VISIBLE);
		finishText.setOnClickListener(new FailFinishClickListener(PayFailActivity.this));
		
		failReasonText = (TextView)findViewById(R.id.payfailactivity_failbecause);
		failReasonText.setText(failReason);
		
		countdownText = (TextView)findViewById(R.id.payfailactivity_countdown);
		// 10000 ms in total with a tick every 1000 ms, so onTick runs about ten times before
		// onFinish.
		countDownTimer=new PayFailCountDownTimer(10000,1000);
		countDownTimer.start();  
	} 

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Without this cancel, onFinish would still fire after the user left and report "fail".
		countDownTimer.cancel();
		PayPlugUtils.exitActivity();
	}

	class PayFailCountDownTimer extends CountDownTimer {
		  public PayFailCountDownTimer(long millisInFuture, long countDownInterval) {  
		   super(millisInFuture, countDownInterval);  
		  }  
		  @Override  
		  public void onTick(long millisUntilFinished) {  
		   // Whole seconds by integer division, so 4600 ms left shows 4.
		   countdownText.setText((millisUntilFinished / 1000) + "秒之后自动跳转...");  
		  }  
		  @Override  
		  public void onFinish() {  
		   //定时器完成之后结束该Activity等操作  
		   PayCashierDeskActivity.payResultCallback.payResult("fail");
		   PayPlugUtils.exitActivity();
		  } 
	}
	
}
