/*
 * Drives the balance-payment screen that the cashier desk opens for BALANCE_ORDER. The password
 * popup pays, after which the success screen shows 20.00 元 and the stub server's member balance
 * reads 30.00. Refused attempts are retried with counted-down toasts until the fail screen
 * appears.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlugPayApi;

public class BalancePayActivityTest extends PayPluginTest {

    private BalancePayActivity balancePay() throws Exception {
        PayCashierDeskActivity cashier = cashier(BALANCE_ORDER);
        click(cashier, R.id.pay_cashier_desk_pay_btn);
        return next(cashier, BalancePayActivity.class);
    }

    /** Opens the password popup, types the password and confirms it. */
    private void pay(BalancePayActivity balance, String password) {
        click(balance, R.id.balance_nextstep_butn);
        View popup = balance.passwordInput.getRootView();
        assertEquals("￥20.00", ((TextView) popup.findViewById(R.id.pay_dialog_totalprice)).getText().toString());
        balance.passwordInput.setText(password);
        popup.findViewById(R.id.pay_dialog_ok_butn).performClick();
        assertEquals(1f, balance.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void passwordPopupPaysFromTheBalance() throws Exception {
        BalancePayActivity balance = balancePay();
        assertEquals("￥ 20.00", text(balance, R.id.balance_activity_order_totalprice));
        // Set before paying so that the stub server completes the order. The retry test leaves it
        // unset, so its correct passwords end unpaid.
        PlugPayApi.pays = true;
        pay(balance, "123456");
        waitUntil(() -> balance.paySuccessTipLayout.getVisibility() == View.VISIBLE);
        PaySucceedActivity succeed = next(balance, PaySucceedActivity.class);
        assertEquals("20.00 元", text(succeed, R.id.paysucceedactivity_money));
        assertEquals("30.00", PlugPayApi.list(server, "members").getJSONObject(0).getString("balance"));
    }

    @Test
    public void refusedPaymentsMayBeRetriedUntilTheFailScreen() throws Exception {
        BalancePayActivity balance = balancePay();
        // A wrong password gets its own toast, which counts three retries left.
        pay(balance, "654321");
        waitUntil(() -> "支付密码错误，还可重试3次".equals(ShadowToast.getTextOfLatestToast()));
        // Each correct but uncompleted attempt lowers the count, first to 2 and then to 1. The
        // fourth attempt in all then opens the fail screen.
        for (int left = 2; left > 0; left--) {
            pay(balance, "123456");
            String toast = "支付未完成，还可重试" + left + "次";
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        pay(balance, "123456");
        PayFailActivity fail = next(balance, PayFailActivity.class);
        assertEquals("支付未完成", text(fail, R.id.payfailactivity_failbecause));
        // After the fail screen, the order must carry no paid flag.
        assertFalse(PlugPayApi.order(server, BALANCE_ORDER).has("paid"));
    }
}
