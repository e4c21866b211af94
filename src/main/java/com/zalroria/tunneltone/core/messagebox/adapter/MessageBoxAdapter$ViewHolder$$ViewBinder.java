/*
 * Binds one message row: each of the four ids is looked up in the source view, cast to the type of
 * the matching holder field and assigned to it, and unbind clears the fields again.
 * findRequiredView fails at bind time when the row layout lacks an id, and the quoted field name
 * is the text its error uses.
 */
package com.zalroria.tunneltone.core.messagebox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class MessageBoxAdapter$ViewHolder$$ViewBinder<T extends MessageBoxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_msg_new, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.iv_msg_new, "field 'ivNew'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'tvMsgTime'");
    target.tvMsgTime = finder.castView(view, R.id.tv_msg_time, "field 'tvMsgTime'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tvMsgContent'");
    target.tvMsgContent = finder.castView(view, R.id.tv_msg_content, "field 'tvMsgContent'");
  }

  /**
   * Only the four field references are cleared here; the views themselves stay in the row layout.
   */
  @Override public void unbind(T target) {
    target.ivNew = null;
    target.tvMsgTitle = null;
    target.tvMsgTime = null;
    target.tvMsgContent = null;
  }
}
