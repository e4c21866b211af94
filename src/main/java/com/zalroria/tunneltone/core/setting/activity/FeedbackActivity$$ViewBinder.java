/*
 * Binds FeedbackActivity's content field and sends clicks on the submit button to its onClick,
 * through a listener that suppresses rapid repeated clicks.
 */
package com.zalroria.tunneltone.core.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;
import com.rey.material.widget.EditText;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.et_feedback_content, "field 'etFeedbackContent'");
    // The submit button is looked up only to attach its listener, so no field holds it, but it
    // must still exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the button.
    target.etFeedbackContent = null;
  }
}
