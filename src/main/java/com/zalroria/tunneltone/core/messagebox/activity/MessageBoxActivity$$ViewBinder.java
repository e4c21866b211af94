/*
 * Attaches MessageBoxActivity's list and empty-notice views: bind looks up each required view by
 * id in the source and casts it into the target's field, and unbind sets both fields back to null.
 * The quoted field names appear in the error raised when a required view is missing.
 */
package com.zalroria.tunneltone.core.messagebox.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;

public class MessageBoxActivity$$ViewBinder<T extends MessageBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_message_box, "field 'lvMessage'");
    target.lvMessage = (PullToRefreshListView) finder.castView(view, R.id.lv_message_box, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.tv_no_message, "field 'tvNoMessage'");
    target.tvNoMessage = (TextView) finder.castView(view, R.id.tv_no_message, "field 'tvNoMessage'");
  }

  @Override public void unbind(T target) {
    target.lvMessage = null;
    target.tvNoMessage = null;
  }
}
