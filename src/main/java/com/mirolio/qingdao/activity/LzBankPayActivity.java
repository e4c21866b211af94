/*
 * Collects bank card number, holder name, ID number and phone, validates them in a fixed order,
 * and on success shows a progress dialog and asks the server for an SMS code. initViews wires the
 * back row, the service-agreement text and the pay button to onClick. It also attaches a
 * card-number text watcher and phone formatting, and binds the agreement checkbox listener.
 * onClick reads the inputs only when the pay button is tapped, builds requestBundle from them and
 * AppConfig.custNo, and passes it to sendSmsRequest. The server reply goes to smsCallback.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.http.HttpConfig;
import com.mirolio.qingdao.http.HttpHelper;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.http.MessageBuilder;
import com.mirolio.qingdao.util.DownLoadDialog;
import com.mirolio.qingdao.util.PayPlugUtils;

/**
 * @说明 银行卡界面
 */
public class LzBankPayActivity extends Activity implements View.OnClickListener{

	private RelativeLayout payPwdLayout;
	private Bundle requestBundle;
	Button payButton;
	String bankCardNo,accountName,idCardNo,phoneNo;
	private TextView orderNoTextView;
	EditText bankCardInput;
	private EditText accountNameInput;
	private EditText idCardInput;
	private EditText phoneInput;
	private CheckBox agreementCheckBox;
	private TextView serviceProtocolText;
	private String orderTime;
	
	
	/**
	 * The callback is built with a reference to this activity, tying the reply handling to this
	 * instance.
	 */
	JsonResponseHandler smsCallback = new LzBankSmsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_bank_pay_name);
		PayPlugUtils.addActivity(this);
		initViews();
	}
	
	private void initViews() {
		// 返回按钮
		LinearLayout goBackLay = (LinearLayout)findViewById(R.id.pay_self_goback_lay);
		goBackLay.setOnClickListener(this);
		
		// 标题
		TextView titleTextView = (TextView)findViewById(R.id.pay_self_title_name_tx);
		titleTextView.setText("示例银行示例付支付");
		
		payPwdLayout = (RelativeLayout) findViewById(R.id.pay_set_pay_pwd_rl1);
		
		// 点击了服务协议文字
		serviceProtocolText = (TextView) findViewById(R.id.pay_set_pay_pwd_poster_text2);
		serviceProtocolText.setOnClickListener(this);
		payButton= (Button) findViewById(R.id.pay_activity_bank_pay_name_btn);
		payButton.setOnClickListener(this);
		TextView bankNameText = (TextView) findViewById(R.id.pay_self_bank_name_tv);
		TextView orderTimeTextView = (TextView) findViewById(R.id.pay_self_time_order_tv);
		((TextView)findViewById(R.id.pay_self_pay_orderno_tv)).setText(AppConfig.platTransNo);
		orderNoTextView=(TextView)findViewById(R.id.pay_self_pay_orderno_tv);
		agreementCheckBox = (CheckBox) findViewById(R.id.pay_set_pay_pwd_checkBox_cb);
		// The timestamp is taken once when the views are built, then shown and kept in orderTime.
		orderTime = PayPlugUtils.GetNowDateTime();
		orderTimeTextView.setText(orderTime);
		
		bankCardInput = (EditText) findViewById(R.id.pay_self_bankno_edt);
		accountNameInput = (EditText) findViewById(R.id.pay_self_name_edt);
		idCardInput = (EditText) findViewById(R.id.pay_self_idcard_edt);
		phoneInput = (EditText) findViewById(R.id.pay_self_phone_edt);
		bankCardInput.addTextChangedListener(new BankCardTextWatcher(this));
		//手机号码格式
		PayPlugUtils.getPhoneNoSpace(phoneInput);
		
		//给同意协议复选框添加点击事件
		bindAgreementListener();
	}
	
	private void bindAgreementListener() {
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_self_goback_lay) {
			finish();
		} else if (v.getId() == R.id.pay_set_pay_pwd_poster_text2) {
			Intent intent=new Intent(this,ServeProtocolActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.pay_activity_bank_pay_name_btn) {
			// Spaces are removed from all four inputs before any check, so "1234 5678 9012 3456"
			// becomes 16 characters and passes the length rule.
			bankCardNo = bankCardInput.getText().toString().replace(" ", "");
			accountName = accountNameInput.getText().toString().replace(" ", "");
			idCardNo = idCardInput.getText().toString().replace(" ", "");
			phoneNo = phoneInput.getText().toString().replace(" ", "");
			// 判断各种输入格式
			if (TextUtils.isEmpty(bankCardNo)) {// 银行卡号
				PayPlugUtils.ToastCenter(getApplicationContext(), "请输入银行卡号");
			} else if (bankCardNo.length()<16) {
				PayPlugUtils.ToastCenter(getApplicationContext(), "银行卡格式不正确");
			} else if (!PayPlugUtils.isBankNumber(bankCardNo)) {
				PayPlugUtils.ToastCenter(getApplicationContext(), "银行卡格式不正确");
			} else if (TextUtils.isEmpty(accountName)) {
				PayPlugUtils.ToastCenter(getApplicationContext(), "请输入姓名");
			} else if (TextUtils.isEmpty(idCardNo)) {
				PayPlugUtils.ToastCenter(getApplicationContext(), "请输入18位身份证号");
			} else if (TextUtils.isEmpty(phoneNo)) {
				PayPlugUtils.ToastCenter(getApplicationContext(), "请输入银行预留手机号");
			} else if(idCardNo.length()!=18){
				PayPlugUtils.ToastCenter(getApplicationContext(), "持卡人身份证号格式不正确");
			} else if(phoneNo.length()!=11){
				PayPlugUtils.ToastCenter(getApplicationContext(), "手机号码格式不正确");
			} else if(agreementCheckBox.isChecked()==false){
				PayPlugUtils.ToastCenter(getApplicationContext(), "需同意示例付服务协议");
			} else {
				// 格式都已经检查输入完整了，可以和服务器进行交互了
				DownLoadDialog.showMyProgressDialog(this,"正在努力加载，请稍后~~");
				// A fresh bundle is built on each successful tap from the space-free values, with
				// AppConfig.custNo sent as memberNo.
				requestBundle=new Bundle();
				requestBundle.putString("idCard", idCardNo);
				requestBundle.putString("phone", phoneNo);
				requestBundle.putString("debitCardNo", bankCardNo);
				requestBundle.putString("memberNo", AppConfig.custNo);
				requestBundle.putString("name", accountName);
				//向服务器发送请求获取短信验证码
				sendSmsRequest(this,requestBundle);
			}
		}
	}

	/**
	 * 拼接字符串、获得消息报文和地址通过httphelper发送给后台并用返回回调函数处理返回信息
	 * 
	 * @param context
	 */
	private void sendSmsRequest(Context context,Bundle bundle) {
		// httphelper进行网络交互
		String message = MessageBuilder.buildSmsMessage("smsReqMsg", bundle, this).toString();
		// The message is built with this activity while the send uses the context argument;
		// onClick passes the activity for both.
		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20*1000);
			config.setRetry(1, 10*1000);
			// The same sending pattern as the other screens: a 20000 ms timeout and one retry with
			// a 10000 ms value, with exceptions printed and dropped.
			HttpHelper.send(context, message, smsCallback, AppConfig.smsUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
