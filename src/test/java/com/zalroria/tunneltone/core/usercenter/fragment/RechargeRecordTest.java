/*
 * Robolectric tests of the bill's recharge-record tab: how a row shows the fee, time and invoice
 * state and which screen each invoice action opens, how paging ends at a short page and restarts
 * on a pull down, and how the invoice's record picker handles a failed first load. record appends
 * a recharge record for the seeded account to the stub server's list, with fee type 34 and the
 * time as a string of milliseconds. The paging test adds these records before the bill opens, so
 * they are part of the first load.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.clickText;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.openBill;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.page;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.pull;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.core.usercenter.activity.MyBillActivity;
import com.zalroria.tunneltone.core.usercenter.activity.ReceiptActivity;
import com.zalroria.tunneltone.core.usercenter.activity.RechargeRecordPickerActivity;
import com.zalroria.tunneltone.model.RechargeRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RechargeRecordTest extends AppTest {

    static void record(String id, long fee, long time) throws Exception {
        server.list("rechargeRecords").put(new JSONObject().put("feeId", id).put("accountno", "A13800000001")
                .put("fee", fee).put("feeType", 34).put("feeTime", String.valueOf(time)));
    }

    @Test
    public void rowsShowFeeTimeAndInvoiceStateAndOfferTheInvoice() throws Exception {
        MyBillActivity bill = openBill();
        String shown = texts(page(bill, 0).getView());
        // The expected time is formatted in the JVM's default time zone with the minute pattern,
        // so it follows the zone the test runs in.
        assertTrue(shown, shown.contains("充值100.00元|开发票|支付宝支付|"
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765800000000L))));
        assertTrue(shown, shown.contains("充值50.00元|开发票|微信支付|"));
        // A recharge made for another phone number carries the text "为13900000009充值".
        assertTrue(shown, shown.contains("为13900000009充值"));
        assertTrue(shown, shown.contains("充值20.00元|已开票|余额支付|"));

        ListView list = ((RechargeRecordFragment) page(bill, 0)).lvRechargeRecord.getRefreshableView();
        // "开发票" on the first item row starts ReceiptActivity with that record as the serializable
        // extra "rechargeRecord".
        clickText(list.getChildAt(list.getHeaderViewsCount()), "开发票");
        Intent receipt = shadowOf(bill).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("112", ((RechargeRecord) receipt.getSerializableExtra("rechargeRecord")).getFeeId());

        // The third item row is already invoiced; its "已开票" opens the invoice page on the stub
        // server through ACTION_VIEW.
        clickText(list.getChildAt(list.getHeaderViewsCount() + 2), "已开票");
        Intent invoice = shadowOf(bill).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, invoice.getAction());
        assertEquals(server.baseUrl() + "pages/invoice-3.html", invoice.getDataString());
    }

    /** The page interceptor: a short page is the last (the next pull sends nothing); a pull down
     *  loads the first page again. */
    @Test
    public void pagesEndAtAShortPageAndPullDownReloads() throws Exception {
        // This adds 22 records, ids "90" to "921", each one minute older than the one before.
        for (int i = 0; i < 22; i++) {
            record("9" + i, 100, 1765000000000L - i * 60000L);
        }
        MyBillActivity bill = openBill();
        final RechargeRecordFragment fragment = (RechargeRecordFragment) page(bill, 0);
        // The first page holds 20 rows.
        assertEquals(20, fragment.recordAdapter.getCount());

        pull(fragment.lvRechargeRecord, false);
        // The second page brings 5 rows, for 25 in all; 5 is fewer than a full page of 20, so that
        // page is the last.
        waitUntil(() -> fragment.recordAdapter.getCount() == 25);
        // A record added after the last page is not fetched by a pull up: the pull only shows the
        // last-page toast and the count stays 25.
        record("new", 700, System.currentTimeMillis());
        pull(fragment.lvRechargeRecord, false);
        waitUntil(() -> !fragment.lvRechargeRecord.isRefreshing());
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        assertEquals(25, fragment.recordAdapter.getCount());

        pull(fragment.lvRechargeRecord, true);
        // A pull down reloads page one: 20 rows, with the new record first because it has the
        // latest time.
        waitUntil(() -> fragment.recordAdapter.getCount() == 20
                && "new".equals(((RechargeRecord) fragment.recordAdapter.getItem(0)).getFeeId()));
    }

    /** The invoice's record picker: a failed first load ends its loading dialog with the server's message. */
    @Test
    public void aFailedFirstLoadEndsTheLoadingDialog() throws Exception {
        loginAs("13800000001");
        // The record list on the server becomes a plain string, so the picker's first load fails.
        server.data.put("rechargeRecords", "not a list");
        RechargeRecordPickerActivity picker = Robolectric.buildActivity(RechargeRecordPickerActivity.class, new Intent())
                .setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // Once the error toast is shown, no fragment tagged "loading" remains.
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("loading"));
    }
}
