/*
 * Wires UserInfoActivity's views. bind finds each required view by id in source and casts it into
 * the matching target field. It also gives the age, phone and modify views a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears the same six fields.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class UserInfoActivity$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.activity.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    // The same view object then gets the listener, so the click handler sits on exactly the view
    // stored in tvUserAgeYear.
    view = finder.findRequiredView(source, R.id.tv_user_age_year, "field 'tvUserAgeYear' and method 'onClick'");
    target.tvUserAgeYear = finder.castView(view, R.id.tv_user_age_year, "field 'tvUserAgeYear'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_user_real_name, "field 'etUserRealName'");
    target.etUserRealName = finder.castView(view, R.id.et_user_real_name, "field 'etUserRealName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone' and method 'onClick'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = finder.castView(view, R.id.btn_modify, "field 'btnModify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay on the views.
    target.rbMale = null;
    target.rbFemale = null;
    target.tvUserAgeYear = null;
    target.etUserRealName = null;
    target.tvUserPhone = null;
    target.btnModify = null;
  }
}
