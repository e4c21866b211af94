/*
 * Tests the plug-in's demo screen, which is prefilled with CARD_ORDER and opens the cashier desk
 * for the typed order. When the plug-in reports, it shows "支付结果：" and the result in a toast. A
 * blank order number is refused with a toast.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's demo screen opens the plug-in for the typed order and shows the result. */
public class TPayDemoTest extends PayPluginTest {

    @Test
    public void demoPaysTheTypedOrderAndShowsTheResult() throws Exception {
        TPayActivityTest demo = Robolectric.buildActivity(TPayActivityTest.class).setup().get();
        assertEquals(CARD_ORDER, text(demo, R.id.payplugin_demo_et));
        click(demo, R.id.payplugin_demo_btn);
        PayCashierDeskActivity cashier = next(demo, PayCashierDeskActivity.class);
        assertEquals(CARD_ORDER, text(cashier, R.id.pay_self_pay_orderno_tv));
        click(cashier, R.id.pay_cashier_desk_titile_back);
        confirmDialog();
        // Cancelling from the desk reaches the demo as "cancel".
        assertEquals("支付结果：cancel", ShadowToast.getTextOfLatestToast());

        // A space alone counts as no order number.
        type(demo, R.id.payplugin_demo_et, " ");
        click(demo, R.id.payplugin_demo_btn);
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
    }
}
