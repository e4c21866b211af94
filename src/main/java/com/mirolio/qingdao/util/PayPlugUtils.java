package com.mirolio.qingdao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.mirolio.qingdao.activity.PayCashierDeskActivity;
import com.mirolio.qingdao.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The plug-in's entry (GoPayPlugin), its screen stack, dialogs and input helpers.
 */
public class PayPlugUtils {
	/** Every plug-in screen opened since the last exitActivity. */
	private static List<Activity> activityList = new ArrayList<Activity>();
	private static long lastClickTime;
	/** Set while groupWithSpaces rewrites a text, whose watchers then leave it alone. */
	private static boolean grouping;

	/**
	 * Opens the plug-in for an order: keeps the callback that gets "success", "fail" or "cancel",
	 * shows the progress dialog and runs the member check, which opens the cashier desk.
	 *
	 * @param orderStr the order's transaction number (platTransNo)
	 * @param merchantIDStr the merchant's customer number (custNo)
	 * @param WSCommonStr passed on to the server in the member check (WSCommon)
	 */
	public static void GoPayPlugin(Activity activity, String orderStr, String merchantIDStr,
			String WSCommonStr, PayResultCallback callback) {
		PayCashierDeskActivity.payResultCallback = callback;
		Bundle bundle = new Bundle();
		bundle.putString("platTransNo", orderStr);
		bundle.putString("custNo", merchantIDStr);
		bundle.putString("WSCommon", WSCommonStr);
		bundle.putString("requstUrl", AppConfig.requestUrl);
		DownLoadDialog.showMyProgressDialog(activity, "正在努力加载，请稍后~~");
		new CheckMember(activity, bundle);
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** Closes every plug-in screen. */
	public static void exitActivity() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/** Asks to cancel the payment; confirming reports "cancel" and closes the plug-in. */
	public static void cancelPayDialog(Activity activity, String msg) {
		exitPayDialog(activity, msg, "cancel");
	}

	/** Asks to leave the plug-in; confirming reports resultState and closes the plug-in. */
	public static void exitPayDialog(Activity activity, String msg, final String resultState) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PayCashierDeskActivity.payResultCallback.payResult(resultState);
						exitActivity();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Shows msg until the user confirms it. */
	public static void errorDialog(Activity activity, String msg) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	public static void ToastCenter(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String GetNowDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * Groups the phone number typed into phoneInput as 3-4-4 with spaces, from now on.
	 *
	 * @return the number typed so far, without spaces
	 */
	public static String getPhoneNoSpace(EditText phoneInput) {
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				groupWithSpaces(s, 3);
			}
		});
		return phoneInput.getText().toString().replace(" ", "");
	}

	/**
	 * Rewrites s as its characters without spaces in groups, a space before each: firstGroup
	 * characters, then 4 each. The cursor goes to the end.
	 */
	public static void groupWithSpaces(Editable s, int firstGroup) {
		if (grouping) {
			return;
		}
		String plain = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			if (i >= firstGroup && (i - firstGroup) % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(plain.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			grouping = true;
			s.replace(0, s.length(), grouped);
			grouping = false;
			Selection.setSelection(s, s.length());
		}
	}

	/** A bank card number: 16 to 19 digits passing the Luhn check digit. */
	public static boolean isBankNumber(String cardNo) {
		if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = cardNo.length() - 1, fromRight = 0; i >= 0; i--, fromRight++) {
			int digit = cardNo.charAt(i) - '0';
			if (fromRight % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	/** True for a tap less than a second after the last one that counted. */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		long sinceLast = now - lastClickTime;
		if (lastClickTime != 0 && sinceLast >= 0 && sinceLast < 1000) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
