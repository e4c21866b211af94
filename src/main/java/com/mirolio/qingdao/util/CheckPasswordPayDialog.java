/*
 * Payment-password dialog whose content is either a view passed in or a layout resource, applied
 * in onCreate. The dialog title is set, and the cancel icon and cancel button close the dialog.
 * dialogShow shows it without closing on outside touches and sizes it to 95% of the display width.
 */
package com.mirolio.qingdao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolio.qingdao.activity.R;
import com.mirolio.qingdao.activity.ResourceLookup;

public class CheckPasswordPayDialog extends Dialog {
	public CheckPasswordPayDialog(Activity mContext, int mLayoutResId,
			int mStyleResId) {
		super(mContext, mStyleResId);
		layoutResID = mLayoutResId;
		context = mContext;
	}

	/**
	 * dialogShow casts context to Activity, so this constructor needs an Activity there too.
	 */
	public CheckPasswordPayDialog(Context mContext, View mContentView,
			int mStyleResId) {
		super(mContext, mStyleResId);
		contentView = mContentView;
		context = mContext;
	}

	View contentView = null;
	int layoutResID;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view given to the constructor, else layoutResID inflated.
		if (contentView != null) {
			setContentView(contentView);
		} else {
			setContentView(layoutResID);
		}
		initDialogContentView();
	}

	/**
	 * The content must contain all five ids; findViewById returns null for a missing one, and the
	 * calls below then throw.
	 */
	private void initDialogContentView() {
		TextView tv_dialog_title = (TextView) findViewById(R.id.pay_dialog_title);
		ImageView iv_pay_dialog_cancel_icon = (ImageView) findViewById(R.id.pay_dialog_cancel_icon);
		TextView tv_pay_dialog_totalprice = (TextView) findViewById(R.id.pay_dialog_totalprice);
		Button btn_pay_dialog_ok = (Button) findViewById(R.id.pay_dialog_ok_butn);
		Button btn_pay_dialog_cancel = (Button) findViewById(R.id.pay_dialog_cancel_butn);

		tv_dialog_title.setText("请输入支付密码");

		iv_pay_dialog_cancel_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btn_pay_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void dialogShow() {
		setCanceledOnTouchOutside(false);
		show();

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();

		// The width is set after show(), once onCreate has applied the content. For example, a
		// 1080-pixel-wide display gives (int)(0.95 × 1080) = 1026.
		params.width = (int) (0.95 * display.getWidth());
		this.getWindow().setAttributes(params);
	}

	public int getIdByIdTag(String tagId) {
		// Looks up a resource id by its name in the app's resources.
		return ResourceLookup.getIdentifier(context.getApplicationContext(), "id", tagId);
	}
}
