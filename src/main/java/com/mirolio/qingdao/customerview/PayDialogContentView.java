/*
 * LinearLayout that only carries a Dialog reference: setParentDialog stores it, and
 * getParentDialog returns it, or null if it was never set.
 */
package com.mirolio.qingdao.customerview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PayDialogContentView extends LinearLayout {
	Dialog parentDialog;
	public PayDialogContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Dialog getParentDialog() {
		return parentDialog;
	}

	public void setParentDialog(Dialog parentDialog) {
		this.parentDialog = parentDialog;
	}
	
	
}
