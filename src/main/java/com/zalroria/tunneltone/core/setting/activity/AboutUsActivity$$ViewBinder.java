/*
 * Attaches AboutUsActivity's two TextView fields to views found in the given source, and clears
 * them again on unbind.
 */
package com.zalroria.tunneltone.core.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so both ids
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_about_us_telno, "field 'tvTelNo'");
    target.tvTelNo = finder.castView(view, R.id.tv_about_us_telno, "field 'tvTelNo'");
  }

  @Override public void unbind(T target) {
    // Once the fields are nulled, the activity must not touch them again.
    target.tvVersion = null;
    target.tvTelNo = null;
  }
}
