/*
 * Checks how CashierPayModule.unionPay routes by pay type, and checks its three logging methods.
 * Each test gets a fresh plain Activity resumed as the host of a ReactApplicationContext.
 * UnifyPayPlugin.setTestPaid switches that plugin's answer between paid and unpaid, and the @After
 * resets it so a paid test cannot carry over into the next one.
 */
package com.syvevan.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.zalroria.tunneltone.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CashierPayModuleTest extends AppTest {
    private Activity screen;
    private CashierPayModule cashier;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void hostScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(screen);
        context.onHostResume(screen);
        cashier = new CashierPayModule(context);
    }

    @After
    public void unpaid() {
        UnifyPayPlugin.setTestPaid(false);
    }

    @Test
    public void paidAlipayAnswersResultCodeZeroWithoutDesc() {
        UnifyPayPlugin.setTestPaid(true);
        cashier.unionPay("02", "ALIPAY", "{\"orderNo\":\"T1\"}", args -> results.add(args[0]));
        // The plugin's answer is posted to the main looper, so the looper is idled before the
        // callback result and the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A paid answer holds only resultCode "0" with no resultDesc key, unlike the unpaid answer
        // with code "1".
        assertEquals(Map.of("resultCode", "0"), ((WritableMap) results.get(0)).toHashMap());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloudPayGoesToUnionPayAndAnUnknownTypeToNothing() {
        cashier.unionPay("03", "CLOUDPAY", "TN123", args -> results.add(args[0]));
        // CLOUDPAY makes no callback. Instead it starts the UnionPay activity for a result, with
        // the order string as paydata and mode "00".
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.unionpay.uppay.PAY", pay.intent.getAction());
        assertEquals("TN123 00", pay.intent.getStringExtra("paydata") + " " + pay.intent.getStringExtra("mode"));

        // An unknown type can only be shown by absence: after idling there is no started activity,
        // no result and no toast.
        cashier.unionPay("04", "QUICKPAY", "TN124", args -> results.add(args[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(results.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cashierPageNoticesAreLogged() {
        cashier.cashierCheckOrder("T1");
        cashier.cashierPageBackAction();
        cashier.cashierPayCallBack("{\"resultCode\":\"0\"}");
        List<String> logged = new ArrayList<>();
        // The three notices are only logged under tag zzww. Each message is the method's name
        // followed by its argument, and the back action's argument part is empty.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zzww")) {
            logged.add(item.msg);
        }
        assertEquals(List.of("CashierPayModule::cashierCheckOrder: T1", "CashierPayModule::cashierPageBackAction: ",
                "CashierPayModule::cashierPayCallBack: {\"resultCode\":\"0\"}"), logged);
    }
}
