/*
 * Tests the bank-card screen reached from the cashier desk of CARD_ORDER, with fields filled by
 * filledCardPay. A valid card asks the stub server for a six-digit SMS code and opens the SMS
 * screen with the plain card number and a masked phone. Invalid input stops at a toast naming the
 * first failing check. The agreement text opens the service page.
 */
package com.mirolio.qingdao.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlugPayApi;

public class LzBankPayActivityTest extends PayPluginTest {

    @Test
    public void validCardGetsAnSmsCodeThenTheSmsScreen() throws Exception {
        LzBankPayActivity card = filledCardPay();
        // The fields show the typed digits grouped: the card in fours, the phone as 3-4-4. The
        // extra and the server still get the ungrouped numbers.
        assertEquals("6222 0000 0000 0009", text(card, R.id.pay_self_bankno_edt));
        assertEquals("139 0000 1234", text(card, R.id.pay_self_phone_edt));
        click(card, R.id.pay_activity_bank_pay_name_btn);

        PayCheckNoteActivity note = next(card, PayCheckNoteActivity.class);
        assertEquals("6222000000000009", note.getIntent().getStringExtra("bankno"));
        // The middle four digits of the phone are masked in the prompt.
        assertEquals("请输入139****1234收到的验证码", text(note, R.id.pa_input_code_warning));
        JSONObject order = PlugPayApi.order(server, CARD_ORDER);
        assertEquals("13900001234", order.getString("smsPhone"));
        assertEquals(6, order.getString("smsCode").length());
    }

    @Test
    public void fieldsAreCheckedInTheirOrder() throws Exception {
        LzBankPayActivity card = filledCardPay();
        // This unticks the agreement, which filledCardPay leaves ticked, so the first toast comes
        // from the last check.
        click(card, R.id.pay_set_pay_pwd_checkBox_cb);
        click(card, R.id.pay_activity_bank_pay_name_btn);
        assertEquals("需同意示例付服务协议", ShadowToast.getTextOfLatestToast());
        // spoiling the fields from the last checked to the first: each toast names the latest
        Object[][] steps = {
                {R.id.pay_self_phone_edt, "1390000123", "手机号码格式不正确"},
                {R.id.pay_self_idcard_edt, "37020219880520001", "持卡人身份证号格式不正确"},
                {R.id.pay_self_phone_edt, "", "请输入银行预留手机号"},
                {R.id.pay_self_idcard_edt, "", "请输入18位身份证号"},
                {R.id.pay_self_name_edt, "", "请输入姓名"},
                {R.id.pay_self_bankno_edt, "6222000000000001", "银行卡格式不正确"},
                {R.id.pay_self_bankno_edt, "622200000000000", "银行卡格式不正确"},
                {R.id.pay_self_bankno_edt, "", "请输入银行卡号"}};
        // The fields are checked in this order: card empty, card format, name, ID empty, phone
        // empty, ID format, phone format, agreement. Each step spoils an earlier check, so its
        // toast replaces the last one. For example, a 15-digit card fails the format check before
        // the name is looked at.
        for (Object[] step : steps) {
            type(card, (Integer) step[0], (String) step[1]);
            click(card, R.id.pay_activity_bank_pay_name_btn);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // No refused tap may start a screen or make the stub store an SMS code.
        assertTrue(shadowOf(card).getNextStartedActivity() == null && !PlugPayApi.order(server, CARD_ORDER).has("smsCode"));
    }

    @Test
    public void agreementTextOpensTheServiceAgreement() throws Exception {
        LzBankPayActivity card = filledCardPay();
        click(card, R.id.pay_set_pay_pwd_poster_text2);
        ServeProtocolActivity agreement = next(card, ServeProtocolActivity.class);
        WebView web = agreement.findViewById(R.id.serveprotocol_web);
        // The agreement is a bundled asset page, and the title's back button closes it.
        assertEquals("file:///android_asset/service.html", shadowOf(web).getLastLoadedUrl());
        click(agreement, R.id.pay_cashier_desk_titile_back);
        assertTrue(agreement.isFinishing());
    }
}
