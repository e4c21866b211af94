/*
 * Exercises the passage-fee payment screen against the stub server. Each test opens the screen,
 * picks a seeded vehicle through the vehicle list the screen starts for a result, and waits for
 * the park and fee to load. The fee, the chosen coupon and the amount to pay are then read from
 * the screen. Paying from the balance ends on the bill screen with the account debited. Alipay,
 * WeChat and the plug-in cashier are completed or abandoned through their stubs, and an abandoned
 * payment leaves a cancelled order and an unchanged balance.
 */
package com.zalroria.tunneltone.core.payment.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mirolio.qingdao.activity.PayCashierDeskActivity;
import com.mirolio.qingdao.activity.PayFailActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.GsonUtils;
import com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity;
import com.zalroria.tunneltone.core.payment.PayTest;
import com.zalroria.tunneltone.core.usercenter.activity.CouponActivity;
import com.zalroria.tunneltone.model.Coupon;
import com.zalroria.tunneltone.model.VehicleInfo;
import com.zalroria.tunneltone.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.PayApi;
import stubserver.PlugPayApi;

/** Paying a passage fee: the vehicle, its fee, the coupon, the pay way and the order. */
public class PaymentActivityTest extends PayTest {

    PaymentActivity screen;

    /** Opens the screen and picks the seeded vehicle (0: a fee of 8.00, 1: 30.00, which takes no coupon). */
    void open(int vehicle) throws Exception {
        screen = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // Before a vehicle is chosen, the screen shows the 250.0 balance and a toast saying there
        // is no entry record.
        waitUntil(() -> text(screen, R.id.tv_total_balance).equals("250.0元") && "没有入场信息".equals(ShadowToast.getTextOfLatestToast()));
        click(screen, R.id.ly_select_car);
        ShadowActivity.IntentForResult picker = forResult();
        assertEquals(MyVehicleActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The chosen vehicle is the seeded server record at that index, turned into the
        // VehicleInfo the list would return.
        JSONObject chosen = server.list("vehicles").getJSONObject(vehicle);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("vehicle", GsonUtils.getGson().fromJson(chosen.toString(), VehicleInfo.class)));
        // Waits until the plate is shown and the park name has replaced its placeholder 暂无.
        waitUntil(() -> text(screen, R.id.tv_plate_no).equals(chosen.getString("plateno")) && !text(screen, R.id.tv_park_name).equals("暂无"));
    }

    /** The screen started for a result, left to the test to answer. */
    ShadowActivity.IntentForResult forResult() {
        // Popping the plain started-activity queue first keeps that queue clear for later opened()
        // calls, which read it.
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    void payFromBalance() throws Exception {
        // OK asks for confirmation in a dialog, and tap presses its 确定 button.
        click(screen, R.id.btn_ok);
        tap(screen, "确定");
    }

    @Test
    public void feePaidFromTheBalanceWithTheBestCouponShowsTheBill() throws Exception {
        open(0);
        // The best coupon, 3.00, is chosen without a tap, leaving 8.00 - 3.00 = 5.00 to pay.
        waitUntil(() -> text(screen, R.id.tv_coupon).equals("3.00元"));
        assertEquals("海底隧道", text(screen, R.id.tv_park_name));
        assertEquals("8.00元", text(screen, R.id.tv_payment));
        assertEquals("5.00元", text(screen, R.id.tv_actual_pay_fee));
        payFromBalance();
        // The bill is a WXPayEntryActivity even for a balance payment, and the payment screen
        // finishes when it opens.
        WXPayEntryActivity bill = opened(screen, WXPayEntryActivity.class);
        assertTrue(screen.isFinishing());
        waitUntil(() -> text(bill, R.id.tv_fee).equals("5.00元"));
        assertEquals("支付成功", text(bill, R.id.tv_pay_result));
        assertEquals("鲁B12345", text(bill, R.id.tv_plate_no));
        assertEquals("余额支付", text(bill, R.id.tv_fee_type));
        // 25000 - 500 = 24500. The used coupon's status becomes 1 and the plate's park fee is
        // removed.
        assertEquals(24500, balance());
        assertEquals(1, server.list("coupons").getJSONObject(0).getInt("status"));
        assertTrue(!server.data.getJSONObject("parkFees").has("鲁B12345"));
    }

    @Test
    public void anotherCouponOrNoneMayBeChosenWhereTheFeeAllowsOne() throws Exception {
        open(0);
        waitUntil(() -> text(screen, R.id.tv_coupon).equals("3.00元"));
        click(screen, R.id.layout_coupon);
        ShadowActivity.IntentForResult coupons = forResult();
        assertEquals(CouponActivity.class.getName(), coupons.intent.getComponent().getClassName());
        // The coupon list receives the fee as 800 hundredths, that is 8.00.
        assertEquals(800, coupons.intent.getLongExtra("fee", 0));
        // Cancelling the coupon list clears the coupon, so the full 8.00 is to pay.
        shadowOf(screen).receiveResult(coupons.intent, Activity.RESULT_CANCELED, null);
        assertEquals("未选择优惠券", text(screen, R.id.tv_coupon));
        assertEquals("8.00元", text(screen, R.id.tv_actual_pay_fee));
        click(screen, R.id.layout_coupon);
        Coupon free = GsonUtils.getGson().fromJson(server.list("coupons").getJSONObject(1).toString(), Coupon.class);
        // The second seeded coupon brings the amount to pay down to 0.00, but the server refuses
        // it and the balance is untouched.
        shadowOf(screen).receiveResult(forResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("from_payment", free));
        assertEquals("0.00元", text(screen, R.id.tv_actual_pay_fee));
        payFromBalance();
        waitUntil(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25000, balance());

        // Vehicle 1's fee of 30.00 takes no coupon, so none is preselected and the coupon row only
        // shows a toast.
        open(1);
        waitForCalls();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未选择优惠券", text(screen, R.id.tv_coupon));
        assertEquals("30.00元", text(screen, R.id.tv_actual_pay_fee));
        click(screen, R.id.layout_coupon);
        assertEquals("本次缴费暂不支持优惠券", ShadowToast.getTextOfLatestToast());
        payFromBalance();
        opened(screen, WXPayEntryActivity.class);
        assertEquals("", lastOrder().getString("couponCode"));
        // 25000 - 3000 = 22000, and the order carries an empty coupon code.
        assertEquals(22000, balance());
    }

    @Test
    public void aShortBalanceIsRefusedAndARechargeFromHereReloadsIt() throws Exception {
        open(0);
        // The balance is cut to 100 hundredths, which cannot cover the 5.00 due.
        server.account("13800000001").put("balance", 100);
        payFromBalance();
        waitUntil(() -> "余额不足,请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()) && screen.findViewById(R.id.btn_ok).isEnabled());
        click(screen, R.id.tv_account_recharge);
        ShadowActivity.IntentForResult recharge = forResult();
        // The recharge screen is started with req_code 441 in its extras.
        assertEquals(441, recharge.intent.getIntExtra("req_code", 0));
        // An OK result from the recharge makes the screen reload the balance, now shown as 1.0.
        shadowOf(screen).receiveResult(recharge.intent, Activity.RESULT_OK, null);
        waitUntil(() -> text(screen, R.id.tv_total_balance).equals("1.0元"));
        click(screen, R.id.btn_ok);
        // This time the shortage is reported as soon as OK is tapped, using the balance already
        // loaded.
        assertEquals("余额不足，请先充值或选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(100, balance());
    }

    @Test
    public void alipayPaidOpensTheBill() throws Exception {
        open(0);
        waitUntil(() -> text(screen, R.id.tv_coupon).equals("3.00元"));
        click(screen, R.id.layout_pay_way_other);
        click(screen, R.id.layout_alipay);
        // Makes the Alipay stub report this order paid.
        com.alipay.sdk.app.PayTask.setTestPaid(true);
        click(screen, R.id.btn_ok);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The server order is marked paid before the bill screen is built and loads it.
        PayApi.paid(server, lastOrder().getString("inSerialsNumber"));
        WXPayEntryActivity bill = opened(screen, WXPayEntryActivity.class);
        waitUntil(() -> text(bill, R.id.tv_fee_type).equals("支付宝支付"));
        assertEquals("5.00元", text(bill, R.id.tv_fee));
    }

    @Test
    public void weChatPaidClosesThePaymentAndShowsTheBill() throws Exception {
        open(0);
        installWeChat();
        click(screen, R.id.layout_pay_way_other);
        click(screen, R.id.layout_wechat);
        click(screen, R.id.btn_ok);
        // This test's only order is the WeChat one.
        waitUntil(() -> server.list("payOrders").length() == 1);
        String serial = lastOrder().getString("inSerialsNumber");
        PayApi.paid(server, serial);
        WXPayEntryActivity bill = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(0, "{\"inSerialsNumber\":\"" + serial + "\",\"payType\":2,\"fromPayment\":true}")).setup().get();
        assertTrue(screen.isFinishing());
        waitUntil(() -> text(bill, R.id.tv_fee_type).equals("微信支付"));
        assertEquals("支付成功", text(bill, R.id.tv_pay_result));
    }

    @Test
    public void thePlugInsFailReachesThisScreenAndCancelsTheOrder() throws Exception {
        open(0);
        click(screen, R.id.layout_pay_way_other);
        click(screen, R.id.layout_qd);
        click(screen, R.id.btn_ok);
        opened(screen, PayCashierDeskActivity.class);
        // The plug-in's fail screen is built directly with its message. Closing it cancels the
        // app's order and removes the plug-in order.
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, new Intent().putExtra("retshow", "支付未完成")).setup().get();
        click(fail, com.mirolio.qingdao.activity.R.id.pay_self_title_finish);
        waitUntil(() -> lastOrder().getString("status").equals("cancelled"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, PlugPayApi.order(server, lastOrder().getString("inSerialsNumber")));
    }

    @Test
    public void unpaidPayWaysCancelTheOrder() throws Exception {
        open(0);
        click(screen, R.id.layout_pay_way_other);
        click(screen, R.id.layout_alipay);
        click(screen, R.id.btn_ok);
        waitUntil(() -> server.list("payOrders").length() == 1 && lastOrder().getString("status").equals("cancelled"));
        click(screen, R.id.layout_wechat);
        click(screen, R.id.btn_ok);
        waitUntil(() -> "您尚未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Half a second of main-looper time lets delayed posts run before the order status is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> lastOrder().getString("status").equals("cancelled"));
        click(screen, R.id.layout_pay_way_other);
        // Tapping the other-pay-ways row again returns the choice to the balance.
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.rb_account)).isChecked());
        assertEquals(25000, balance());
    }

    @Test
    public void payResultFailShowsWhyThePaymentFailed() {
        // The description comes from the from_payment extra, or from a default text when the extra
        // is absent.
        PayResultFailActivity fail = Robolectric.buildActivity(PayResultFailActivity.class,
                new Intent().putExtra("from_payment", "支付宝支付失败，请稍后重试")).setup().get();
        assertEquals("支付宝支付失败，请稍后重试", text(fail, R.id.tv_pay_fail_desc));
        fail = Robolectric.buildActivity(PayResultFailActivity.class).setup().get();
        assertEquals("支付失败，请稍后重试", text(fail, R.id.tv_pay_fail_desc));
    }
}
