/*
 * Shows the order amount for a balance payment, opens a centred password popup when the next-step
 * button is tapped, and posts the payment request with the stored password and the global
 * transaction number. onCreate binds views by looking their ids up by name and fills in
 * AppConfig.orderAmount. onClick always routes to showPasswordDialog, whose button and dismiss
 * listeners receive this activity and the popup. sendPayRequest reads the payPassword field, so
 * that field has to hold the entered password before the call, and the server reply goes to
 * payCallback.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.http.HttpConfig;
import com.mirolio.qingdao.http.HttpHelper;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.http.MessageBuilder;
import com.mirolio.qingdao.util.PayPlugUtils;

/**
 * 余额支付界面
 * 
 */
public class BalancePayActivity extends Activity implements View.OnClickListener{

	private Button nextStepButton;
	public ScrollView mainContentView;
	public RelativeLayout paySuccessTipLayout;
	TextView countDownTextView;
	TextView titleTextView;
	private TextView totalPriceTextView;
	EditText passwordInput;
	private TextView dialogTotalPriceView;
	
	/** 重复请求次数 */
	int retryCount = 4;
	
	String payPassword;
	
	/**
	 * A Thread object can be started only once, so running BalancePayTask a second time needs a
	 * new Thread.
	 */
	public Thread worker = new Thread(new BalancePayTask(this));
	Handler handler = new BalancePayHandler(this);
	
	JsonResponseHandler payCallback = new BalancePayCallback(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balancepayactivity);
		PayPlugUtils.addActivity(this);
		// These ids are resolved from name strings at runtime rather than from R constants, so a
		// mistyped name shows up only when the screen opens, not at compile time.
		nextStepButton=(Button) findViewById(ResourceLookup.getResourceId(getApplicationContext(), "id", "balance_nextstep_butn"));
		nextStepButton.setOnClickListener(this);
		
		mainContentView = (ScrollView) findViewById(ResourceLookup.getResourceId(getApplicationContext(), "id", "detail_confirm_activity_maincotentview"));
		paySuccessTipLayout = (RelativeLayout) findViewById(ResourceLookup.getResourceId(getApplicationContext(), "id", "pay_success_tip"));
		countDownTextView = (TextView) findViewById(ResourceLookup.getResourceId(getApplicationContext(), "id", "count_down_show"));
		titleTextView = (TextView) findViewById(ResourceLookup.getResourceId(getApplicationContext(), "id", "pay_self_title_name_tx"));
		totalPriceTextView=(TextView) findViewById(ResourceLookup.getResourceId(getApplicationContext(), "id", "balance_activity_order_totalprice"));
		// The amount is read once at creation, so a later change to AppConfig.orderAmount is not
		// shown here.
		totalPriceTextView.setText("￥ "+AppConfig.orderAmount);
		
	}

	@Override
	public void onClick(View v) {
		// Any click opens the popup, whichever view was tapped; in this class only nextStepButton
		// registers this listener.
		showPasswordDialog(v);
	}
	
	/**
	 * 显示输入密码的弹出窗口
	 * 
	 * @param v
	 */
	private void showPasswordDialog(View v) {
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View passwordDialogView = layoutInflater.inflate(
				R.layout.check_password_pay_popup_dialog, null);
		// Width is 90% of the screen, computed in integers with the multiply done first: a 1080 px
		// screen gives 1080 * 9 / 10 = 972 px. The final true makes the popup focusable so the
		// password field can take keyboard input.
		final PopupWindow popupWindow = new PopupWindow(passwordDialogView,
				screenWidth * 9 / 10, LayoutParams.WRAP_CONTENT, true);//new一个popuWindow对象
		dialogTotalPriceView=(TextView) passwordDialogView.findViewById(R.id.pay_dialog_totalprice);
		dialogTotalPriceView.setText("￥"+AppConfig.orderAmount);
		
		popupWindow.setTouchable(true);
		// 获取按钮对象
		Button confirmButton = (Button) passwordDialogView
				.findViewById(R.id.pay_dialog_ok_butn);
		Button cancelButton = (Button) passwordDialogView.findViewById(R.id.pay_dialog_cancel_butn);
		// The field is reassigned each time a popup opens, so it always points at the input of the
		// most recent popup.
		passwordInput = (EditText) passwordDialogView.findViewById(R.id.pay_dialog_password_input);
		
		confirmButton.setOnClickListener(new PasswordDialogOkListener(this,popupWindow));
		cancelButton.setOnClickListener(new PasswordDialogCancelListener(this,popupWindow));
		// Dismissal by any route, such as an outside touch or the back key, runs the same kind of
		// listener as the cancel button.
		popupWindow.setOnDismissListener(new PasswordDialogCancelListener(this,popupWindow));
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

		// 弹出窗口显示时将背景变暗
		WindowManager.LayoutParams params =  getWindow().getAttributes();
		// The activity window stays at 0.3 alpha until the popup's dismiss listener sets it back.
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
	}
	
	void sendPayRequest(Context context) {
		Bundle dataBundle = new Bundle();
		// The value is whatever was stored in payPassword before this call; a null is put into the
		// bundle as is.
		dataBundle.putString("payPassword", this.payPassword);
		dataBundle.putString("platTransNo", AppConfig.platTransNo);
		String message = MessageBuilder.buildPlugPayMessage("plugPayReqMsg",
				dataBundle, context).toString();

		// 用工具类通过url发送出去并且对返回结果进行处理
		try {
			HttpConfig config = HttpHelper.getConfig();
			// The timeout is 20 * 1000 = 20000 ms, with one retry using a 10000 ms value, both set
			// on the config object just before sending.
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			HttpHelper.send(context, message, payCallback, AppConfig.payUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
