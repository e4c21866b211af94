/*
 * Binds the payment fragment's views to fields on the target and routes their events to it. The
 * four radio buttons get checked-change listeners that call target.onCheckedChanged. Seven views
 * get debounced click listeners that call target.onClick. bind must run before the target reads
 * any of the eleven view fields. unbind later sets those fields to null.
 */
package com.zalroria.tunneltone.core.payment.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class PaymentCommonFragment$$ViewBinder<T extends PaymentCommonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an exception carrying its description string if the id is
   * absent from source. So the inflated layout must contain all fifteen ids used here, or bind
   * stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused. Each field is cast and each listener attached to the view
    // just found, before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'onCheckedChanged'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          // All four radio buttons forward to the same target method. That method tells them apart
          // by button id and only acts when isChecked is true.
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat' and method 'onCheckedChanged'");
    target.rbWechat = finder.castView(view, R.id.rb_wechat, "field 'rbWechat'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_qd, "field 'rbQD' and method 'onCheckedChanged'");
    target.rbQD = finder.castView(view, R.id.rb_qd, "field 'rbQD'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    // ivPaymentOther is bound without a listener. The fragment only uses it as the arrow that
    // rotates when the other-pay-ways section opens or closes.
    view = finder.findRequiredView(source, R.id.iv_payment_other, "field 'ivPaymentOther'");
    target.ivPaymentOther = finder.castView(view, R.id.iv_payment_other, "field 'ivPaymentOther'");
    view = finder.findRequiredView(source, R.id.rb_account, "field 'rbAccount' and method 'onCheckedChanged'");
    target.rbAccount = finder.castView(view, R.id.rb_account, "field 'rbAccount'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_account, "field 'layoutAccount' and method 'onClick'");
    target.layoutAccount = finder.castView(view, R.id.layout_account, "field 'layoutAccount'");
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
    // previous click has run. Its gate is shared by every instance, so a fast tap on a second view
    // can be dropped as well.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total_balance, "field 'tvTotalBalance'");
    target.tvTotalBalance = finder.castView(view, R.id.tv_total_balance, "field 'tvTotalBalance'");
    view = finder.findRequiredView(source, R.id.tv_account_recharge, "field 'tvAccountRecharge' and method 'onClick'");
    target.tvAccountRecharge = finder.castView(view, R.id.tv_account_recharge, "field 'tvAccountRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.exp_payway, "field 'expPayway'");
    target.expPayway = finder.castView(view, R.id.exp_payway, "field 'expPayway'");
    view = finder.findRequiredView(source, R.id.tv_actual_pay_fee, "field 'tvActualPayFee'");
    target.tvActualPayFee = finder.castView(view, R.id.tv_actual_pay_fee, "field 'tvActualPayFee'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // The last four views have no field on the target. Only the listener set here links them to
    // onClick, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_pay_way_other, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_qd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * unbind clears the eleven field references but leaves every listener attached to its view.
   */
  @Override public void unbind(T target) {
    target.rbAlipay = null;
    target.rbWechat = null;
    target.rbQD = null;
    target.ivPaymentOther = null;
    target.rbAccount = null;
    target.layoutAccount = null;
    target.tvTotalBalance = null;
    target.tvAccountRecharge = null;
    target.expPayway = null;
    target.tvActualPayFee = null;
    target.btnOk = null;
  }
}
