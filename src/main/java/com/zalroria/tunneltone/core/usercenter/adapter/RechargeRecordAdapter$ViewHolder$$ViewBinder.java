/*
 * Looks up each view of a recharge record row by id and stores it, cast to its field's type, in
 * the matching field of RechargeRecordAdapter's ViewHolder; unbind clears those same fields. bind
 * must run before the fields are read, and the ViewHolder constructor does this through
 * ButterKnife.bind.
 */
package com.zalroria.tunneltone.core.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class RechargeRecordAdapter$ViewHolder$$ViewBinder<T extends RechargeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is not found under source, so all
   * seven ids must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'");
    target.tvRechargeAmount = finder.castView(view, R.id.tv_recharge_amount, "field 'tvRechargeAmount'");
    view = finder.findRequiredView(source, R.id.tv_recharge_method, "field 'tvRechargeMethod'");
    target.tvRechargeMethod = finder.castView(view, R.id.tv_recharge_method, "field 'tvRechargeMethod'");
    view = finder.findRequiredView(source, R.id.tv_receipt, "field 'tvReceipt'");
    target.tvReceipt = finder.castView(view, R.id.tv_receipt, "field 'tvReceipt'");
    view = finder.findRequiredView(source, R.id.tv_recharge_time, "field 'tvRechargeTime'");
    target.tvRechargeTime = finder.castView(view, R.id.tv_recharge_time, "field 'tvRechargeTime'");
    view = finder.findRequiredView(source, R.id.item_consume_record_view, "field 'itemConsumeRecordView'");
    target.itemConsumeRecordView = finder.castView(view, R.id.item_consume_record_view, "field 'itemConsumeRecordView'");
    view = finder.findRequiredView(source, R.id.tv_recharge_for_another_phone, "field 'tvRechargeForAnotherPhone'");
    target.tvRechargeForAnotherPhone = finder.castView(view, R.id.tv_recharge_for_another_phone, "field 'tvRechargeForAnotherPhone'");
    view = finder.findRequiredView(source, R.id.cb_receipt, "field 'cbReceipt'");
    target.cbReceipt = finder.castView(view, R.id.cb_receipt, "field 'cbReceipt'");
  }

  /**
   * Nulls the same seven fields that bind filled, dropping the holder's references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvRechargeAmount = null;
    target.tvRechargeMethod = null;
    target.tvReceipt = null;
    target.tvRechargeTime = null;
    target.itemConsumeRecordView = null;
    target.tvRechargeForAnotherPhone = null;
    target.cbReceipt = null;
  }
}
