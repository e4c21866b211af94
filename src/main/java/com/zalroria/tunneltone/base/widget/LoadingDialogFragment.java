/*
 * A modal progress dialog. newInstance stores the message in the fragment's arguments and turns
 * cancelling off. onCreateDialog builds a spinner-and-text row in code and wraps it in an
 * AlertDialog, and dismissLoading closes it.
 */
package com.zalroria.tunneltone.base.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroria.tunneltone.Util.SystemUtils;

/**
 * 加载中对话框: a spinner with a message; the back key doesn't close it, dismissLoading() does.
 */
public class LoadingDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    /**
     * The message goes in the arguments rather than a field, because a recreated fragment gets its
     * arguments back but not its fields.
     */
    public static LoadingDialogFragment newInstance(String message) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is 16 dp in pixels, rounded: at density 2.0 it is 16 × 2 + 0.5 = 32.5, cast to 32.
        int padding = SystemUtils.dip2px(getActivity(), 16);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getActivity()));
        TextView messageView = new TextView(getActivity());
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(getArguments().getString(KEY_MESSAGE));
        layout.addView(messageView);
        return new AlertDialog.Builder(getActivity()).setView(layout).create();
    }

    /**
     * Closes the dialog if it is showing; safe to call at any time, also after the state is saved.
     */
    public void dismissLoading() {
        // With no fragment manager the dialog isn't attached, so there is nothing to dismiss.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
