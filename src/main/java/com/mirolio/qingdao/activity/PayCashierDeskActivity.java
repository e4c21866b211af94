/*
 * Entry screen of the payment flow. It copies platTransNo, custNo and the request URL from the
 * launching intent into AppConfig, whose static fields the other screens read, for example as
 * memberNo and platTransNo in their messages. It shows the order number, queries the order amount
 * from the server, and attaches CashierBackListener and CashierPayListener. The reply to the
 * amount query goes to queryAmountCallback. payResultCallback is static, so one value is shared by
 * every instance.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.http.HttpConfig;
import com.mirolio.qingdao.http.HttpHelper;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.http.MessageBuilder;
import com.mirolio.qingdao.util.PayPlugUtils;
import com.mirolio.qingdao.util.PayResultCallback;

/**
 * @说明 支付收银台界面
 * 
 */
public class PayCashierDeskActivity extends Activity{
	TextView orderSumTextView;
	private RelativeLayout unionPayLayout;
	private TextView orderNoTextView;
	private ImageView lzBankImage;
	public static PayResultCallback payResultCallback;
	private TextView titleTextView;
	Button payButton;

	JsonResponseHandler queryAmountCallback = new CashierQueryCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_cashier_desk_pay);
		PayPlugUtils.addActivity(this);
		Intent intent = getIntent();
		try{
			// These are static fields, so each launch overwrites the values for the whole process,
			// and a missing extra sets a field to null. The third key must match the caller's
			// spelling "requstUrl" exactly.
			AppConfig.platTransNo = intent.getStringExtra("platTransNo");
			AppConfig.custNo = intent.getStringExtra("custNo");
			AppConfig.requestUrl = intent.getStringExtra("requstUrl");
			
		}catch(Exception e){
		}
		// String.valueOf logs a null as "null" instead of failing.
		Log.i("TAG", String.valueOf(AppConfig.platTransNo));
		Log.i("TAG", String.valueOf(AppConfig.requestUrl));
		
		ImageView backButton = (ImageView)findViewById(R.id.pay_cashier_desk_titile_back);
		backButton.setOnClickListener(new CashierBackListener(this));
		//标题
		titleTextView = (TextView) findViewById(R.id.pay_self_title_name_tx);
		titleTextView.setText("支付收银台");
		//订单号
		orderNoTextView = (TextView) findViewById(R.id.pay_self_pay_orderno_tv);
		orderNoTextView.setText(AppConfig.platTransNo);
		//订单金额
		orderSumTextView = (TextView) findViewById(R.id.pay_self_pay_ordersum_tv);
		
		payButton = (Button) findViewById(R.id.pay_cashier_desk_pay_btn);
		
		lzBankImage = (ImageView) findViewById(R.id.pay_cashier_desk_pay_lzbank_iv);
		
		//银联支付的相关界面
		unionPayLayout = (RelativeLayout) findViewById(R.id.pay_cashier_desk_pay_unionpay_ll2);
		
		// The query sends an empty bundle, so the message holds only what buildRequestMessage
		// adds.
		queryOrderAmount(this, new Bundle());

		payButton.setOnClickListener(new CashierPayListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only asks the user to confirm cancelling the payment; the key is consumed here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			PayPlugUtils.cancelPayDialog(this, "是否取消支付");
			// Returning true stops further handling of the back key, so the screen is not closed
			// here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void queryOrderAmount(Context context, Bundle data) {
		// httphelper进行网络交互
		String message = MessageBuilder.buildRequestMessage("queryAmountReqMsg", data, this).toString();
		Log.i("TAG", "查询订单金额请求报文：" + message);
		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			HttpHelper.send(context, message, queryAmountCallback,AppConfig.queryAmountUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
