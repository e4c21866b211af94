/*
 * Robolectric tests of the invoice request screen and its recharge-record picker, run against the
 * stub server. The first test follows the whole path: the bill row's "开发票" opens the form, the
 * picker adds a record, its result goes back into the form, the submit writes invoice notes on the
 * server, and the bill's list shows both records invoicing. The other tests check that the form is
 * prefilled from the last saved receipt info, and that the form's own checks stop a submit before
 * any request is made. note reads what a submit stored on the server for one recharge record.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.click;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.clickText;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.openBill;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.tab;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.model.SavedReceiptInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ReceiptTest extends AppTest {

    static JSONObject note(String feeId) throws Exception {
        // optJSONObject gives null when the record has no "amFeeAddNoteInfo", which the validation
        // test uses to show that nothing was written.
        return StubServer.find(server.list("rechargeRecords"), "feeId", feeId).optJSONObject("amFeeAddNoteInfo");
    }

    /** From a recharge row's "开发票": one more record picked (ids compared whole), the request
     *  sent, both records invoicing, and the bill's list reloaded by the event. */
    @Test
    public void invoiceForPickedRecordsFromARechargeRow() throws Exception {
        final MyBillActivity bill = openBill();
        ListView rows = ((PullToRefreshListView) tab(bill, 0).findViewById(R.id.lv_record)).getRefreshableView();
        // This clicks the "开发票" text in the first item row, skipping header rows.
        clickText(rows.getChildAt(rows.getHeaderViewsCount()), "开发票");
        // Robolectric does not launch started activities, so the intent the bill started is built
        // into a new receipt activity here.
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(bill).getNextStartedActivity())
                .setup().get();
        // The form takes the amount from the tapped record and the phone from the logged-in
        // account, with personal selected.
        assertEquals("100.00", receipt.tvReceiptMoney.getText().toString());
        assertEquals("13800000001", receipt.etReceiptPhone.getText().toString());
        assertTrue(receipt.sbReceiptPersonal.isChecked());

        click(receipt.findViewById(R.id.tv_select_recharge_record));
        Intent pick = shadowOf(receipt).getNextStartedActivityForResult().intent;
        // The picker is told which fee ids are already chosen, here only "112".
        assertEquals("112", pick.getStringExtra("recharge_record_fee_ids"));
        final RechargeRecordPickerActivity picker = Robolectric.buildActivity(RechargeRecordPickerActivity.class, pick)
                .setup().get();
        final ListView list = ((PullToRefreshListView) picker.findViewById(R.id.lv_record)).getRefreshableView();
        waitUntil(() -> list.getChildCount() >= 3 + list.getHeaderViewsCount());
        // The first item row is record 112 and the next is 12. Row 12 starts unchecked although
        // "12" is part of "112".
        View row112 = list.getChildAt(list.getHeaderViewsCount()), row12 = list.getChildAt(list.getHeaderViewsCount() + 1);
        assertTrue(((CheckBox) row112.findViewById(R.id.cb_receipt)).isChecked());
        assertFalse(((CheckBox) row12.findViewById(R.id.cb_receipt)).isChecked());
        // A tap on a row toggles its checkbox.
        row12.performClick();
        assertTrue(((CheckBox) row12.findViewById(R.id.cb_receipt)).isChecked());
        click(picker.findViewById(R.id.btn_select_recharge_record));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is passed back to the form by hand, under the request intent the
        // form started.
        shadowOf(receipt).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // 100.00 from record 112 plus 50.00 from record 12 gives "150.00元".
        assertEquals("150.00元", receipt.tvReceiptMoney.getText().toString());

        receipt.etReceiptTitle.setText("张三");
        click(receipt.btnSubmit);
        waitUntil(receipt::isFinishing);
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        // Both picked records carry the note written by the submit: 112 has status 1 and 12 has
        // billType "2".
        assertEquals(1, note("112").getInt("status"));
        assertEquals("2", note("12").getString("billType"));
        // The bill's recharge tab reloads and shows "开票中" on both the 100.00 and 50.00 rows.
        waitUntil(() -> texts(tab(bill, 0)).contains("充值100.00元|开票中|") && texts(tab(bill, 0)).contains("充值50.00元|开票中|"));
    }

    /** The form comes from the account's last saved receipt, not its first. */
    @Test
    public void formIsPrefilledFromTheLastSavedReceipt() throws Exception {
        loginAs("13800000001");
        // Two receipts are saved for the same account, personal first and company second; the form
        // must take the second.
        new SavedReceiptInfo("A13800000001", "2", "张三", "", "", "", "", "13800000001", "").save();
        new SavedReceiptInfo("A13800000001", "1", "某某公司", "海滨路2号", "91370200X", "城市银行", "6222", "053200000", "").save();
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        assertEquals("某某公司", receipt.etReceiptTitle.getText().toString());
        assertEquals("91370200X", receipt.etReceiptBillCode.getText().toString());
        assertTrue(receipt.sbReceiptCompany.isChecked());
        // The required-field dot for the tax code shows once company is selected.
        assertEquals(View.VISIBLE, receipt.tvReceiptCodeDot.getVisibility());
    }

    /** Its own checks stop a request without a record, a title or a company's tax code. */
    @Test
    public void formRefusesNoRecordNoTitleAndACompanyWithoutTaxCode() throws Exception {
        loginAs("13800000001");
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        receipt.etReceiptTitle.setText("张三");
        // With a title but no record, the record check fires first.
        click(receipt.btnSubmit);
        assertEquals("请选择需要开票的充值记录", ShadowToast.getTextOfLatestToast());

        click(receipt.findViewById(R.id.tv_select_recharge_record));
        // The picker's result is built by hand: fee id "112" and a fee of 10000.0 as a double.
        shadowOf(receipt).receiveResult(shadowOf(receipt).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("recharge_record_fee_ids", "112").putExtra("recharge_record_fee", 10000.0));
        receipt.etReceiptTitle.setText("");
        click(receipt.btnSubmit);
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());

        receipt.etReceiptTitle.setText("某某公司");
        receipt.sbReceiptCompany.setChecked(true);
        click(receipt.btnSubmit);
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the submit button enabled and the screen open, and leaves no note
        // on record 112.
        assertTrue(receipt.btnSubmit.isEnabled());
        assertFalse(receipt.isFinishing());
        assertEquals(null, note("112"));
    }
}
