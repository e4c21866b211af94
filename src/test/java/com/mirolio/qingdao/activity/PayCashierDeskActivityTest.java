/*
 * Tests the cashier desk the plug-in opens first. It shows the order number and amount. Back,
 * whether the title button or the back key, asks "是否取消支付" and only closes after confirming,
 * reporting "cancel" to the app. Pay opens the screen matching the order: card for CARD_ORDER,
 * balance for BALANCE_ORDER, account for ACCOUNT_ORDER.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class PayCashierDeskActivityTest extends PayPluginTest {

    @Test
    public void showsOrderAndAmountAndBackAsksToCancel() throws Exception {
        PayCashierDeskActivity cashier = cashier(CARD_ORDER);
        assertEquals(CARD_ORDER, text(cashier, R.id.pay_self_pay_orderno_tv));
        assertEquals("25.00元", text(cashier, R.id.pay_self_pay_ordersum_tv));

        click(cashier, R.id.pay_cashier_desk_titile_back);
        // Declining the dialog leaves the desk open, and nothing is reported.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(cashier.isFinishing());
        // the back key pressed and let go: the screen stays until the user confirms
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(cashier.isFinishing());
        assertEquals("是否取消支付", confirmDialog());
        // Only the confirmed cancel reaches the app's callback, exactly once.
        assertEquals(Arrays.asList("cancel"), results);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void payOpensThePaymentScreenTheMemberCheckPointsTo() throws Exception {
        PayCashierDeskActivity cashier = cashier(CARD_ORDER);
        click(cashier, R.id.pay_cashier_desk_pay_btn);
        next(cashier, LzBankPayActivity.class);

        cashier = cashier(BALANCE_ORDER);
        click(cashier, R.id.pay_cashier_desk_pay_btn);
        assertEquals("￥ 20.00", text(next(cashier, BalancePayActivity.class), R.id.balance_activity_order_totalprice));

        cashier = cashier(ACCOUNT_ORDER);
        click(cashier, R.id.pay_cashier_desk_pay_btn);
        // The account screen gets the bank code QD01 as an extra. It is checked with peek before
        // next consumes the intent.
        assertEquals("QD01", shadowOf(cashier).peekNextStartedActivity().getStringExtra("bankcode"));
        assertEquals("30.00元", text(next(cashier, PayAccountIntegralActivity.class), R.id.pay_self_ordersum_tv));
    }
}
