/*
 * Checks the member lookup that starts a payment. For a known member, the cashier desk activity
 * starts with the member's data in its extras. A refused order, a merchant without a payment
 * service, or a reply that is not JSON each end in a confirm dialog instead. Each case calls
 * goPay, then reads what it left behind: the next activity started on host, the dialog's text, and
 * the list of reported results.
 */
package com.mirolio.qingdao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mirolio.qingdao.activity.PayCashierDeskActivity;
import com.mirolio.qingdao.activity.PayPluginTest;
import com.mirolio.qingdao.config.AppConfig;

import org.junit.Test;

import java.util.Arrays;

/** The member check that GoPayPlugin runs: the cashier opens, or the plug-in reports "fail". */
public class CheckMemberTest extends PayPluginTest {

    @Test
    public void memberCheckOpensTheCashierWithTheMemberData() throws Exception {
        // A balance order for MERCHANT starts a cashier whose extras carry the buyer id, the fee,
        // the balance flag and checkFlag set to true.
        goPay(BALANCE_ORDER, MERCHANT);
        Intent cashier = shadowOf(host).getNextStartedActivity();
        assertEquals(PayCashierDeskActivity.class.getName(), cashier.getComponent().getClassName());
        Bundle member = cashier.getExtras();
        assertEquals("0000", member.getString("countStr"));
        assertEquals("20.00", member.getString("totalFee"));
        assertEquals(1001, member.getInt("buyerId"));
        assertEquals("1", member.getString("isBalance"));
        assertTrue(member.getBoolean("checkFlag"));
        assertEquals("QD01", member.getString("payServiceNo"));

        // A card order for the same merchant starts a second cashier with different extras:
        // another countStr, checkFlag false, and the order number as platTransNo.
        goPay(CARD_ORDER, MERCHANT);
        Bundle guest = shadowOf(host).getNextStartedActivity().getExtras();
        assertEquals("9996", guest.getString("countStr"));
        assertEquals(CARD_ORDER, guest.getString("platTransNo"));
        assertFalse(guest.getBoolean("checkFlag"));
        // Opening the cashier reports nothing back, so results is still empty after both orders.
        assertTrue(results.isEmpty());
    }

    @Test
    public void refusalsAndMerchantsWithoutPayServiceShowADialogAndReportFail() throws Exception {
        goPay("PP1005", MERCHANT);
        assertEquals("订单已支付", confirmDialog());
        // A merchant number other than MERCHANT gets the no-payment-method message, and neither
        // refusal starts an activity.
        goPay("PP1004", "100000000000002");
        assertEquals("该商户不支持任何支付方式！", confirmDialog());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Each refusal adds one "fail", in the order the calls were made.
        assertEquals(Arrays.asList("fail", "fail"), results);
    }

    /** A reply that is no JSON (here a web page) ends the spinner with the connection message. */
    @Test
    public void aReplyThatIsNoJsonEndsTheSpinnerWithTheConnectionMessage() throws Exception {
        // The request URL is a static field shared by every test. It is pointed at a non-JSON
        // page, then restored in finally so a throwing goPay cannot leave it changed.
        String memberBind = AppConfig.requestUrl;
        AppConfig.requestUrl = server.baseUrl() + "pages/error.html";
        try {
            goPay(BALANCE_ORDER, MERCHANT);
        } finally {
            AppConfig.requestUrl = memberBind;
        }
        assertEquals("连接超时\n请检查您的网络。", confirmDialog());
    }
}
