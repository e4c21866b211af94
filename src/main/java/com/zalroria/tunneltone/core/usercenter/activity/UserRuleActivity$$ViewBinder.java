/*
 * Binds UserRuleActivity's single WebView. bind finds the required wb_user_rule view in source and
 * stores it in the target, and unbind sets that field back to null.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class UserRuleActivity$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.activity.UserRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_user_rule, "field 'wb_user_rule'");
    target.wb_user_rule = finder.castView(view, R.id.wb_user_rule, "field 'wb_user_rule'");
  }

  @Override
  public void unbind(T target) {
    target.wb_user_rule = null;
  }
}
