/*
 * Binds the add-vehicle screen: the text field, three radio buttons, three labels and the OK
 * button are assigned to the activity's fields. The OK button and the three color rows all send
 * clicks to the activity's onClick, which tells them apart by view id. findRequiredView fails at
 * bind time if any id is missing from the layout.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;
import com.rey.material.widget.Button;

public class AddVehiclePlateNoActivity$$ViewBinder<T extends AddVehiclePlateNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_plate_no, "field 'etPlateNo'");
    target.etPlateNo = finder.castView(view, R.id.et_plate_no, "field 'etPlateNo'");
    view = finder.findRequiredView(source, R.id.rb_plate_blue, "field 'rbPlateBlue'");
    target.rbPlateBlue = finder.castView(view, R.id.rb_plate_blue, "field 'rbPlateBlue'");
    view = finder.findRequiredView(source, R.id.tv_blue, "field 'tvBlue'");
    target.tvBlue = finder.castView(view, R.id.tv_blue, "field 'tvBlue'");
    view = finder.findRequiredView(source, R.id.rb_plate_yellow, "field 'rbPlateYellow'");
    target.rbPlateYellow = finder.castView(view, R.id.rb_plate_yellow, "field 'rbPlateYellow'");
    view = finder.findRequiredView(source, R.id.tv_yellow, "field 'tvYellow'");
    target.tvYellow = finder.castView(view, R.id.tv_yellow, "field 'tvYellow'");
    view = finder.findRequiredView(source, R.id.rb_plate_black, "field 'rbPlateBlack'");
    target.rbPlateBlack = finder.castView(view, R.id.rb_plate_black, "field 'rbPlateBlack'");
    view = finder.findRequiredView(source, R.id.tv_black, "field 'tvBlack'");
    target.tvBlack = finder.castView(view, R.id.tv_black, "field 'tvBlack'");
    // btn_ok is needed both as a field and as a click source, so the same view is cast to the
    // field and also gets a listener.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three color rows get only a click listener and no field, so tapping anywhere in a row
    // reaches onClick with that row's id.
    view = finder.findRequiredView(source, R.id.layout_blue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yellow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etPlateNo = null;
    target.rbPlateBlue = null;
    target.tvBlue = null;
    target.rbPlateYellow = null;
    target.tvYellow = null;
    target.rbPlateBlack = null;
    target.tvBlack = null;
    target.btnOk = null;
  }
}
