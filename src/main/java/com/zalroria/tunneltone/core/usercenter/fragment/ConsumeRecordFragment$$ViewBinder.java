/*
 * Connects ConsumeRecordFragment's view fields and its click handler to a laid-out view tree. bind
 * looks up four views by id, casts each to its field's type and stores it on the target. The time
 * and vehicle text views also get click listeners, and both forward to the target's single
 * onClick. unbind clears the same fields, so the fragment's null checks on lvConsumeRecord catch
 * callbacks that arrive after its view is gone.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;

public class ConsumeRecordFragment$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.fragment.ConsumeRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these views breaks binding instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.lv_record, "field 'lvConsumeRecord'");
    target.lvConsumeRecord = (PullToRefreshListView) finder.castView(view, R.id.lv_record, "field 'lvConsumeRecord'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_record, "field 'tvNoRecord'");
    target.tvNoRecord = (TextView) finder.castView(view, R.id.tv_no_record, "field 'tvNoRecord'");
    view = (View) finder.findRequiredView(source, R.id.tv_select_consume_time, "field 'tvSelectConsumeTime' and method 'onClick'");
    target.tvSelectConsumeTime = (TextView) finder.castView(view, R.id.tv_select_consume_time, "field 'tvSelectConsumeTime'");
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap does not open two pickers or start two vehicle loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_consume_select_vehicle, "field 'tvConsumeSelectVehicle' and method 'onClick'");
    target.tvConsumeSelectVehicle = (TextView) finder.castView(view, R.id.tv_consume_select_vehicle, "field 'tvConsumeSelectVehicle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvConsumeRecord = null;
    target.tvNoRecord = null;
    target.tvSelectConsumeTime = null;
    target.tvConsumeSelectVehicle = null;
  }
}
