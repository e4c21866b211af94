/*
 * SMS verification screen. It receives card, name, phone and ID from the intent, starts a
 * 60-second resend countdown at once, masks the phone in the prompt, and prebuilds requestBundle
 * for resending the code. All three buttons share NoteClickListener, which, like the text watcher
 * and both callbacks, is given this activity. requestSmsCode resends using requestBundle, and
 * requestQuickPay submits whatever bundle it is passed. timerRunning tells onKeyDown whether to
 * cancel the countdown before finishing.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.http.HttpConfig;
import com.mirolio.qingdao.http.HttpHelper;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.http.MessageBuilder;
import com.mirolio.qingdao.util.PayPlugUtils;

/**
 * @说明 发送验证码后要输入验证码等信息的界面
 * 
 */
public class PayCheckNoteActivity extends Activity{
	/** 获取验证码、重发 */
	private Button sendCodeButton;
	Bundle requestBundle;
	Button confirmButton;
	boolean timerRunning;
	EditText codeInput;
	private String bankCardNo,userName,phoneNo;
	private String idCardNo;
	
	ResendCountDownTimer countDownTimer;
	
	View.OnClickListener clickListener = new NoteClickListener(this);
	JsonResponseHandler quickPayCallback = new NoteQuickPayCallback(this);
	JsonResponseHandler smsCallback =new NoteSmsCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_note_pay);
		PayPlugUtils.addActivity(this);
		Intent intent=getIntent();
		bankCardNo = intent.getStringExtra("bankno");
		userName = intent.getStringExtra("name");
		phoneNo = intent.getStringExtra("phone");
		idCardNo = intent.getStringExtra("idCard");
		timerRunning = true;
		// The countdown is 60000 ms with a 1000 ms tick, and the resend button stays disabled
		// until onFinish.
		countDownTimer =new ResendCountDownTimer(60000,1000);
		countDownTimer.start();
		LinearLayout goBackLay = (LinearLayout) findViewById(R.id.pay_self_goback_lay);
		//标题
		TextView titleTextView = (TextView) findViewById(R.id.pay_self_title_name_tx);
		titleTextView.setText("短信验证");
		codeInput = (EditText) findViewById(R.id.pay_input_code_edt);
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		confirmButton = (Button) findViewById(R.id.pay_self_pay_ok);
		sendCodeButton = (Button) findViewById(R.id.pay_self_pay_code);
		//短信验证提示信息
		TextView poster=(TextView)findViewById(R.id.pa_input_code_warning);
		// Masking keeps the first 3 and everything from index 7, so "12345678901" becomes
		// "123****8901". A phone shorter than 7 characters throws StringIndexOutOfBoundsException,
		// and a null throws NullPointerException.
		String phonePrefix=phoneNo.substring(0, 3);
		String phoneSuffix=phoneNo.substring(7, phoneNo.length());
		String maskedPhone=phonePrefix+"****"+phoneSuffix;
		poster.setText("请输入"+maskedPhone+"收到的验证码");
		goBackLay.setOnClickListener(clickListener);
		sendCodeButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		// The bundle has the same keys as the SMS request built by the bank card screen, with
		// memberNo taken from AppConfig.custNo.
		requestBundle =new Bundle();
		requestBundle.putString("debitCardNo", bankCardNo);
		requestBundle.putString("memberNo", AppConfig.custNo);
		requestBundle.putString("phone", phoneNo);
		requestBundle.putString("idCard", idCardNo);
		requestBundle.putString("name", userName);
	}

	final void requestQuickPay(Context context, Bundle data) {
		// The reply goes to quickPayCallback, and the message is sent to AppConfig.quickPayUrl.
		String message = MessageBuilder.buildQuickPayMessage("quickPayReqMsg", data, this).toString();
		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			HttpHelper.send(context, message, quickPayCallback,
					AppConfig.quickPayUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK){
			if(timerRunning){
				// Cancelling stops further onTick and onFinish calls, so they do not touch the
				// button after the screen finishes.
				countDownTimer.cancel();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 重发计时器
	 * 
	 */
	class ResendCountDownTimer extends CountDownTimer{

		public ResendCountDownTimer(long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The label is restored and the button made clickable again, so the user can request a
			// new code.
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setTextColor(Color.BLACK);
			sendCodeButton.setBackgroundResource(R.drawable.pay_activity_note_btn_shape);
			sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 42500 ms left shows "重发(42)".
			sendCodeButton.setText("重发(" + (millisUntilFinished / 1000)
					+ ")");
			sendCodeButton.setTextColor(Color.BLACK);
			sendCodeButton.setBackgroundResource(R.drawable.pay_activity_note_btn_shape);
			// Clickability is set to false on every tick, keeping the button disabled for the
			// whole countdown.
			sendCodeButton.setClickable(false);
		}
		
	}
	
	final void requestSmsCode(Context context) {
		// The bundle from onCreate is reused, so a resend carries the same values without reading
		// any input again.
		String message = MessageBuilder.buildSmsMessage("smsReqMsg", requestBundle, this).toString();

		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			HttpHelper.send(context, message, smsCallback, AppConfig.smsUrl);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
