/*
 * Attaches the coupon screen's views to CouponActivity. It fills the list, the empty-state text,
 * the "without coupon" checkbox and its row. It sends taps on that row and on the
 * submit-without-coupon button to the activity's onClick. Both listeners are
 * DebouncingOnClickListeners, so a quick second tap is ignored. unbind clears the four fields but
 * leaves the listeners in place.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'lvCoupon'");
    target.lvCoupon = finder.castView(view, R.id.lv_coupon, "field 'lvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_no_coupon, "field 'tvNoCoupon'");
    target.tvNoCoupon = finder.castView(view, R.id.tv_no_coupon, "field 'tvNoCoupon'");
    view = finder.findRequiredView(source, R.id.cb_without_coupon, "field 'cbWithoutCoupon'");
    target.cbWithoutCoupon = finder.castView(view, R.id.cb_without_coupon, "field 'cbWithoutCoupon'");
    // The row is stored as a field and also forwards its taps to onClick.
    view = finder.findRequiredView(source, R.id.layout_without_coupon, "field 'layoutWithoutCoupon' and method 'onClick'");
    target.layoutWithoutCoupon = finder.castView(view, R.id.layout_without_coupon, "field 'layoutWithoutCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The submit button has no field; only its click is wired up.
    view = finder.findRequiredView(source, R.id.btn_submit_without_coupon, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lvCoupon = null;
    target.tvNoCoupon = null;
    target.cbWithoutCoupon = null;
    target.layoutWithoutCoupon = null;
  }
}
