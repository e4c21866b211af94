/*
 * Sends a member-bind request built from the caller's bundle and routes the reply. The reply's
 * retcode is read from memberBindRspMsg.msgrsp. Codes 0000, 9994, 9995 and 9996 copy payment and
 * member fields into that same bundle and open PayCashierDeskActivity with it. Codes 0001, 0002,
 * 2441 and 9999 show the server's retshow text and report "fail" through
 * PayCashierDeskActivity.payResultCallback. The constructor starts the request, memberCheckHandler
 * later handles the reply, and saveMemberInfo fills both the fields and the shared bundle.
 */
package com.mirolio.qingdao.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mirolio.qingdao.config.AppConfig;
import com.mirolio.qingdao.activity.PayCashierDeskActivity;
import com.mirolio.qingdao.http.HttpConfig;
import com.mirolio.qingdao.http.HttpHelper;
import com.mirolio.qingdao.http.JsonResponseHandler;
import com.mirolio.qingdao.http.MessageBuilder;
import com.mirolio.qingdao.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckMember {
	private String cardType;
	private String bankName;
	private String cardNo;
	private String pointRate;
	/**
	 * Optional reply fields: when a reply omits one, it keeps its earlier value (null at first),
	 * and that value is still written into the bundle.
	 */
	private String pointAvailable;
	private String balanceAvailable;
	private String flag;
	private String isBalance;
	/**
	 * The caller's bundle: the request is built from it, the handler and saveMemberInfo write into
	 * it, and it becomes the extras of the cashier activity.
	 */
	Bundle bundle;
	String payServiceNo;// 支付服务商
	private String bodyStr; // 商品描述
	private String totalFee;// 支付金额
	private String outTradeNo;// 商户单号
	String retPhoneNo;

	String platTransNo;// 流水号
	Activity activity;
	private JSONObject memberaccObj;
	boolean touristFlag;

	public CheckMember(Activity activity, Bundle bundle) {
		this.bundle = bundle;
		this.activity = activity;
		// The request goes out under the key memberBindReqMsg; the handler expects the reply under
		// memberBindRspMsg.
		String requestMessage = MessageBuilder.buildRequestMessage("memberBindReqMsg", bundle,
				activity).toString();

		try {
			HttpConfig config = HttpHelper.getConfig();
			config.setTimeout(20 * 1000);
			config.setRetry(1, 10 * 1000);
			// The call returns before the reply arrives. memberCheckHandler is a field initializer,
			// so it is already set when the constructor body runs.
			HttpHelper.send(activity, requestMessage, memberCheckHandler, AppConfig.requestUrl);

		} catch (Exception e) {
			// A failure while sending is only printed, so the caller gets no dialog and no
			// payResult call.
			e.printStackTrace();
		}
	}

	/**
	 * Only the JSONObject overloads act on the reply. The JSONArray failure overload just calls
	 * super; the String one calls super, which hands it to the JSONObject one.
	 */
	JsonResponseHandler memberCheckHandler = new JsonResponseHandler() {
		@Override
		public void onStart() {
			super.onStart();
			Log.i("info", "onStart");
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
			Log.i("onfailure====解析会员验证返回报文" + errorResponse, throwable.toString());
			// A network failure closes the shared progress dialog and shows a timeout message, but
			// makes no payResult call.
			PayPlugUtils.errorDialog(activity, "连接超时\n请检查您的网络。");
			DownLoadDialog.dismissProgressDialog();

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			Log.i("info", "onFinish");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);

			String reply = ResponseParser.getInstance().parse(response);
			Log.i("onSuccess====会员验证返回报文" + statusCode, reply);

			// An empty parsed reply skips everything, including dismissing the progress dialog.
			if (!TextUtils.isEmpty(reply)) {
				try {
					DownLoadDialog.dismissProgressDialog();
					// A missing memberBindRspMsg, msgrsp, retcode or retshow throws JSONException;
					// the catch below only prints it, so nothing is shown to the user.
					JSONObject msgrsp = new JSONObject(reply).getJSONObject(
							"memberBindRspMsg").getJSONObject("msgrsp");
					String retcode = msgrsp.getString("retcode");
					String retshow = msgrsp.getString("retshow");
					// Every retcode is stored under countStr before any branching.
					bundle.putString("countStr", retcode);
					if ("0000".equals(retcode)) {
						// A missing or JSON-null payserviceNo ends this path with "fail" before
						// anything is saved.
						if (msgrsp.isNull("payserviceNo")) {
							PayPlugUtils.errorDialog(activity, "该商户不支持任何支付方式！");
							PayCashierDeskActivity.payResultCallback.payResult("fail");
							return;
						}
						payServiceNo = msgrsp.getString("payserviceNo");
						// 手机号非必须返回字段
						if (!msgrsp.isNull("retPhoneNo")) {
							retPhoneNo = msgrsp.getString("retPhoneNo");
						}
						// When retPhoneNo is absent, the field stays null and phoneNo is put as
						// null.
						bundle.putString("phoneNo", retPhoneNo);
						bundle.putString("payServiceNo", payServiceNo);
						// This runs before the Intent is built, so the member entries it adds are
						// among the extras.
						saveMemberInfo(msgrsp);// 保存会员信息

						Intent intent = new Intent();
						intent.setClass(activity,
								PayCashierDeskActivity.class);
						platTransNo = bundle.getString("platTransNo");
						// putExtras copies the bundle's entries as they are now, so the
						// touristFlag entry added at the end of the try is not in this Intent.
						intent.putExtras(bundle);
						activity.startActivity(intent);

					} else if ("0001".equals(retcode)) {
						PayPlugUtils.errorDialog(activity, retshow);
						PayCashierDeskActivity.payResultCallback.payResult("fail");
					} else if ("0002".equals(retcode) || "9999".equals(retcode)  || "2441".equals(retcode)) {
						PayPlugUtils.errorDialog(activity, retshow);
						PayCashierDeskActivity.payResultCallback.payResult("fail");
					} else if ("9996".equals(retcode) || "9995".equals(retcode) || "9994".equals(retcode)) {
						if (msgrsp.isNull("payserviceNo")) {
							PayPlugUtils.errorDialog(activity, "该商户不支持任何支付方式！");
							PayCashierDeskActivity.payResultCallback.payResult("fail");
							return;
						}
						payServiceNo = msgrsp.getString("payserviceNo");
						// 非必须返回字段手机号
						if (!msgrsp.isNull("retPhoneNo")) {
							retPhoneNo = msgrsp.getString("retPhoneNo");
						}
						bundle.putString("phoneNo", retPhoneNo);
						bundle.putString("payServiceNo", payServiceNo);
						saveMemberInfo(msgrsp);// 保存会员信息

						Intent intent = new Intent();
						intent.setClass(activity,
								PayCashierDeskActivity.class);

						platTransNo = bundle.getString("platTransNo");
						intent.putExtras(bundle);
						activity.startActivity(intent);

					} else {
						DownLoadDialog.dismissProgressDialog();
						saveMemberInfo(msgrsp);// 保存会员信息
					
					}
					bundle.putBoolean("touristFlag", touristFlag);

				}

				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Copies reply fields into this object's fields and the bundle. total_fee, out_trade_no and
	 * body are required, and getString throws if any is absent. Because the bundle puts come after
	 * body is read, a reply without body leaves none of totalFee, outTradeNo and the rest in the
	 * bundle.
	 */
	protected void saveMemberInfo(JSONObject jsonObject) {
		boolean hasIdNo = false;
		String memberName = "";
		String idNo = "";
		try {
			totalFee = jsonObject.getString("total_fee");
			outTradeNo = jsonObject.getString("out_trade_no");
			// 以下字段非必输
			if (!jsonObject.isNull("pointAvailable")) {
				pointAvailable = jsonObject.getString("pointAvailable");
			}
			if (!jsonObject.isNull("balanceAvailable")) {
				balanceAvailable = jsonObject.getString("balanceAvailable");
			}
			if (!jsonObject.isNull("flag")) {
				flag = jsonObject.getString("flag");
			}
			if (!jsonObject.isNull("isBalance")) {
				isBalance = jsonObject.getString("isBalance");
			}
			bodyStr = jsonObject.getString("body");
			if (!jsonObject.isNull("memberNo")) {
				// getInt throws when memberNo is not numeric, which skips every later entry; an
				// absent or null memberNo gives buyerId 0.
				int memberNo = jsonObject.getInt("memberNo");
				bundle.putInt("buyerId", memberNo);
			} else {
				bundle.putInt("buyerId", 0);
			}
			bundle.putString("totalFee", totalFee);
			bundle.putString("outTradeNo", outTradeNo);
			bundle.putString("pointAvailable", pointAvailable);
			bundle.putString("balanceAvailable", balanceAvailable);
			bundle.putString("flag", flag);
			bundle.putString("isBalance", isBalance);
			bundle.putString("bodyStr", bodyStr);

			// Only the presence of totalrecs decides whether memberName, idNo and checkFlag are
			// put.
			if (!jsonObject.isNull("totalrecs")) {
				jsonObject.getString("totalrecs");

				if (!jsonObject.isNull("memberName")) {
					memberName = jsonObject.getString("memberName");
				}
				bundle.putString("memberName", memberName);
				if (!jsonObject.isNull("idNo")) {
					idNo = jsonObject.getString("idNo");
					hasIdNo = true;
				}
				bundle.putString("idNo", idNo);
				// checkFlag is true only when idNo is present and not JSON null; otherwise idNo is
				// put as "".
				bundle.putBoolean("checkFlag", hasIdNo);
				if (!jsonObject.isNull("phoneNo")) {
					jsonObject.getString("phoneNo");
				}
			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
