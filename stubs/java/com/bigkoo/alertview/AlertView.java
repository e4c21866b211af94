package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for bigkoo's AlertView: an iOS-like alert or action sheet, built in code and shown by
 * adding it over the activity's content view. It has a title, a message, extra views below them,
 * and buttons: cancel (position -1), then the destructive and the other buttons (positions from 0).
 * A button click reports to the OnItemClickListener, then dismisses the view.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private static final int CANCEL_POSITION = -1;
    private static final int COLOR_BUTTON = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFDCDCDC;

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final FrameLayout.LayoutParams params;
    private final LinearLayout loAlertHeader;

    /**
     * @param destructive buttons shown in red, numbered from 0
     * @param others      buttons numbered after the destructive ones
     * @param context     the Activity whose content the view covers
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);

        // The dimmed layer takes every touch, so nothing below it reacts while the view shows.
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        contentContainer.setBackground(background);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        int margin = style == Style.Alert ? dp(40) : dp(10);
        params.setMargins(margin, margin, margin, style == Style.Alert ? 0 : margin);
        rootView.addView(contentContainer, params);

        loAlertHeader = new LinearLayout(context);
        loAlertHeader.setOrientation(LinearLayout.VERTICAL);
        loAlertHeader.setPadding(dp(16), dp(16), dp(16), dp(16));
        contentContainer.addView(loAlertHeader);
        initHeaderView(loAlertHeader, title, msg);

        List<String> items = new ArrayList<String>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        int destructiveCount = items.size();
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        initButtons(cancel, items, destructiveCount);
    }

    /**
     * Puts the title (id android.R.id.title) and the message (id android.R.id.message) into the
     * header; a null text leaves its view hidden. Extra views go below them.
     */
    private void initHeaderView(ViewGroup viewGroup, String title, String msg) {
        TextView tvAlertTitle = new TextView(context);
        tvAlertTitle.setId(android.R.id.title);
        tvAlertTitle.setGravity(Gravity.CENTER);
        tvAlertTitle.setTextSize(18);
        tvAlertTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvAlertTitle.setTextColor(Color.BLACK);
        TextView tvAlertMsg = new TextView(context);
        tvAlertMsg.setId(android.R.id.message);
        tvAlertMsg.setGravity(Gravity.CENTER);
        tvAlertMsg.setTextSize(14);
        tvAlertMsg.setTextColor(0xFF333333);
        tvAlertMsg.setPadding(0, dp(8), 0, 0);
        tvAlertTitle.setText(title);
        tvAlertTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        tvAlertMsg.setText(msg);
        tvAlertMsg.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        viewGroup.addView(tvAlertTitle);
        viewGroup.addView(tvAlertMsg);
    }

    /**
     * An alert with cancel and one other button puts them side by side, cancel on the left;
     * otherwise the buttons stack with cancel last. A null label leaves its position out.
     */
    private void initButtons(String cancel, List<String> items, int destructiveCount) {
        boolean sideBySide = style == Style.Alert && cancel != null && items.size() == 1
                && items.get(0) != null;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        contentContainer.addView(buttons);
        if (sideBySide) {
            addDivider(contentContainer, false);
            addButton(buttons, cancel, CANCEL_POSITION, true);
            addDivider(buttons, true);
            addButton(buttons, items.get(0), 0, true);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                addDivider(buttons, false);
                addButton(buttons, items.get(i), i, false)
                        .setTextColor(i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_BUTTON);
            }
        }
        if (cancel != null) {
            addDivider(buttons, false);
            addButton(buttons, cancel, CANCEL_POSITION, false);
        }
    }

    private TextView addButton(LinearLayout parent, String text, final int position, boolean weighted) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(COLOR_BUTTON);
        if (position == CANCEL_POSITION) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        parent.addView(button, weighted
                ? new LinearLayout.LayoutParams(0, dp(44), 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return button;
    }

    private void addDivider(LinearLayout parent, boolean vertical) {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        parent.addView(divider, vertical
                ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Adds a view below the title and the message. */
    public AlertView addExtView(View extView) {
        loAlertHeader.addView(extView);
        return this;
    }

    /** With true, a touch outside the alert dismisses it. */
    public AlertView setCancelable(boolean isCancelable) {
        rootView.setOnClickListener(isCancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
        return this;
    }

    /** Lifts the alert by marginBottom pixels (e.g. above the soft keyboard). */
    public void setMarginBottom(int marginBottom) {
        params.bottomMargin = marginBottom;
        contentContainer.setLayoutParams(params);
    }

    public void show() {
        if (!isShowing()) {
            decorView.addView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
