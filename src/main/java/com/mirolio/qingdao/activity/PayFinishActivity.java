/*
 * Result screen driven by intent extras: "isSuc" equal to "1" selects the success title, the
 * success layouts and the state "success", and any other value selects the failure ones and
 * "fail". It shows the amount, message and order number, then starts a ten-second countdown. The
 * end of the countdown, the main button and the back key each report resultState through
 * finishPay. The back row opens PayPlugUtils' exit dialog instead.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirolio.qingdao.util.PayPlugUtils;

public class PayFinishActivity extends Activity implements View.OnClickListener{
	private String resultCode;
	private String titleMsg;
	private String payMessage;
	
	/**
	 * The string handed to payResultCallback, either "success" or "fail".
	 */
	private String resultState;
	
	private Bundle extras;
	private String orderNo;
	private String totalFee;
	
	private TextView countdownText;
	
	private PayFinishCountDownTimer countDownTimer;
	
	/**
	 * Set true on each tick and false in onFinish; onClick and onKeyDown cancel the timer only
	 * while it is true.
	 */
	private boolean timerRunning = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getResourceId(getApplicationContext(),"layout","pay_activity_pay_finish"));
		PayPlugUtils.addActivity(this);
		
		// The caller must supply extras, because getExtras returns null otherwise and the reads
		// below would throw.
		extras = getIntent().getExtras();
		resultCode = extras.getString("isSuc");
		// Only the exact string "1" counts as success; null, "0" or "true" all take the failure
		// branch.
		if("1".equals(resultCode)){
			titleMsg = "支付成功";
			resultState = "success";
			
		}else{
			
			titleMsg = "支付失败";
			resultState = "fail";
		}
		payMessage = extras.getString("paymsg");
		orderNo = extras.getString("outTradeNo");
		totalFee = extras.getString("totalFee");
		
		initViews();
	}

	
	
	/* 
	 * 初始化各组件，添加监听
	 */
	private void initViews(){
		LinearLayout successLay = (LinearLayout)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","self_pay_result_suc_linlay"));
		LinearLayout successMsgLay = (LinearLayout)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","self_pay_result_suc_msg_linlay"));
		LinearLayout errorLay = (LinearLayout)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","self_pay_result_error_linlay"));
		LinearLayout errorMsgLay = (LinearLayout)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","self_pay_result_error_msg_linlay"));
		// Same test as in onCreate, so the layouts shown match the title; the layouts not chosen
		// keep the visibility set in the layout file.
		if(resultCode.equals("1")){
			successLay.setVisibility(View.VISIBLE);
			successMsgLay.setVisibility(View.VISIBLE);
		}else{
			errorLay.setVisibility(View.VISIBLE);
			errorMsgLay.setVisibility(View.VISIBLE);
		}
		
		TextView priceTv = (TextView)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","pay_finish_price"));
		// totalFee is shown as given with 元 appended; a missing extra shows "null元".
		priceTv.setText(totalFee+"元");
		
		TextView errTv = (TextView)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","pay_finish_error_msg"));
		errTv.setText(payMessage);
		
		TextView ordertv = (TextView)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","pay_finish_ordernotv"));
		ordertv.setText(orderNo);
		
		countdownText = (TextView)findViewById(ResourceLookup.getResourceId(getApplicationContext(),
				"id","self_suc_countdown_tv"));
		
		LinearLayout goBackLay = (LinearLayout)findViewById(ResourceLookup.getResourceId
				(getApplicationContext(),"id","pay_self_goback_lay"));
		goBackLay.setOnClickListener(this);
		
		Button goMainBtn = (Button)findViewById(ResourceLookup.getResourceId
				(getApplicationContext(),"id","self_pay_go_main_btn"));
		goMainBtn.setOnClickListener(this);
		
		TextView titleTv = (TextView)findViewById(ResourceLookup.getResourceId
				(getApplicationContext(),"id","pay_self_title_name_tx"));
		titleTv.setText(titleMsg);
		
		countDownTimer=new PayFinishCountDownTimer(10000,1000);
		countDownTimer.start();
	}


	@Override
	public void onClick(View v) {
		// Both clickable views share this listener, so their ids are looked up again by name to
		// tell them apart.
		if(v.getId()==ResourceLookup.getResourceId
				(getApplicationContext(),"id","pay_self_goback_lay")){
			PayPlugUtils.exitPayDialog(PayFinishActivity.this,"是否退出？",resultState);
		}else if(v.getId()==ResourceLookup.getResourceId
				(getApplicationContext(),"id","self_pay_go_main_btn")){
			// A tap that PayPlugUtils.isFastClick() flags is ignored, so the result is not
			// reported from it.
			if(PayPlugUtils.isFastClick()){
				return ;
			}
			// Cancelling before finishPay keeps onFinish from reporting the result a second time.
			if(timerRunning){
				countDownTimer.cancel();
			}
			finishPay();
		}
	}
	
	/*
	 * 点返回按钮时，直接返回商户
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports resultState the same way the main button does, and the key is still passed
		// on to super afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(timerRunning){
				countDownTimer.cancel();
			}
			finishPay();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Left through the exit dialog, the countdown would report a second time.
		countDownTimer.cancel();
		super.onDestroy();
	}

	/* 
	 * 关闭界面返回商户
	 */
	private void finishPay(){
		
		// Shared exit for the timer, the button and the back key: report the result first, then
		// exit.
		PayCashierDeskActivity.payResultCallback.payResult(resultState);
		PayPlugUtils.exitActivity();
	}
	
	class PayFinishCountDownTimer extends CountDownTimer {
		  public PayFinishCountDownTimer(long millisInFuture, long countDownInterval) {  
		   super(millisInFuture, countDownInterval);  
		  }  
		  @Override  
		  public void onTick(long millisUntilFinished) {  
			  // The first tick comes right after start, so the flag is true almost at once.
			  timerRunning = true;
		   countdownText.setText("在"+(millisUntilFinished / 1000) + "秒后自动跳转至商户...");  
		  }  
		  @Override  
		  public void onFinish() {  
			 timerRunning = false;
		   finishPay();
		  } 
	}
}
