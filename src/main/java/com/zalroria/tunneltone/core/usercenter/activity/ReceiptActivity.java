/*
 * Collects receipt details for one or more recharge fees and submits them through
 * drawReceiptManager. On create the form is filled from an optional RechargeRecord extra and then
 * from the newest locally saved SavedReceiptInfo for the current account. The record selector
 * opens RechargeRecordPickerActivity with request code 1115, and its result replaces feeIds and
 * the amount shown. Submit disables the button and calls loadData. paramsForAPI builds the request
 * map and a matching SavedReceiptInfo snapshot. On success the snapshot is saved, an EventBus
 * message is posted and the screen closes; on failure an error toast is shown; both paths
 * re-enable the button.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIDrawReceiptManager;
import com.zalroria.tunneltone.model.RechargeRecord;
import com.zalroria.tunneltone.model.SavedReceiptInfo;
import com.zalroria.tunneltone.model.UserInfo;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ReceiptActivity extends LQBaseActivity implements CompoundButton.OnCheckedChangeListener, APIManagerCallBack, APIManagerDataSource, PropertyKeys {
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.sb_receipt_company)
    RadioButton sbReceiptCompany;
    @Bind(R.id.sb_receipt_personal)
    RadioButton sbReceiptPersonal;
    @Bind(R.id.sg_receipt_type)
    SegmentedGroup sgReceiptType;
    @Bind(R.id.et_receipt_title)
    EditText etReceiptTitle;
    @Bind(R.id.et_receipt_bill_code)
    EditText etReceiptBillCode;
    @Bind(R.id.et_bank)
    EditText etBank;
    @Bind(R.id.et_bank_account)
    EditText etBankAccount;
    @Bind(R.id.et_post_address)
    EditText etPostAddress;
    @Bind(R.id.et_receipt_phone)
    EditText etReceiptPhone;
    @Bind(R.id.et_receipt_remark)
    EditText etReceiptRemark;
    @Bind(R.id.tv_receipt_money)
    TextView tvReceiptMoney;
    @Bind(R.id.tv_receipt_code_dot)
    TextView tvReceiptCodeDot;

    @ApiManager
    APIDrawReceiptManager drawReceiptManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and bound right after, so the views exist before
        // initViews and prefillForm use them.
        setContentView(R.layout.activity_receipt);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        prefillForm();
    }

    /**
     * The saved row is applied after the extra, so its telNo overwrites the link phone set from
     * the user profile. The amount label is filled only from the extra, because saved rows hold no
     * fee data.
     */
    protected void prefillForm() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("rechargeRecord");
        UserInfo userInfo = UserInfo.getInstance();
        RechargeRecord rechargeRecord;
        if (serializable != null && serializable instanceof RechargeRecord) {
            rechargeRecord = (RechargeRecord) serializable;
            // This id preselects records in the picker and is sent as feeIds unless the picker
            // returns new ones.
            feeIds = rechargeRecord.getFeeId();
            tvReceiptMoney.setText(rechargeRecord.getFeeString());
            etReceiptPhone.setText(userInfo.getLinkPhone());
        }
        // Only the last saved row for this account is used to prefill.
        List<SavedReceiptInfo> list = DataSupport.where("accountno = ?",userInfo.getAccountNo()).find(SavedReceiptInfo.class);
        if (list != null && list.size() > 0) {
            // The newest row is at the end of the list; for example, with three matching rows,
            // index 2 is used.
            savedReceiptInfo = list.get(list.size() - 1);
            etReceiptTitle.setText(savedReceiptInfo.getBillTitle());
            etPostAddress.setText(savedReceiptInfo.getAddress());
            etReceiptPhone.setText(savedReceiptInfo.getTelNo());
            etReceiptBillCode.setText(savedReceiptInfo.getBillCode());
            etBank.setText(savedReceiptInfo.getBankName());
            etBankAccount.setText(savedReceiptInfo.getBankAccount());
            etReceiptRemark.setText(savedReceiptInfo.getRemark());
            // Bill type "1" is the company code that paramsForAPI writes; any other stored value
            // selects personal, and with no saved row personal is chosen as well.
            if (savedReceiptInfo.getBillType().equals("1")) {
                sbReceiptCompany.setChecked(true);
            }else {
                sbReceiptPersonal.setChecked(true);
            }
        }else {
            sbReceiptPersonal.setChecked(true);
        }
    }

    protected void initViews() {
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_receipt);
        showBackButton(R.drawable.btn_back);

        // The listeners are registered before the default check below, so that call already sets
        // the visibility of tvReceiptCodeDot.
        sbReceiptCompany.setOnCheckedChangeListener(this);
        sbReceiptPersonal.setOnCheckedChangeListener(this);
        // Default only. prefillForm always re-checks one of the two buttons afterwards.
        sbReceiptCompany.setChecked(true);
    }

    @OnClick({R.id.tv_select_recharge_record, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The button stays disabled until onAPIManagerDidSuccess or onAPIManagerDidFail
                // re-enables it, which blocks a second submission while one is in flight.
                btnSubmit.setEnabled(false);
                drawReceiptManager.loadData();
                break;
            case R.id.tv_select_recharge_record:
                Intent intent = new Intent(this, RechargeRecordPickerActivity.class);
                intent.putExtra("recharge_record_fee_ids",feeIds);
                // 1115 must match the request code tested in onActivityResult, or the picker's
                // result is ignored.
                startActivityForResult(intent,1115);
                break;
        }
    }

    /**
     * Comma-joined fee ids from the picker, or the single id from the launch extra; it stays empty
     * when neither has set it.
     */
    String feeIds = "";
    double fee = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1115 && resultCode == Activity.RESULT_OK) {
            // feeIds is replaced even when the label below is left unchanged.
            feeIds = data.getStringExtra("recharge_record_fee_ids");
            fee = data.getDoubleExtra("recharge_record_fee",0);
            // An empty id list or a fee of zero or less leaves the previous amount label in place.
            if (!StringUtils.isEmpty(feeIds) && fee > 0) {
                // The fee is divided by 100 before formatting; for example, 12345 shows as
                // "123.45" and 5 shows as "0.05".
                String money = new DecimalFormat("##0.00").format(fee / 100);
                tvReceiptMoney.setText(getString(R.string.money_rmb_string,money));
            }
        }
    }

    /**
     * Returns an empty map for any other manager. For the receipt manager it also replaces
     * savedReceiptInfo with exactly the values sent, so a later successful callback stores what
     * was submitted.
     */
    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String,String> map = new HashMap<>();
        if (manager instanceof APIDrawReceiptManager) {
            String receiptType = "";
            // Bill type is "1" for company and "2" for personal, and stays empty if neither button
            // is checked.
            if (sbReceiptCompany.isChecked())
                receiptType = "1";
            else if (sbReceiptPersonal.isChecked())
                receiptType = "2";
            String title = etReceiptTitle.getText().toString();
            String address = etPostAddress.getText().toString();
            String phone = etReceiptPhone.getText().toString();
            String billCode = etReceiptBillCode.getText().toString();
            String bank = etBank.getText().toString();
            String bankAccount = etBankAccount.getText().toString();
            String remark = etReceiptRemark.getText().toString();

            map.put("billTitle",title);
            map.put("address",address);
            map.put("personName",UserInfo.getInstance().getUserName());
            map.put("telNo",phone);
            map.put("billType",receiptType);
            map.put("isAdd","1");
            map.put("feeIds",feeIds);

            map.put("billCode",billCode);
            map.put("openBlank",bank);
            map.put("blankCode",bankAccount);
            map.put("remark",remark);

            savedReceiptInfo = new SavedReceiptInfo(UserInfo.getInstance().getAccountNo(),receiptType,title,address,billCode,bank,bankAccount,phone,remark);
        }
        return map;
    }

    SavedReceiptInfo savedReceiptInfo;
    /**
     * The button is re-enabled before finishing, and the snapshot is written to the local database
     * only on success, so a failed request leaves no saved row behind.
     */
    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        btnSubmit.setEnabled(true);
        if (manager instanceof APIDrawReceiptManager) {
            ToastUtils.showToastResId(R.string.notice_post_receipt_success);
            if (savedReceiptInfo != null)
                savedReceiptInfo.save();
            // The message is posted before finish so that listeners are notified while this
            // activity is still alive.
            EventBus.getDefault().post(new EventBusMessage(5,""));
            finish();
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        // Nothing is saved on failure; savedReceiptInfo is rebuilt by paramsForAPI on the next
        // attempt.
        btnSubmit.setEnabled(true);
        ToastUtils.showToast(manager.errorMessage);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each radio change fires once for the button being checked and once for the one being
        // unchecked; only the checked call acts. INVISIBLE keeps the marker's space, so the layout
        // does not shift.
        if (isChecked)
            switch (buttonView.getId()) {
                case R.id.sb_receipt_company:
                    tvReceiptCodeDot.setVisibility(View.VISIBLE);
                    break;
                case R.id.sb_receipt_personal:
                    tvReceiptCodeDot.setVisibility(View.INVISIBLE);
                    break;
            }
    }
}
