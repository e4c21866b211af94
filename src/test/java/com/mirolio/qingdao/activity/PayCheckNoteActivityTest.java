/*
 * Tests the SMS-code screen reached from a filled card form. The OK button is disabled until a
 * code is typed. The stored code with the stub set to pay opens a successful finish screen; a
 * wrong code or an unpaid order passes isSuc "0" and a paymsg to the finish screen. The resend
 * button counts down for 60 seconds, then sends a new code and restarts the countdown.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.PlugPayApi;

public class PayCheckNoteActivityTest extends PayPluginTest {

    private PayCheckNoteActivity smsScreen() throws Exception {
        LzBankPayActivity card = filledCardPay();
        click(card, R.id.pay_activity_bank_pay_name_btn);
        return next(card, PayCheckNoteActivity.class);
    }

    /**
     * Returns the started intent by peeking only, so the caller can read its extras and then
     * either open the screen with next or drop the intent.
     */
    private Intent quickPay(PayCheckNoteActivity note, String code) throws Exception {
        type(note, R.id.pay_input_code_edt, code);
        click(note, R.id.pay_self_pay_ok);
        waitUntil(() -> shadowOf(note).peekNextStartedActivity() != null);
        Intent finish = shadowOf(note).peekNextStartedActivity();
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        return finish;
    }

    @Test
    public void quickPayWithTheSmsCodeOpensTheFinishScreen() throws Exception {
        PayCheckNoteActivity note = smsScreen();
        // The disabled state only holds until a code has been typed.
        assertFalse(note.findViewById(R.id.pay_self_pay_ok).isEnabled());
        PlugPayApi.pays = true;
        quickPay(note, PlugPayApi.order(server, CARD_ORDER).getString("smsCode"));
        PayFinishActivity finish = next(note, PayFinishActivity.class);
        assertEquals("支付成功", text(finish, R.id.pay_self_title_name_tx));
        assertEquals("25.00元", text(finish, R.id.pay_finish_price));
        assertEquals(CARD_ORDER, text(finish, R.id.pay_finish_ordernotv));
        assertTrue(PlugPayApi.order(server, CARD_ORDER).getBoolean("paid"));
    }

    @Test
    public void wrongCodeAndUnpaidEndOnTheFailedFinishScreen() throws Exception {
        PayCheckNoteActivity note = smsScreen();
        String code = PlugPayApi.order(server, CARD_ORDER).getString("smsCode");
        // Any six digits other than the stored code will do; this choice can never equal it.
        Intent wrong = quickPay(note, code.equals("000000") ? "111111" : "000000");
        assertEquals("0", wrong.getStringExtra("isSuc"));
        assertEquals("验证码错误", wrong.getStringExtra("paymsg"));
        // Drops the first finish intent, so the next peek sees only the second attempt's intent.
        shadowOf(note).getNextStartedActivity();

        // The right code with the stub not paying still ends unpaid, reported as 支付未完成.
        Intent unpaid = quickPay(note, code);
        assertEquals("支付未完成", unpaid.getStringExtra("paymsg"));
        PayFinishActivity finish = next(note, PayFinishActivity.class);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.self_pay_result_error_linlay).getVisibility());
        assertFalse(PlugPayApi.order(server, CARD_ORDER).has("paid"));
    }

    @Test
    public void resendUnlocksAfter60Seconds() throws Exception {
        PayCheckNoteActivity note = smsScreen();
        // One second in, the button shows the countdown and ignores taps. After 60 more seconds it
        // is back to 获取验证码 and clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(note, R.id.pay_self_pay_code).startsWith("重发("));
        assertFalse(note.findViewById(R.id.pay_self_pay_code).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(note, R.id.pay_self_pay_code));
        assertTrue(note.findViewById(R.id.pay_self_pay_code).isClickable());

        click(note, R.id.pay_self_pay_code);
        // A successful resend starts a new countdown.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(note, R.id.pay_self_pay_code).startsWith("重发("));
    }
}
