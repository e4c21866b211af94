/*
 * Runs the card payment screen built around a secure password field. On creation it reads the bank
 * name and card code from the intent, binds the views, then asks the server for a random key,
 * whose reply goes to randomKeyCallback. configurePasswordEdit takes that server key, installs it
 * with the public key and input rules, and starts the field's own keyboard. The pay button reads
 * the field's ciphertext and rejects an empty one. Otherwise it sends the payment to
 * AppConfig.payUrl and shows a progress dialog, and the reply goes to payCallback.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.http.HttpConfig;
import com.mirolio.qingdao.http.HttpHelper;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.http.MessageBuilder;
import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

/**
 * @说明 本行快捷支付的界面
 * 
 */
public class PayAccountIntegralActivity extends Activity implements
		View.OnClickListener {

	private static int requestCount = 0;

	private TextView bankNameTextView;
	private TextView orderSumTextView;

	private TextView usableIntegralTextView;
	private String bankName;
	private String bankCode;

	private EditText useIntegralInput;
	public PassGuardEdit passwordEdit;
	public ScrollView mainContentView;
	public RelativeLayout paySuccessTipLayout;

	/** 支付 */
	private Button payButton;
	/** 密码密文 */
	private String passwordCipher;

	private int retryCount = 0;

	private boolean passwordReady = false;
	/** 公钥 */
	String publicKey = "";

	TextView countDownTextView;
	TextView titleTextView;

	// 支付请求完成后的响应处理
	JsonResponseHandler payCallback = new AccountPayCallback(this);
	JsonResponseHandler randomKeyCallback = new AccountRandomKeyCallback(this);
	
	static {
		// The native library is loaded when the class is first initialised, before any instance
		// can create the password field; if it cannot be found, loading fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("PassGuard");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_account_pay);
		PayPlugUtils.addActivity(this);
		Intent intent = getIntent();
		bankName = intent.getStringExtra("bankname");
		// The bankcode extra is later sent as cardNo in the payment message.
		bankCode = intent.getStringExtra("bankcode");
		initViews();
		// 向服务器请求密码控件使用的随机因子
		Bundle data = new Bundle();
		// The bundle is empty, so the request carries only what buildRequestMessage adds itself.
		requestRandomKey(this, data);
	}

	private void initViews() {
		LinearLayout goBackLay = (LinearLayout) findViewById(R.id.pay_self_goback_lay);
		goBackLay.setOnClickListener(this);
		mainContentView = (ScrollView) findViewById(R.id.detail_confirm_activity_maincotentview);
		titleTextView = (TextView) findViewById(R.id.pay_self_title_name_tx);
		titleTextView.setText("本行快捷支付");
		// 支付成功后的提示操作
		paySuccessTipLayout = (RelativeLayout) findViewById(R.id.pay_success_tip);
		countDownTextView = (TextView) findViewById(R.id.count_down_show);

		payButton = (Button) findViewById(R.id.pay_activity_account_pay_btn);
		payButton.setOnClickListener(this);

		bankNameTextView = (TextView) findViewById(R.id.pay_self_pay_bankname_tv);
		orderSumTextView = (TextView) findViewById(R.id.pay_self_ordersum_tv);
		usableIntegralTextView = (TextView) findViewById(R.id.pay_activity_account_usable_integral_tv);
		bankNameTextView.setText(bankName);
		orderSumTextView.setText(AppConfig.orderAmount+"元");
		useIntegralInput = (EditText) findViewById(R.id.pay_activity_account_use_integral_et);
		passwordEdit = (PassGuardEdit) findViewById(R.id.pay_activity_account_pay_password_et);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_self_goback_lay) {
			finish();
		} else if (v.getId() == R.id.pay_activity_account_pay_btn) {
			// The ciphertext is read at tap time; TextUtils.isEmpty treats both null and "" as no
			// input, and then no request is sent.
			passwordCipher = passwordEdit.getTradeCiphertext();
			Log.i("TAG", "*****************");
			if(TextUtils.isEmpty(passwordCipher)){
				Toast.makeText(this, "密码有误", Toast.LENGTH_SHORT).show();
			}else{
				// If sending throws, sendPayRequest catches the exception, so the progress dialog
				// on the next line still appears.
				sendPayRequest(this);
				DownLoadDialog.showMyProgressDialog(this,"正在努力加载，请稍后~~");
			}
		}
	}

	/**
	 * 发送给服务器实际的请求并要求paycallback对返回结果进行处理
	 * 
	 * @param context
	 */
	private void sendPayRequest(Context context) {
		// 构造报文数据
		Bundle dataBundle = new Bundle();
		// passwordCipher is assigned only from getTradeCiphertext in this class, so the message
		// carries the field's ciphertext.
		dataBundle.putString("password", passwordCipher);
		dataBundle.putString("cardNo", bankCode);
		String message = MessageBuilder.buildMobilePayMessage("mobilePayReqMsg", dataBundle, context).toString();

		// 用工具类通过url发送出去并且对返回结果进行处理
		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			HttpHelper.send(context, message, payCallback, AppConfig.payUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化密码控件：禁止系统键盘弹出，设置随机因子、公钥及输入规则
	 * 
	 * @param randomKey
	 *            服务器返回的随机因子
	 */
	void configurePasswordEdit(String randomKey) {
		// TYPE_NULL keeps the system keyboard from appearing. The setters that follow configure
		// the field's own keyboard, so initPassGuardKeyBoard is called last, after all of them.
		passwordEdit.setInputType(InputType.TYPE_NULL);
		this.passwordEdit.setCipherKey(randomKey);
		passwordEdit.setPublicKey(publicKey);
		// Input is limited to at most 14 characters, and each one must match the pattern of a
		// single ASCII letter or digit.
		passwordEdit.setMaxLength(14);
		passwordEdit.setReorder(PassGuardEdit.REORDER_KEYS);
		passwordEdit.setInputRegex("[a-zA-Z0-9]");
		passwordEdit.setButtonPressAnim(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setWatchOutside(true);
		passwordEdit.initPassGuardKeyBoard();
	}

	private void requestRandomKey(Context context, Bundle requestData) {
		String randomKeyRequestMessage = MessageBuilder
				.buildRequestMessage("randomKeyReqMsg", requestData, this)
				.toString();
		// The full request message is written to the log before it is sent.
		Log.i("TAG","密码控件因子请求报文：" + randomKeyRequestMessage);
		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			// The reply is handled by randomKeyCallback, and the request is sent to
			// AppConfig.randomKeyUrl with the same 20000 ms timeout and retry settings.
			HttpHelper.send(context, randomKeyRequestMessage, randomKeyCallback,
					AppConfig.randomKeyUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
