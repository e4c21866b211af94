/*
 * Binds one coupon row into CouponAdapter.ViewHolder. bind looks up the amount, content and limit
 * text views, the divider image and the coupon layout by id in source, and casts each into its
 * field. unbind nulls all five.
 */
package com.zalroria.tunneltone.core.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.adapter.CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'");
    target.tvCouponAmount = finder.castView(view, R.id.tv_coupon_amount, "field 'tvCouponAmount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_content, "field 'tvCouponContent'");
    target.tvCouponContent = finder.castView(view, R.id.tv_coupon_content, "field 'tvCouponContent'");
    view = finder.findRequiredView(source, R.id.tv_coupon_limit, "field 'tvCouponLimit'");
    target.tvCouponLimit = finder.castView(view, R.id.tv_coupon_limit, "field 'tvCouponLimit'");
    // The divider must be bound here because the holder's constructor sets its background right
    // after binding.
    view = finder.findRequiredView(source, R.id.iv_coupon_divider, "field 'ivDivider'");
    target.ivDivider = finder.castView(view, R.id.iv_coupon_divider, "field 'ivDivider'");
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
    target.layoutCoupon = finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.tvCouponAmount = null;
    target.tvCouponContent = null;
    target.tvCouponLimit = null;
    target.ivDivider = null;
    target.layoutCoupon = null;
  }
}
