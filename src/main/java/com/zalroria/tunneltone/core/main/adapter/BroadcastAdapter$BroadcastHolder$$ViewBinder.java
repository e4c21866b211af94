/*
 * Fills a BroadcastHolder's three text views from its item view. Each is found by id as a required
 * view and cast to TextView, and unbind sets all three back to null.
 */
package com.zalroria.tunneltone.core.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class BroadcastAdapter$BroadcastHolder$$ViewBinder<T extends com.zalroria.tunneltone.core.main.adapter.BroadcastAdapter.BroadcastHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The description string given with each id names the field in the exception thrown when that
    // view is missing from the item layout.
    target.tvMainMsgType = finder.castView(finder.findRequiredView(source, R.id.tv_main_msg_type, "field 'tvMainMsgType'"), R.id.tv_main_msg_type, "field 'tvMainMsgType'");
    target.tvMainMsgTime = finder.castView(finder.findRequiredView(source, R.id.tv_main_msg_time, "field 'tvMainMsgTime'"), R.id.tv_main_msg_time, "field 'tvMainMsgTime'");
    target.tvMainMsgContent = finder.castView(finder.findRequiredView(source, R.id.tv_main_msg_content, "field 'tvMainMsgContent'"), R.id.tv_main_msg_content, "field 'tvMainMsgContent'");
  }

  @Override public void unbind(T target) {
    target.tvMainMsgType = null;
    target.tvMainMsgTime = null;
    target.tvMainMsgContent = null;
  }
}
