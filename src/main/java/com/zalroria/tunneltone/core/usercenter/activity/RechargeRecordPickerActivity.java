/*
 * Lets the user choose recharge records and returns the choice to the activity that started it.
 * onCreate hosts a RechargeRecordFragment created with 2 and the caller's feeIds, which replaces
 * the container's content. The confirm button reads the fragment's selection, joins the fee ids
 * with commas, sums the fees, and returns both as RESULT_OK extras under the keys ReceiptActivity
 * reads.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.core.usercenter.fragment.RechargeRecordFragment;
import com.zalroria.tunneltone.model.RechargeRecord;

import java.util.List;

public class RechargeRecordPickerActivity extends LQBaseActivity {
    String feeIds;
    RechargeRecordFragment recordFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record_picker);

        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.receipt_select_recharge_record);

        Intent data = getIntent();
        // Null if the caller sent no ids; the value is passed unchanged to the fragment.
        feeIds = data.getStringExtra("recharge_record_fee_ids");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        recordFragment = RechargeRecordFragment.newInstance(2,feeIds);
        transaction.replace(R.id.container,recordFragment);
        transaction.commit();
    }

    @OnClick(R.id.btn_select_recharge_record)
    public void onClick() {
        // The records come from the fragment's getSelectedRecords.
        List<RechargeRecord> selectedRecords = recordFragment.getSelectedRecords();
        // With nothing selected, a toast is shown and the picker stays open, so the caller
        // receives no result.
        if (selectedRecords.size() > 0) {
            StringBuilder builder = new StringBuilder();
            double fee = 0;
            for (RechargeRecord record : selectedRecords) {
                builder.append(record.getFeeId()).append(",");
                fee += record.getFee();
            }
            // Drops the trailing comma. For example, ids 7 and 9 give "7,9," and then "7,9"; fees
            // of 500 and 1500 sum to 2000, which ReceiptActivity displays as 20.00.
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            Intent data = new Intent();
            data.putExtra("recharge_record_fee_ids",builder.toString());
            data.putExtra("recharge_record_fee",fee);
            setResult(Activity.RESULT_OK,data);
            finish();
        }else {
            ToastUtils.showToastResId(R.string.notice_receipt_no_record);
        }

    }
}
