/*
 * Connects RechargeRecordFragment's list, empty-state text and filter bar fields to a laid-out
 * view tree by id. bind finds each required view, casts it and stores it on the target. unbind
 * sets all three fields back to null, which the fragment's null checks on lvRechargeRecord rely on
 * once its view is destroyed. Every id must exist in the layout, including the filter bar that the
 * fragment hides.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;

public class RechargeRecordFragment$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.fragment.RechargeRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_record, "field 'lvRechargeRecord'");
    target.lvRechargeRecord = (PullToRefreshListView) finder.castView(view, R.id.lv_record, "field 'lvRechargeRecord'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_record, "field 'tvNoRecord'");
    target.tvNoRecord = (TextView) finder.castView(view, R.id.tv_no_record, "field 'tvNoRecord'");
    view = (View) finder.findRequiredView(source, R.id.layout_consume_record_select, "field 'layoutConsumeRecordSelect'");
    target.layoutConsumeRecordSelect = (LinearLayout) finder.castView(view, R.id.layout_consume_record_select, "field 'layoutConsumeRecordSelect'");
  }

  @Override
  public void unbind(T target) {
    target.lvRechargeRecord = null;
    target.tvNoRecord = null;
    target.layoutConsumeRecordSelect = null;
  }
}
