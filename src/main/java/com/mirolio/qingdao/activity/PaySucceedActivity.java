/*
 * Success screen that reads the order number and amount from the static AppConfig.orderNo and
 * AppConfig.amount, not from the intent. It hides the back arrow, binds the title-bar finish text
 * to a SucceedFinishClickListener and starts a ten-second countdown. When the countdown ends it
 * reports "success" to PayCashierDeskActivity.payResultCallback and then calls
 * PayPlugUtils.exitActivity.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.util.PayPlugUtils;

public class PaySucceedActivity extends Activity{
	private ImageView backImage;
	private TextView  titleText;
	private TextView  finishText;
	private TextView  orderNoText;
	private TextView  moneyText;
	private TextView  countdownText;
	
	PaySucceedCountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paysucceed_activity);
		// Registered with PayPlugUtils before the views are built, as the other result screens
		// are.
		PayPlugUtils.addActivity(this);
		
		initViews();
	}
	
	private void initViews(){
		backImage = (ImageView)findViewById(R.id.pay_cashier_desk_titile_back);
		backImage.setVisibility(View.GONE);
		titleText=(TextView)findViewById(R.id.pay_self_title_name_tx);
		titleText.setText("支付成功");
		finishText=(TextView)findViewById(R.id.pay_self_title_finish);
		finishText.setVisibility(View.VISIBLE);
		finishText.setOnClickListener(new SucceedFinishClickListener(PaySucceedActivity.this));
		
		orderNoText = (TextView)findViewById(R.id.paysucceedactivity_orderNo);
		// AppConfig must be filled in before this screen opens; the values are read once here and
		// are not refreshed.
		orderNoText.setText(AppConfig.orderNo);
		
		moneyText = (TextView)findViewById(R.id.paysucceedactivity_money);
		moneyText.setText(AppConfig.amount+" 元");
		
		countdownText = (TextView)findViewById(R.id.paysucceedactivity_countdown);
		
		// 10000 ms with ticks every 1000 ms, the same timing as the failure screen.
		countDownTimer=new PaySucceedCountDownTimer(10000,1000);
		countDownTimer.start();  
	} 

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Cancelling stops a later onFinish from reporting "success". The back path reports
		// nothing itself.
		countDownTimer.cancel();
		PayPlugUtils.exitActivity();
	}
	
	class PaySucceedCountDownTimer extends CountDownTimer {
		  public PaySucceedCountDownTimer(long millisInFuture, long countDownInterval) {  
		   super(millisInFuture, countDownInterval);  
		  }  
		  @Override  
		  public void onTick(long millisUntilFinished) {  
		   // Whole seconds by integer division, so 2999 ms left shows 2.
		   countdownText.setText((millisUntilFinished / 1000) + "秒之后自动跳转...");  
		  }  
		  @Override  
		  public void onFinish() {  
		   //定时器完成之后结束该Activity等操作  
		   PayCashierDeskActivity.payResultCallback.payResult("success");
		   PayPlugUtils.exitActivity();
		  } 
	}
}
