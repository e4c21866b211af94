/*
 * Attaches the change-phone screen's views to ChangePhoneActivity. It fills tvOldPhone,
 * btnGetCode, etPhone and etCode. It routes taps on the get-code and submit buttons to the
 * activity's single onClick. Both listeners are ButterKnife DebouncingOnClickListeners, which
 * ignore a quick repeat tap.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_old_phone, "field 'tvOldPhone'");
    target.tvOldPhone = finder.castView(view, R.id.tv_old_phone, "field 'tvOldPhone'");
    // This one view is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The submit button gets only a listener and no field, so unbind leaves nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_change_phone_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the four fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvOldPhone = null;
    target.btnGetCode = null;
    target.etPhone = null;
    target.etCode = null;
  }
}
