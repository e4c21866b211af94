/*
 * Tests the login flow against the stub AccountApi and holds helpers that ChangePhoneTest and
 * UserInfoTest import. The helpers walk a view tree, find a shown text view by part of its text,
 * type into fields, and fetch the code the stub stored for a phone. The tests cover login from the
 * drawer and whether it persists, the phone check and the one-minute countdown, the agreement tick
 * and code check, registering an unknown number, the locked-account dialog, and the bundled
 * agreement page.
 */
package com.zalroria.tunneltone.core.usercenter;

import static com.zalroria.tunneltone.Views.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.Views;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.core.usercenter.activity.UserRuleActivity;
import com.zalroria.tunneltone.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.AccountApi;

public class LoginTest extends AppTest {

    /** The view and every view under it. */
    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The shown text view whose text contains part (a dialog's message or button), or null. */
    static TextView text(Activity activity, String part) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * The cast means the id must name an android.widget.EditText or one of its subclasses; any
     * other view throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The drawer's header, tapped while logged out, opens the login screen. */
    static LoginActivity loginFrom(MainActivity home) {
        click(home, R.id.layout_user_info);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Types the phone, asks for a code and types the code the server sent. */
    static void getCode(Activity activity, String phone) throws Exception {
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.btn_get_code);
        // The stub records each sent code under its phone in AccountApi.codes, so the key
        // appearing means the request has been handled.
        waitUntil(() -> AccountApi.codes.containsKey(phone));
        type(activity, R.id.et_code, AccountApi.codes.get(phone));
    }

    /** A code that is not this one. */
    static String wrong(String code) {
        // Any code other than the real one: 000000 gives 111111, and every other code gives
        // 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Gets the code, ticks the agreement and logs in. */
    static void logIn(LoginActivity login, String phone) throws Exception {
        getCode(login, phone);
        // The agreement box must be ticked before login, or login only toasts, as a later test
        // shows.
        click(login, R.id.cb_accept_rule);
        click(login, R.id.btn_login);
    }

    @Test
    public void loginFromTheDrawerKeepsTheUserAndTheDrawerShowsTheAccount() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = loginFrom(home);
        logIn(login, "13800000001");
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        waitUntil(() -> Views.text(home, R.id.tv_balance).equals("250.00"));
        assertEquals("138****0001", Views.text(home, R.id.tv_user_name));

        Field instance = UserInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static field forces getInstance to rebuild the user from what login
        // stored, so the three checks below prove it was persisted.
        instance.set(null, null); // a new process reads the user again
        assertEquals("张先生", UserInfo.getInstance().getNickName());
        assertEquals("13800000001", UserInfo.getInstance().getUserName());
        assertTrue(UserInfo.getInstance().isLoggined());
    }

    @Test
    public void getCodeRefusesABadPhoneAndCountsDownOneMinute() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit number is refused on the screen itself: no code reaches the stub.
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.btn_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountApi.codes.isEmpty());

        type(login, R.id.et_phone, "13800000001");
        TextView getCode = login.findViewById(R.id.btn_get_code);
        click(login, R.id.btn_get_code);
        // The first tick shown is 59 seconds.
        waitUntil(() -> Views.text(login, R.id.btn_get_code).equals("59秒后重新获取"));
        assertFalse(getCode.isClickable());
        // Thirty seconds on, the label reads 29. After 31 more, 61 seconds in all, it resets and
        // the button can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void loginNeedsTheAgreementAndTheServersCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        getCode(login, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请先阅读用户协议", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the refusal, so the user can tick the box and retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        click(login, R.id.cb_accept_rule);
        type(login, R.id.et_code, wrong(AccountApi.codes.get("13800000001")));
        click(login, R.id.btn_login);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserInfo.getInstance().isLoggined());
    }

    @Test
    public void anUnknownPhoneIsRegisteredThenLoggedInAndSentToItsVehicles() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = loginFrom(home);
        logIn(login, "13900000009");
        waitUntil(login::isFinishing);
        assertNotNull(server.account("13900000009"));
        // The hidden name masks the middle four digits: 13900000009 becomes 139****0009.
        assertEquals("139****0009", UserInfo.getInstance().getHiddenUserName());
        // After a new number registers, the home screen goes on to the vehicle screen.
        Intent vehicles = shadowOf(home).getNextStartedActivity();
        assertEquals(MyVehicleActivity.class.getName(), vehicles.getComponent().getClassName());
    }

    @Test
    public void aLockedAccountGetsTheDialogWithOrWithoutTheServicePhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002");
        waitUntil(() -> text(login, "您的账号已被锁定") != null);
        assertEquals("您的账号已被锁定，如需解锁请致电客服。", text(login, "您的账号已被锁定").getText().toString());
        text(login, "确定").performClick();
        // The dialog's confirm button dismisses alertView.
        assertFalse(login.alertView.isShowing());

        // With a service phone cached, the retried login's lock message carries that number as a
        // tel: link. The checks below take the URLSpan's range and compare it with exactly the
        // digits.
        BaseApplication.getInstance().putCached("servicePhone", "4001234567");
        // The code is still in the field, so a tap alone sends the login again.
        click(login, R.id.btn_login);
        waitUntil(() -> text(login, "4001234567") != null);
        Spanned message = (Spanned) text(login, "4001234567").getText();
        URLSpan link = message.getSpans(0, message.length(), URLSpan.class)[0];
        assertEquals("tel:4001234567", link.getURL());
        assertEquals("4001234567", message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString());
        assertFalse(UserInfo.getInstance().isLoggined());
    }

    @Test
    public void theAgreementLinkShowsTheBundledAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_license);
        Intent next = shadowOf(login).getNextStartedActivity();
        UserRuleActivity rule = Robolectric.buildActivity(UserRuleActivity.class, next).setup().get();
        assertEquals("用户协议", Views.text(rule, R.id.toolbar_title));
        // The agreement comes from the APK's assets, not the network.
        assertEquals("file:///android_asset/law.html", shadowOf((WebView) rule.findViewById(R.id.wb_user_rule)).getLastLoadedUrl());
        try (InputStream page = rule.getAssets().open("law.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
    }
}
