/*
 * Covers changing the account's phone number from the profile. The profile's phone entry starts
 * ChangePhoneActivity for a result, and the new number gets a code from the stub AccountApi. A
 * successful change moves the account to the new number, finishes the screen and opens login. The
 * typing and code helpers come from LoginTest. The second test checks that a wrong code and an
 * already registered number both leave the old account in place.
 */
package com.zalroria.tunneltone.core.usercenter;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.core.usercenter.LoginTest.getCode;
import static com.zalroria.tunneltone.core.usercenter.LoginTest.type;
import static com.zalroria.tunneltone.core.usercenter.LoginTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.Views;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.core.usercenter.activity.ChangePhoneActivity;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.core.usercenter.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AccountApi;

public class ChangePhoneTest extends AppTest {

    @Test
    public void theProfilesPhoneLeadsToAChangeOfPhoneThenToLoginAgain() throws Exception {
        loginAs("13800000001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.tv_user_phone);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        // Request code 1122 is what the profile gets back through receiveResult at the end of the
        // test.
        assertEquals(1122, request.requestCode);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, request.intent).setup().get();
        assertEquals("138****0001", Views.text(change, R.id.tv_old_phone));

        type(change, R.id.et_phone, "13900000005");
        click(change, R.id.btn_get_code);
        waitUntil(() -> Views.text(change, R.id.et_code).length() == 6); // the screen fills in the code
        // The filled-in code must be exactly the one the stub stored for the new number.
        assertEquals(AccountApi.codes.get("13900000005"), Views.text(change, R.id.et_code));
        click(change, R.id.btn_change_phone_submit);
        waitUntil(change::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The new number's account keeps the old account number A13800000001, and the old key is
        // gone: the account was moved, not created afresh.
        assertEquals("A13800000001", server.account("13900000005").getString("accountno"));
        assertNull(server.account("13800000001"));

        // A RESULT_OK for that request makes the profile finish.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void changeNeedsTheNewPhonesCodeAndAPhoneNoOneHas() throws Exception {
        loginAs("13800000001");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        getCode(change, "13900000005");
        type(change, R.id.et_code, wrong(AccountApi.codes.get("13900000005")));
        click(change, R.id.btn_change_phone_submit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // While the countdown runs the get-code button cannot be clicked, as LoginTest shows, so
        // the second number can only ask for its code after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends
        // 13800000002 is an existing account in the stub data (other tests log in with it), so the
        // change is refused.
        getCode(change, "13800000002");
        click(change, R.id.btn_change_phone_submit);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertNotNull(server.account("13800000001"));
    }
}
