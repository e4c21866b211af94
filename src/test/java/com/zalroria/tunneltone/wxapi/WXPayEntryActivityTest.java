/*
 * Robolectric tests of WXPayEntryActivity opened with a consume record id: the screen fetches that
 * record from the server and fills its detail views, and it refuses a record that belongs to
 * another account. open passes the id together with isPaySuccess false and pay_type 1.
 */
package com.zalroria.tunneltone.wxapi;

import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.core.payment.PayTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The bill detail opened from the bill list: the consume record it names, fetched from the server. */
public class WXPayEntryActivityTest extends PayTest {

    WXPayEntryActivity open(String carparBalid) {
        return Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("carparBalid", carparBalid)
                .putExtra("isPaySuccess", false).putExtra("pay_type", 1)).setup().get();
    }

    @Test
    public void billFromTheListShowsItsRecord() throws Exception {
        WXPayEntryActivity bill = open("C3");
        waitUntil(() -> text(bill, R.id.tv_park_name).equals("胶州湾隧道"));
        assertEquals("鲁B12345", text(bill, R.id.tv_plate_no));
        assertEquals("5.00元", text(bill, R.id.tv_fee));
        assertEquals("微信支付", text(bill, R.id.tv_fee_type));
        // The expected time comes from the same TimeUtils.formatMinute call, so it matches in any
        // time zone.
        assertEquals(TimeUtils.formatMinute(1763000000000L), text(bill, R.id.tv_fee_time));
        // The pay-result line stays hidden for a bill opened this way.
        assertEquals(View.GONE, bill.findViewById(R.id.tv_pay_result).getVisibility());
    }

    @Test
    public void anotherAccountsRecordIsRefused() throws Exception {
        loginAs("13800000002");
        WXPayEntryActivity bill = open("C3");
        // For the second account, C3 gets the "记录不存在" toast, and the park name is never filled.
        waitUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(bill, R.id.tv_park_name));
    }
}
