/*
 * Binds SettingActivity's update indicator and attaches one click listener each to the
 * version-update row and the about, feedback and logout entries. All four listeners forward to the
 * same onClick, which tells them apart by view id.
 */
package com.zalroria.tunneltone.core.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dot_new_update, "field 'dotNewUpdate'");
    target.dotNewUpdate = finder.castView(view, R.id.dot_new_update, "field 'dotNewUpdate'");
    // This view and the three below are looked up only to attach listeners, so they get no fields,
    // but each must exist in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.layout_version_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops rapid repeat clicks, which keeps a double tap from opening a
      // screen or dialog twice.
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only dotNewUpdate is cleared; the four listeners remain attached.
    target.dotNewUpdate = null;
  }
}
