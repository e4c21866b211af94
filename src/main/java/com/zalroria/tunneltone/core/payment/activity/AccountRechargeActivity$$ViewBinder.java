/*
 * Connects the recharge screen's layout to AccountRechargeActivity. bind looks up each required
 * view in source through the Finder and stores the cast view in the matching package-visible field
 * of target. It also attaches listeners that forward clicks and check changes to target.onClick
 * and target.onCheckedChanged. unbind clears those same fields. bind must run after the layout
 * exists, because each lookup is required and the Finder raises an error when an id is missing.
 */
package com.zalroria.tunneltone.core.payment.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

/**
 * T is bounded by AccountRechargeActivity so the bound fields and both handler methods can be
 * reached directly on target without casts.
 */
public class AccountRechargeActivity$$ViewBinder<T extends AccountRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and handlers tied to each id, and they appear in the
   * Finder's error message if that id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recharge_for_another, "field 'tvRechargeForAnother' and method 'onClick'");
    target.tvRechargeForAnother = finder.castView(view, R.id.tv_recharge_for_another, "field 'tvRechargeForAnother'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views need only a field, so the lookup is inlined and no listener is attached.
    target.layoutRechargeSelf = finder.castView((View) finder.findRequiredView(source, R.id.layout_recharge_self, "field 'layoutRechargeSelf'"), R.id.layout_recharge_self, "field 'layoutRechargeSelf'");
    target.etRechargePhone = finder.castView((View) finder.findRequiredView(source, R.id.et_recharge_phone, "field 'etRechargePhone'"), R.id.et_recharge_phone, "field 'etRechargePhone'");
    target.layoutRechargeAnother = finder.castView((View) finder.findRequiredView(source, R.id.layout_recharge_another, "field 'layoutRechargeAnother'"), R.id.layout_recharge_another, "field 'layoutRechargeAnother'");
    target.ivRechargeCarBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_recharge_car_bg, "field 'ivRechargeCarBg'"), R.id.iv_recharge_car_bg, "field 'ivRechargeCarBg'");
    // Every amount button forwards to the single onCheckedChanged, which tells the buttons apart
    // by id. The listener also fires when the activity calls setChecked and the state actually
    // changes.
    view = finder.findRequiredView(source, R.id.rb_recharge_1, "field 'rb1' and method 'onCheckedChanged'");
    target.rb1 = finder.castView(view, R.id.rb_recharge_1, "field 'rb1'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_recharge_2, "field 'rb2' and method 'onCheckedChanged'");
    target.rb2 = finder.castView(view, R.id.rb_recharge_2, "field 'rb2'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_recharge_3, "field 'rb3' and method 'onCheckedChanged'");
    target.rb3 = finder.castView(view, R.id.rb_recharge_3, "field 'rb3'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_recharge_4, "field 'rb4' and method 'onCheckedChanged'");
    target.rb4 = finder.castView(view, R.id.rb_recharge_4, "field 'rb4'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_recharge_5, "field 'rb5' and method 'onCheckedChanged'");
    target.rb5 = finder.castView(view, R.id.rb_recharge_5, "field 'rb5'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // The other-amount button gets both a check listener and a click listener. The activity does
    // nothing on its check change and opens the amount dialog from the click.
    view = finder.findRequiredView(source, R.id.rb_recharge_other, "field 'rbOther', method 'onCheckedChanged', and method 'onClick'");
    target.rbOther = finder.castView(view, R.id.rb_recharge_other, "field 'rbOther'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // view still holds the other-amount button here; setOnClickListener exists on every View, so
    // no cast is needed.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBalance = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
    // The three payment-method buttons share the same check handler, and the activity keeps them
    // mutually exclusive by unchecking the other two itself.
    view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rbWeChat' and method 'onCheckedChanged'");
    target.rbWeChat = finder.castView(view, R.id.rb_wechat, "field 'rbWeChat'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAliPay' and method 'onCheckedChanged'");
    target.rbAliPay = finder.castView(view, R.id.rb_alipay, "field 'rbAliPay'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_qd, "field 'rbQD' and method 'onCheckedChanged'");
    target.rbQD = finder.castView(view, R.id.rb_qd, "field 'rbQD'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payment-method rows get click listeners only and have no field; tapping a row makes the
    // activity check the matching radio button.
    view = finder.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_qd, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the sixteen fields assigned in bind. The click-only row views never had a field, so
   * nothing is cleared for them.
   */
  @Override public void unbind(T target) {
    target.tvRechargeForAnother = null;
    target.layoutRechargeSelf = null;
    target.etRechargePhone = null;
    target.layoutRechargeAnother = null;
    target.ivRechargeCarBg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rbOther = null;
    target.tvBalance = null;
    target.rbWeChat = null;
    target.rbAliPay = null;
    target.rbQD = null;
    target.btnOk = null;
  }
}
