/*
 * Looks up seven child views of a vehicle row by resource id and stores each one in the matching
 * ViewHolder field, then clears the same fields in unbind. bind uses the finder's required-view
 * lookup for every id, so a row layout that lacks any of them fails at binding time rather than
 * leaving a field null.
 */
package com.zalroria.tunneltone.core.myvehicle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class MyVehicleAdapter$ViewHolder$$ViewBinder<T extends MyVehicleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair finds the view inside source by id, then casts it to the field's declared type.
    // The quoted field name only feeds the error text.
    view = (View) finder.findRequiredView(source, R.id.tv_plate_no, "field 'tvPlateNo'");
    target.tvPlateNo = finder.castView(view, R.id.tv_plate_no, "field 'tvPlateNo'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.bottom_wrapper, "field 'bottomWrapper'");
    target.bottomWrapper = finder.castView(view, R.id.bottom_wrapper, "field 'bottomWrapper'");
    view = (View) finder.findRequiredView(source, R.id.tv_review_vehicle, "field 'tvReviewVehicle'");
    target.tvReviewVehicle = finder.castView(view, R.id.tv_review_vehicle, "field 'tvReviewVehicle'");
    view = (View) finder.findRequiredView(source, R.id.tv_auth_vehicle, "field 'tvAuthVehicle'");
    target.tvAuthVehicle = finder.castView(view, R.id.tv_auth_vehicle, "field 'tvAuthVehicle'");
    view = (View) finder.findRequiredView(source, R.id.switch_etc, "field 'switchEtc'");
    target.switchEtc = finder.castView(view, R.id.switch_etc, "field 'switchEtc'");
    view = (View) finder.findRequiredView(source, R.id.tv_etc_title, "field 'tvEtcTitle'");
    target.tvEtcTitle = finder.castView(view, R.id.tv_etc_title, "field 'tvEtcTitle'");
  }

  /**
   * Must clear exactly the fields that bind sets, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvPlateNo = null;
    target.swipeLayout = null;
    target.bottomWrapper = null;
    target.tvReviewVehicle = null;
    target.tvAuthVehicle = null;
    target.switchEtc = null;
    target.tvEtcTitle = null;
  }
}
