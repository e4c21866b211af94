/*
 * Exercises the top-up screen against the stub server. It covers choosing an amount, topping up
 * oneself or another registered phone, and paying by Alipay, WeChat or the plug-in cashier, or
 * having the order cancelled. Each test opens the screen through a kept controller, waits for the
 * seeded balance of 250.0, then submits and waits for a new server order before acting on it.
 * Payments are completed by marking the server order paid or by playing WeChat's answer into its
 * entry screen. The balance, bill and server records are then read back.
 */
package com.zalroria.tunneltone.core.payment.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.mirolio.qingdao.activity.BalancePayActivity;
import com.mirolio.qingdao.activity.PayCashierDeskActivity;
import com.mirolio.qingdao.activity.PaySucceedActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.core.payment.PayTest;
import com.zalroria.tunneltone.core.usercenter.activity.MyBillActivity;
import com.zalroria.tunneltone.core.usercenter.activity.MyBillTest;
import com.zalroria.tunneltone.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.PayApi;
import stubserver.PlugPayApi;

/** Top-up for oneself or another phone: the amount, the pay way, the order and its payment. */
public class AccountRechargeActivityTest extends PayTest {

    /**
     * Kept so a test can pause and resume the screen, which makes it reload the shown balance.
     */
    ActivityController<AccountRechargeActivity> controller;
    AccountRechargeActivity screen;

    void open() throws Exception {
        controller = Robolectric.buildActivity(AccountRechargeActivity.class).setup();
        screen = controller.get();
        // The seeded balance is 25000 in hundredths, shown as 250.0.
        showsBalance("250.0");
    }

    void showsBalance(String balance) throws Exception {
        // Idles the main looper for half a second first, so delayed posts run before the balance
        // text is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> text(screen, R.id.tv_balance).equals(balance));
    }

    void submit() throws Exception {
        // Counts orders before the tap. Waiting for one more order and for OK to be enabled again
        // keeps back-to-back submits in one test from overlapping.
        int orders = server.list("payOrders").length();
        click(screen, R.id.btn_ok);
        waitUntil(() -> server.list("payOrders").length() > orders && screen.btnOk.isEnabled());
    }

    @Test
    public void topUpPaidByAlipayGoesToMyBillAndTheBalance() throws Exception {
        open();
        click(screen, R.id.rb_recharge_3);
        click(screen, R.id.layout_alipay);
        // Makes the Alipay stub report the order paid; the login before each test sets it back to
        // unpaid.
        PayTask.setTestPaid(true);
        submit();
        waitUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MyBillActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = lastOrder();
        // The third preset gives a fee of 30000, that is 300.00 in the same hundredths as the
        // balance.
        assertEquals(30000, order.getLong("fee"));
        assertEquals(32, order.getInt("method"));
        // The server order is marked paid, then a pause and resume reloads the balance: 25000 +
        // 30000 = 55000, shown as 550.0.
        PayApi.paid(server, order.getString("inSerialsNumber"));
        controller.pause().resume();
        showsBalance("550.0");
    }

    @Test
    public void topUpForAnotherPhoneByWeChatCreditsThatAccount() throws Exception {
        open();
        click(screen, R.id.tv_recharge_for_another);
        ((EditText) screen.findViewById(R.id.et_recharge_phone)).setText("13800000002");
        click(screen, R.id.layout_wechat);
        // WeChat is made installed after the pay way is chosen but before the submit.
        installWeChat();
        submit();
        String serial = lastOrder().getString("inSerialsNumber");
        // The order's to field names the other phone's account.
        assertEquals("A13800000002", lastOrder().getString("to"));
        PayApi.paid(server, serial);
        // The entry screen built from WeChat's answer, with errCode 0 and the order serial in
        // extData, shows the success toast and opens the bill.
        Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(0, "{\"inSerialsNumber\":\"" + serial + "\",\"payType\":1}")).setup();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyBillActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10000, server.account("13800000002").getLong("balance"));
        assertEquals("13800000002", server.list("rechargeRecords").getJSONObject(server.list("rechargeRecords").length() - 1)
                .getString("toLinkPhone"));
    }

    @Test
    public void unpaidOrMissingPayWayCancelsTheOrder() throws Exception {
        open();
        click(screen, R.id.layout_alipay);
        submit();
        // With the Alipay stub left unpaid, the order is cancelled and the screen says so.
        waitUntil(() -> lastOrder().getString("status").equals("cancelled"));
        assertEquals("充值已取消", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.layout_wechat);
        submit();
        waitUntil(() -> lastOrder().getString("status").equals("cancelled"));
        // Choosing WeChat while it is not installed cancels the order too.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        submit();
        String cancelled = "{\"inSerialsNumber\":\"" + lastOrder().getString("inSerialsNumber") + "\",\"payType\":1}";
        // An answer with errCode -2 finishes the entry screen at once and cancels the order. After
        // all three attempts the balance is still 25000.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2, cancelled)).setup().get().isFinishing());
        waitUntil(() -> lastOrder().getString("status").equals("cancelled"));
        assertEquals(25000, balance());
    }

    @Test
    public void thePlugInsCancelReachesThisScreenAndItsPaymentShowsInTheBill() throws Exception {
        open();
        click(screen, R.id.layout_qd);
        submit();
        PayCashierDeskActivity cashier = opened(screen, PayCashierDeskActivity.class);
        // Backing out of the cashier desk asks for confirmation. Its positive button cancels, and
        // that cancel reaches the top-up screen as a cancelled order and a toast.
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> lastOrder().getString("status").equals("cancelled"));
        assertEquals("充值已取消", ShadowToast.getTextOfLatestToast());

        // the member pays 200.00 from its plug-in balance, with its password
        PlugPayApi.list(server, "members").getJSONObject(0).put("balance", "500.00");
        // The member's plug-in balance of 500.00 covers the second preset's 200.00, and with pays
        // set the stub accepts the payment.
        PlugPayApi.pays = true;
        click(screen, R.id.rb_recharge_2);
        submit();
        PayCashierDeskActivity desk = opened(screen, PayCashierDeskActivity.class);
        // The pay button is pressed only after the desk shows the order sum.
        waitUntil(() -> text(desk, com.mirolio.qingdao.activity.R.id.pay_self_pay_ordersum_tv).length() > 0);
        click(desk, com.mirolio.qingdao.activity.R.id.pay_cashier_desk_pay_btn);
        BalancePayActivity balancePay = opened(desk, BalancePayActivity.class);
        click(balancePay, com.mirolio.qingdao.activity.R.id.balance_nextstep_butn);
        // The password goes into the popup window that the balance-pay screen shows.
        View password = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) password.findViewById(com.mirolio.qingdao.activity.R.id.pay_dialog_password_input)).setText("123456");
        password.findViewById(com.mirolio.qingdao.activity.R.id.pay_dialog_ok_butn).performClick();
        opened(balancePay, PaySucceedActivity.class);
        // Ten seconds of main-looper time let the delayed steps after the success screen run,
        // ending in the toast and the bill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        MyBillActivity bill = opened(screen, MyBillActivity.class);
        waitUntil(() -> MyBillTest.texts(MyBillTest.page(bill, 0).getView()).contains("充值200.00元"));
        // 25000 + 20000 = 45000, because only the second, paid attempt credits the balance.
        assertEquals(45000, balance());
    }

    @Test
    public void otherAmountIsCheckedInItsDialog() throws Exception {
        open();
        // Each bad amount, whether below 20, above 1000 or empty, gets its own toast and leaves
        // the other-amount button unchecked.
        String[][] cases = {{"10", "充值金额不能少于20元"}, {"1001", "单次充值金额不能超过1000元"}, {"", "请输入数字"}};
        for (String[] each : cases) {
            otherAmount(each[0]);
            assertEquals(each[1], ShadowToast.getTextOfLatestToast());
            assertTrue(!screen.rbOther.isChecked());
        }
        // 500 equals a preset, so that preset's button is checked instead of the other-amount one.
        otherAmount("500");
        assertTrue(screen.rb4.isChecked() && !screen.rbOther.isChecked());
        otherAmount("250");
        // 250 matches no preset, so it becomes the other-amount button's label.
        assertEquals("250元", screen.rbOther.getText().toString());
        click(screen, R.id.layout_qd);
        submit();
        // The order fee is 25000 hundredths, and the plug-in order holds the same amount as
        // 250.00.
        assertEquals(25000, lastOrder().getLong("fee"));
        assertEquals("250.00", PlugPayApi.order(server, lastOrder().getString("inSerialsNumber")).getString("amount"));
    }

    /**
     * Opens the other-amount dialog, types the amount and confirms it with the dialog's button.
     */
    void otherAmount(String amount) {
        click(screen, R.id.rb_recharge_other);
        ((EditText) screen.findViewById(R.id.et_recharge_amount)).setText(amount);
        tap(screen, "确定");
    }

    @Test
    public void otherPhoneAndPayWayAreChecked() throws Exception {
        open();
        // With no pay way chosen, the submit stops at a toast.
        click(screen, R.id.btn_ok);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.tv_recharge_for_another);
        click(screen, R.id.layout_alipay);
        // The bad phones are empty, too short, one's own number and an unregistered one. Each gets
        // its toast prefixed with 为他人充值失败.
        String[][] cases = {{"", "请输入手机号码"}, {"1380000", "请输入正确的手机号码"},
                {"13800000001", "为他人充值时请输入他人手机号"}, {"13900000000", "该手机号未注册"}};
        for (String[] each : cases) {
            ((EditText) screen.findViewById(R.id.et_recharge_phone)).setText(each[0]);
            click(screen, R.id.btn_ok);
            waitUntil(() -> ("为他人充值失败" + each[1]).equals(ShadowToast.getTextOfLatestToast()));
        }
        // None of these refused submits lets an order reach the server.
        assertEquals(0, server.list("payOrders").length());
    }
}
