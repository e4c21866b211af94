/*
 * Wires LaunchActivity's views after its layout is set. bind looks up the timer label, the launch
 * image and the guide banner by id, casts each one to its field type and stores it on the target.
 * unbind clears the same three fields.
 */
package com.zalroria.tunneltone.core.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalroria.tunneltone.R;

public class LaunchActivity$$ViewBinder<T extends com.zalroria.tunneltone.core.main.activity.LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timer, "field 'timer' and method 'onClick'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    // Clicks on the timer label pass through a debouncing listener to target.onClick(), so this
    // label is both a bound field and the skip button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivLaunch = finder.castView(finder.findRequiredView(source, R.id.iv_launch, "field 'ivLaunch'"), R.id.iv_launch, "field 'ivLaunch'");
    target.bannerGuide = finder.castView(finder.findRequiredView(source, R.id.banner_splash, "field 'bannerGuide'"), R.id.banner_splash, "field 'bannerGuide'");
  }

  @Override public void unbind(T target) {
    target.timer = null;
    target.ivLaunch = null;
    target.bannerGuide = null;
  }
}
