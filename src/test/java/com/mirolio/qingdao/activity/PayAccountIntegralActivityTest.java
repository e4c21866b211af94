/*
 * Tests the account-payment screen that the cashier desk opens for ACCOUNT_ORDER. accountPay waits
 * until the random key's reply has limited the password field. pay types a password, taps pay, and
 * waits for either the success tip or a started screen, whichever outcome the server gives. A paid
 * order shows 支付成功 and, three seconds later, the success screen; a wrong password ends on the fail
 * screen.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputFilter;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.PlugPayApi;

public class PayAccountIntegralActivityTest extends PayPluginTest {

    /** The account screen once the random key has set up its password field. */
    private PayAccountIntegralActivity accountPay() throws Exception {
        PayCashierDeskActivity cashier = cashier(ACCOUNT_ORDER);
        click(cashier, R.id.pay_cashier_desk_pay_btn);
        PayAccountIntegralActivity account = next(cashier, PayAccountIntegralActivity.class);
        // The random key's reply sets up the field: at most 14 characters from then on.
        waitUntil(() -> Arrays.stream(account.passwordEdit.getFilters()).anyMatch(
                filter -> filter instanceof InputFilter.LengthFilter && ((InputFilter.LengthFilter) filter).getMax() == 14));
        return account;
    }

    /**
     * The wait accepts either outcome, so the same helper serves both the paying test and the
     * refused test.
     */
    private void pay(PayAccountIntegralActivity account, String password) throws Exception {
        account.passwordEdit.setText(password);
        click(account, R.id.pay_activity_account_pay_btn);
        waitUntil(() -> account.paySuccessTipLayout.getVisibility() == View.VISIBLE
                || shadowOf(account).peekNextStartedActivity() != null);
    }

    @Test
    public void passwordFieldPaysTheOrderFromTheAccount() throws Exception {
        PayAccountIntegralActivity account = accountPay();
        assertEquals("30.00元", text(account, R.id.pay_self_ordersum_tv));
        PlugPayApi.pays = true;
        // A password with a space and punctuation is accepted as typed, within the 14-character
        // limit.
        pay(account, "abc 123!");
        assertEquals("支付成功", text(account, R.id.pay_self_title_name_tx));
        // The success screen only starts after the main looper has run for three seconds past the
        // tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PaySucceedActivity succeed = next(account, PaySucceedActivity.class);
        assertEquals(ACCOUNT_ORDER, text(succeed, R.id.paysucceedactivity_orderNo));
        assertTrue(PlugPayApi.order(server, ACCOUNT_ORDER).getBoolean("paid"));
    }

    @Test
    public void emptyOrWrongPasswordIsRefused() throws Exception {
        PayAccountIntegralActivity account = accountPay();
        // An empty field is refused with a toast before anything is sent, and no screen starts.
        click(account, R.id.pay_activity_account_pay_btn);
        assertEquals("密码有误", ShadowToast.getTextOfLatestToast());

        pay(account, "abc124");
        PayFailActivity fail = next(account, PayFailActivity.class);
        assertEquals("支付密码错误", text(fail, R.id.payfailactivity_failbecause));
        assertFalse(PlugPayApi.order(server, ACCOUNT_ORDER).has("paid"));
    }
}
