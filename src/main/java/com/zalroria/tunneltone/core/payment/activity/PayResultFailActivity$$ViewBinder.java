/*
 * Wires PayResultFailActivity's failure-description TextView: bind looks the view up by id and
 * casts it into the field, and unbind sets that field back to null.
 */
package com.zalroria.tunneltone.core.payment.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class PayResultFailActivity$$ViewBinder<T extends PayResultFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_pay_fail_desc, "field 'tvPayFailDesc'");
    target.tvPayFailDesc = finder.castView(view, R.id.tv_pay_fail_desc, "field 'tvPayFailDesc'");
  }

  @Override public void unbind(T target) {
    target.tvPayFailDesc = null;
  }
}
