/*
 * Loading dialogs in two forms. Instances built with a theme inflate pay_downloadpro, animate its
 * image and show a message, which setMsg can change later. The static pair showMyProgressDialog
 * and dismissProgressDialog manage one shared Dialog held in a static field. Other classes call
 * dismissProgressDialog to close it.
 */
package com.mirolio.qingdao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirolio.qingdao.activity.R;

public class DownLoadDialog extends Dialog {
	private Context context = null;
	/**
	 * Holds only the dialog from the latest showMyProgressDialog call; dismissProgressDialog acts
	 * on that one alone.
	 */
	private static Dialog dialog = null;

	public DownLoadDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * resId is a string resource shown as the message.
	 */
	public DownLoadDialog(Context context, int theme, int resId) {
		super(context, theme);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.pay_downloadpro, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.pay_img_loading);
		ImageView close = (ImageView) view.findViewById(R.id.pay_img_close);
		tv_msg = (TextView) view.findViewById(R.id.pay_tv_msg);
		tv_msg.setText(resId);

		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.pay_animdown);
		imageview.setAnimation(loadingAnimation);

		setContentView(view);
	}

	public DownLoadDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.pay_downloadpro, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.pay_img_loading);
		ImageView close = (ImageView) view.findViewById(R.id.pay_img_close);
		tv_msg = (TextView) view.findViewById(R.id.pay_tv_msg);
		tv_msg.setText(msg);

		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.pay_animdown);
		imageview.setAnimation(loadingAnimation);

		setContentView(view);
	}

	/**
	 * No content view is set here, so tv_msg stays null and setMsg has no effect.
	 */
	public DownLoadDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public static void showMyProgressDialog(Context context, String mess) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ui_dialog_view, null);
		LinearLayout ll_msg = (LinearLayout) view
				.findViewById(R.id.progressdialog_view);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_dialog_text);
		tv_msg.setText(mess);
		// Each call creates a new Dialog and replaces the shared reference.
		dialog = new Dialog(context, R.style.progressloading_dialog);
		// A back-key cancel closes it but leaves the reference; dismissProgressDialog then sees it
		// is not showing and keeps it.
		dialog.setCancelable(true);
		dialog.setContentView(view);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissProgressDialog() {
		// The reference is cleared only when the dialog was showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private TextView tv_msg;

	public void setMsg(String msg) {
		// tv_msg is set only by the two constructors that inflate the layout.
		if (tv_msg != null) {
			tv_msg.setText(msg);
		}
	}

	public void setMsg(int resId) {
		if (tv_msg != null) {
			tv_msg.setText(context.getString(resId));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
