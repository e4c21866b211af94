/*
 * Tests the three result screens. Each one is opened over a real cashier desk for CARD_ORDER, so
 * the test can check that leaving closes the desk too and reports an outcome to the app's
 * callback. The finish screen counts down to the merchant and has an exit dialog; the fail screen
 * closes from its title; the success screen closes itself after ten seconds.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** PayFinishActivity, PayFailActivity and PaySucceedActivity report to the app and close the plug-in. */
public class PayResultScreensTest extends PayPluginTest {
    /**
     * The cashier desk under the latest result screen, which must be finishing once that screen is
     * left.
     */
    private PayCashierDeskActivity desk;

    /**
     * Extras come as key, value pairs: ("isSuc", "1") puts isSuc=1. An odd count would run past
     * the array's end.
     */
    private <T extends Activity> ActivityController<T> result(Class<T> type, String... extras) throws Exception {
        desk = cashier(CARD_ORDER);
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void resultScreensReportToTheAppAndCloseThePlugin() throws Exception {
        PayFinishActivity finish = result(PayFinishActivity.class, "isSuc", "1").get();
        idle(2);
        // After two seconds the countdown text is shown; the digits before 秒 change, so only the
        // ending is compared.
        assertTrue(text(finish, R.id.self_suc_countdown_tv).endsWith("秒后自动跳转至商户..."));
        click(finish, R.id.self_pay_go_main_btn);
        assertTrue(finish.isFinishing() && desk.isFinishing());

        PayFailActivity fail = result(PayFailActivity.class, "retshow", "支付未完成").get();
        click(fail, R.id.pay_self_title_finish);
        assertTrue(fail.isFinishing() && desk.isFinishing());

        // Given no extras, the success screen still shows the CARD_ORDER amount of 25.00 元.
        PaySucceedActivity succeed = result(PaySucceedActivity.class).get();
        assertEquals("25.00 元", text(succeed, R.id.paysucceedactivity_money));
        idle(10);
        assertTrue(succeed.isFinishing() && desk.isFinishing());
        // The results arrive in order: finish, fail, success. A finish screen with isSuc "1" and
        // the success screen both report "success".
        assertEquals(Arrays.asList("success", "fail", "success"), results);
    }

    @Test
    public void finishScreenExitDialogReportsTheOutcomeOnce() throws Exception {
        // a paid order: leaving reports "success" (a "cancel" would make the app cancel a paid order)
        ActivityController<PayFinishActivity> finish = result(PayFinishActivity.class, "isSuc", "1", "totalFee", "25.00");
        assertEquals("25.00元", text(finish.get(), R.id.pay_finish_price));
        click(finish.get(), R.id.pay_self_goback_lay);
        assertEquals("是否退出？", confirmDialog());
        assertTrue(finish.get().isFinishing());
        // Destroying the screen and idling past its countdown must not add a second report; the
        // list holds only the first "success".
        finish.destroy();
        idle(11);
        assertEquals(Arrays.asList("success"), results);
    }
}
