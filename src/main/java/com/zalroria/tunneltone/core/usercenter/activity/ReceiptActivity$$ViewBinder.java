/*
 * Binds the receipt form's views into a ReceiptActivity and routes its two clickable views to the
 * activity's onClick. bind looks up each required view by id in the source, casts it into the
 * matching field on the target, and attaches debounced click listeners to the submit button and
 * the recharge-record selector. Both listeners pass the clicked view through, so onClick tells
 * them apart by id. unbind clears every field that bind filled.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReceiptActivity$$ViewBinder<T extends ReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The submit button is both a field and a click source, so its view is kept in the local
    // variable and reused for the listener below.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view has another type; each error message names the field concerned.
    target.sbReceiptCompany = finder.castView(finder.findRequiredView(source, R.id.sb_receipt_company, "field 'sbReceiptCompany'"), R.id.sb_receipt_company, "field 'sbReceiptCompany'");
    target.sbReceiptPersonal = finder.castView(finder.findRequiredView(source, R.id.sb_receipt_personal, "field 'sbReceiptPersonal'"), R.id.sb_receipt_personal, "field 'sbReceiptPersonal'");
    target.sgReceiptType = finder.castView(finder.findRequiredView(source, R.id.sg_receipt_type, "field 'sgReceiptType'"), R.id.sg_receipt_type, "field 'sgReceiptType'");
    target.etReceiptTitle = finder.castView(finder.findRequiredView(source, R.id.et_receipt_title, "field 'etReceiptTitle'"), R.id.et_receipt_title, "field 'etReceiptTitle'");
    target.etReceiptBillCode = finder.castView(finder.findRequiredView(source, R.id.et_receipt_bill_code, "field 'etReceiptBillCode'"), R.id.et_receipt_bill_code, "field 'etReceiptBillCode'");
    target.etBank = finder.castView(finder.findRequiredView(source, R.id.et_bank, "field 'etBank'"), R.id.et_bank, "field 'etBank'");
    target.etBankAccount = finder.castView(finder.findRequiredView(source, R.id.et_bank_account, "field 'etBankAccount'"), R.id.et_bank_account, "field 'etBankAccount'");
    target.etPostAddress = finder.castView(finder.findRequiredView(source, R.id.et_post_address, "field 'etPostAddress'"), R.id.et_post_address, "field 'etPostAddress'");
    target.etReceiptPhone = finder.castView(finder.findRequiredView(source, R.id.et_receipt_phone, "field 'etReceiptPhone'"), R.id.et_receipt_phone, "field 'etReceiptPhone'");
    target.etReceiptRemark = finder.castView(finder.findRequiredView(source, R.id.et_receipt_remark, "field 'etReceiptRemark'"), R.id.et_receipt_remark, "field 'etReceiptRemark'");
    target.tvReceiptMoney = finder.castView(finder.findRequiredView(source, R.id.tv_receipt_money, "field 'tvReceiptMoney'"), R.id.tv_receipt_money, "field 'tvReceiptMoney'");
    target.tvReceiptCodeDot = finder.castView(finder.findRequiredView(source, R.id.tv_receipt_code_dot, "field 'tvReceiptCodeDot'"), R.id.tv_receipt_code_dot, "field 'tvReceiptCodeDot'");
    // The recharge-record selector gets a listener but no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_select_recharge_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.btnSubmit = null;
    target.sbReceiptCompany = null;
    target.sbReceiptPersonal = null;
    target.sgReceiptType = null;
    target.etReceiptTitle = null;
    target.etReceiptBillCode = null;
    target.etBank = null;
    target.etBankAccount = null;
    target.etPostAddress = null;
    target.etReceiptPhone = null;
    target.etReceiptRemark = null;
    target.tvReceiptMoney = null;
    target.tvReceiptCodeDot = null;
  }
}
