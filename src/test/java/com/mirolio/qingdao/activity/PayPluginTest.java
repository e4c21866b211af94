package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mirolio.qingdao.util.PayPlugUtils;
import com.zalroria.tunneltone.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Base of the pay plug-in's tests: an app screen opens the plug-in as the app does (GoPayPlugin). */
public abstract class PayPluginTest extends AppTest {
    public static final String MERCHANT = "100000000000001";
    /** The card-paid order (no member), the balance-paid one and the account-paid one. */
    public static final String CARD_ORDER = "2016101257462", BALANCE_ORDER = "PP1002", ACCOUNT_ORDER = "PP1003";
    /** What the plug-in reported to the app's callback. */
    protected final List<String> results = new ArrayList<>();
    protected Activity host;

    @Before
    public void closePlugin() {
        PayPlugUtils.exitActivity();
    }

    /** The app opens the plug-in for the order; returns once the member check has answered. */
    protected void goPay(String order, String merchant) throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PayPlugUtils.GoPayPlugin(host, order, merchant, "", results::add);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    /** The cashier desk of the order, its amount shown. */
    protected PayCashierDeskActivity cashier(String order) throws Exception {
        goPay(order, MERCHANT);
        PayCashierDeskActivity cashier = next(host, PayCashierDeskActivity.class);
        waitUntil(() -> cashier.orderSumTextView.length() > 0);
        return cashier;
    }

    /** The bank-card screen with a valid card, name, ID number and phone typed, the agreement ticked (as it opens). */
    protected LzBankPayActivity filledCardPay() throws Exception {
        PayCashierDeskActivity cashier = cashier(CARD_ORDER);
        click(cashier, R.id.pay_cashier_desk_pay_btn);
        LzBankPayActivity card = next(cashier, LzBankPayActivity.class);
        type(card, R.id.pay_self_bankno_edt, "6222000000000009");
        type(card, R.id.pay_self_name_edt, "王五");
        type(card, R.id.pay_self_idcard_edt, "370202198805200011");
        type(card, R.id.pay_self_phone_edt, "13900001234");
        return card;
    }

    /** Waits for the screen that from starts, then opens it as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Confirms the latest dialog; returns its message. */
    protected static String confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
