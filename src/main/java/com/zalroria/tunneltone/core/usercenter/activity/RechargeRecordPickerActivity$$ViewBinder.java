/*
 * Attaches a debounced click listener to the picker's confirm button that calls the target's
 * no-argument onClick. No fields are bound, which leaves unbind with nothing to clear.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class RechargeRecordPickerActivity$$ViewBinder<T extends RechargeRecordPickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_select_recharge_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
