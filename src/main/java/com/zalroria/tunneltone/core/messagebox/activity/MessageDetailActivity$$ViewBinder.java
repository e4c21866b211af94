/*
 * Fills MessageDetailActivity's title, time and content text fields: bind finds each required view
 * by id in the source and casts it to TextView before storing it on the target, and unbind nulls
 * all three. Each view must exist in the layout when bind runs, since every lookup is a required
 * one.
 */
package com.zalroria.tunneltone.core.messagebox.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = (TextView) finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'tvMsgTime'");
    target.tvMsgTime = (TextView) finder.castView(view, R.id.tv_msg_time, "field 'tvMsgTime'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tvMsgContent'");
    target.tvMsgContent = (TextView) finder.castView(view, R.id.tv_msg_content, "field 'tvMsgContent'");
  }

  @Override public void unbind(T target) {
    target.tvMsgTitle = null;
    target.tvMsgTime = null;
    target.tvMsgContent = null;
  }
}
