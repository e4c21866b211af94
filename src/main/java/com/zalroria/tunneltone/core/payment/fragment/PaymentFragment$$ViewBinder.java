/*
 * Binds the views of an inflated PaymentFragment layout to the fragment's fields and sends clicks
 * on two layout areas to its onClick method. unbind later clears the same view fields.
 */
package com.zalroria.tunneltone.core.payment.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

// Generated code from Butter Knife. Do not modify!
public class PaymentFragment$$ViewBinder<T extends com.zalroria.tunneltone.core.payment.fragment.PaymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field or method text if the id is not in source.
   * castView converts the found view to the field's declared type, so a layout that lacks any of
   * these ids cannot be bound.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_plate_no, "field 'tvPlateNo'");
    target.tvPlateNo = finder.castView(view, R.id.tv_plate_no, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName'");
    target.tvParkName = finder.castView(view, R.id.tv_park_name, "field 'tvParkName'");
    view = finder.findRequiredView(source, R.id.tv_in_time, "field 'tvInTime'");
    target.tvInTime = finder.castView(view, R.id.tv_in_time, "field 'tvInTime'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.ptrsv_payment, "field 'ptrsvPayment'");
    target.ptrsvPayment = finder.castView(view, R.id.ptrsv_payment, "field 'ptrsvPayment'");
    view = finder.findRequiredView(source, R.id.ly_select_car, "method 'onClick'");
    // Clicks on the vehicle-selection area pass through a debouncing listener, which drops rapid
    // repeat clicks before handing the view to target.onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The coupon area uses the same onClick handler, which tells the two areas apart by view id.
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six view fields are nulled here. The click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.tvPlateNo = null;
    target.tvParkName = null;
    target.tvInTime = null;
    target.tvPayment = null;
    target.tvCoupon = null;
    target.ptrsvPayment = null;
  }
}
