/*
 * Tests the profile screen opened from the drawer while logged in. It shows the stored name, sex
 * and birth date, lets them be edited with a date picker dialog, and saves them to the stub
 * server. A save without a birth date is refused on the screen. A save after the server has
 * dropped the session logs the user out and resets the drawer, while the profile screen stays
 * open.
 */
package com.zalroria.tunneltone.core.usercenter;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.core.usercenter.LoginTest.text;
import static com.zalroria.tunneltone.core.usercenter.LoginTest.type;
import static com.zalroria.tunneltone.core.usercenter.LoginTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.Views;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.core.usercenter.activity.UserInfoActivity;
import com.zalroria.tunneltone.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class UserInfoTest extends AppTest {

    /** The drawer's header, tapped while logged in, opens the profile. */
    static UserInfoActivity profileFrom(MainActivity home) {
        home.findViewById(R.id.layout_user_info).performClick();
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the birth date, turns the picker's year, month and day wheels and confirms. */
    static void pickDate(UserInfoActivity info, int year, int month, int day) {
        click(info, R.id.tv_user_age_year);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : views(info.getWindow().getDecorView())) {
            if (view instanceof NumberPicker) wheels.add((NumberPicker) view);
        }
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        // The picker's confirm button is found by its text, because it lives in the dialog rather
        // than under an id in the layout.
        text(info, "确定").performClick();
    }

    @Test
    public void editedProfileIsKeptByTheServerAndShownWhenOpenedAgainFromTheDrawer() throws Exception {
        loginAs("13800000001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserInfoActivity info = profileFrom(home);
        assertEquals("138****0001", Views.text(info, R.id.tv_user_phone));
        assertEquals("张先生", Views.text(info, R.id.et_user_real_name));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_male)).isChecked());
        assertEquals("1988-05-20", Views.text(info, R.id.tv_user_age_year));

        type(info, R.id.et_user_real_name, "李女士");
        click(info, R.id.rb_female);
        pickDate(info, 1990, 2, 3);
        assertEquals("1990-02-03", Views.text(info, R.id.tv_user_age_year));
        click(info, R.id.btn_modify);
        waitUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject account = server.account("13800000001");
        // The three server fields are joined with slashes so one assertion compares them all.
        assertEquals("李女士/女/1990-02-03", account.get("nickName") + "/" + account.get("sex") + "/" + account.get("userAgeYear"));

        // Reopening from the same home screen must show the saved values, with only the female
        // button checked.
        UserInfoActivity again = profileFrom(home);
        assertEquals("李女士", Views.text(again, R.id.et_user_real_name));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_male)).isChecked());
        assertEquals("1990-02-03", Views.text(again, R.id.tv_user_age_year));
    }

    @Test
    public void saveNeedsABirthDateAndAStaleSessionLogsTheUserOutOfTheDrawer() throws Exception {
        loginAs("13800000002"); // a profile with no sex or birth date yet
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("138****0002", Views.text(home, R.id.tv_user_name));
        UserInfoActivity info = profileFrom(home);
        click(info, R.id.rb_male);
        click(info, R.id.btn_modify);
        // The refusal happens on the screen: the button stays enabled, and no request is needed to
        // produce this toast.
        assertEquals("修改失败：请选择出生年份", ShadowToast.getTextOfLatestToast());
        assertTrue(info.findViewById(R.id.btn_modify).isEnabled());

        pickDate(info, 1995, 6, 1);
        server.sessions.clear(); // the server no longer knows the session
        click(info, R.id.btn_modify);
        waitUntil(() -> "修改失败：登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfo.getInstance().isLoggined());
        assertFalse(info.isFinishing());
        assertEquals("未登录", Views.text(home, R.id.tv_user_name));
        // The birth date on the server is still empty, so the failed save changed nothing there.
        assertEquals("", server.account("13800000002").getString("userAgeYear"));
    }
}
