/*
 * Wires the review screen's layout into its activity. bind looks up each id in the source through
 * the finder and casts it into the matching target field. For six clickable ids it also installs a
 * debounced listener that forwards every click to target.onClick, which then switches on the view
 * id. unbind nulls the seven fields it set but leaves the listeners on the views. The string
 * passed with each lookup names the field and/or method that needs that view, for the finder's
 * messages.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class ReviewVehicleActivity$$ViewBinder<T extends com.zalroria.tunneltone.core.myvehicle.activity.ReviewVehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup result is cast to the declared type of its target field before being stored.
    view = finder.findRequiredView(source, R.id.tv_review_unpass_reason, "field 'tvUnpassReason'");
    target.tvUnpassReason = finder.castView(view, R.id.tv_review_unpass_reason, "field 'tvUnpassReason'");
    view = finder.findRequiredView(source, R.id.layout_plate_no, "field 'layoutPlateNo' and method 'onClick'");
    target.layoutPlateNo = finder.castView(view, R.id.layout_plate_no, "field 'layoutPlateNo'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a bound view reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plate_no, "field 'tvPlateNo'");
    target.tvPlateNo = finder.castView(view, R.id.tv_plate_no, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.et_register_no, "field 'etRegisterNo'");
    target.etRegisterNo = finder.castView(view, R.id.et_register_no, "field 'etRegisterNo'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upload_license, "field 'ivUploadLicense' and method 'onClick'");
    target.ivUploadLicense = finder.castView(view, R.id.iv_upload_license, "field 'ivUploadLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upload_vehicle_picture, "field 'ivUploadVehiclePicture' and method 'onClick'");
    target.ivUploadVehiclePicture = finder.castView(view, R.id.iv_upload_vehicle_picture, "field 'ivUploadVehiclePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two text ids have no field; they only get a listener, so tapping the label is handled
    // in onClick like tapping the image beside it.
    view = finder.findRequiredView(source, R.id.tv_upload_license, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_vehicle_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views and still
    // point at the target.
    target.tvUnpassReason = null;
    target.layoutPlateNo = null;
    target.tvPlateNo = null;
    target.etRegisterNo = null;
    target.btnOk = null;
    target.ivUploadLicense = null;
    target.ivUploadVehiclePicture = null;
  }
}
