/*
 * Checks the home screen's tiles, banner, broadcast list, toolbar and Back key. Every test starts
 * from home(), which runs the real start path and clears the activities started along the way. The
 * user begins logged out, and calling loginAs part way through changes what a tap leads to. Views
 * provides the click, idle and frame helpers. started checks that an activity of the given class
 * was started and returns its intent and request code.
 */
package com.zalroria.tunneltone;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.idleFor;
import static com.zalroria.tunneltone.Views.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.activities.activity.ActivityListActivity;
import com.zalroria.tunneltone.core.messagebox.activity.MessageBoxActivity;
import com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity;
import com.zalroria.tunneltone.core.traffic.activity.TrafficActivity;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /** The home screen as the launcher leads to it, what was started on the way cleared. */
    static MainActivity home() throws Exception {
        MainActivity home = StartTest.startToHome();
        // Clearing here makes the first started activity a test reads one that its own taps
        // caused.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    static void assertLoginAsked(MainActivity home) {
        // Every tap that needs a login is expected to start LoginActivity with request code 333.
        assertEquals(333, started(home, LoginActivity.class).requestCode);
    }

    static void touch(View view, int action, long downTime) {
        // The event lands at (5, 5) inside the view, timed 100 ms after downTime. Both touches
        // share downTime so they form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, action, 5, 5, 0));
    }

    @Test
    public void tilesAskLoggedOutUsersToLogInAndSpringWhenTouched() throws Exception {
        MainActivity home = home();
        click(home.findViewById(R.id.layout_my_bill));
        assertLoginAsked(home);
        click(home.findViewById(R.id.layout_recharge));
        assertLoginAsked(home);
        // Traffic opens while logged out, unlike the bill and recharge tiles.
        click(home.findViewById(R.id.layout_traffic));
        started(home, TrafficActivity.class);

        loginAs("13800000001");
        View vehicles = home.findViewById(R.id.layout_vehicle);
        long down = SystemClock.uptimeMillis();
        // The tile shrinks below 95% within 100 ms of the press. About a second after release it
        // is back to full size and My vehicles has started.
        touch(vehicles, MotionEvent.ACTION_DOWN, down);
        idleFor(100);
        assertTrue(vehicles.getScaleX() < 0.95f);
        touch(vehicles, MotionEvent.ACTION_UP, down);
        idleFor(1000);
        assertEquals(1f, vehicles.getScaleX(), 0.01f);
        started(home, MyVehicleActivity.class);
    }

    @Test
    public void bannerPageWithAUrlOpensItInTheActivityList() throws Exception {
        MainActivity home = home();
        // The ViewPager is two levels inside the banner: the first child of the banner's first
        // child.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) home.banner).getChildAt(0)).getChildAt(0);
        click(currentPage(pager));
        Intent next = started(home, ActivityListActivity.class).intent;
        ActivityListActivity page = Robolectric.buildActivity(ActivityListActivity.class, next).setup().get();
        assertEquals(server.baseUrl() + "pages/activity1.html",
                shadowOf((WebView) page.findViewById(R.id.wv_activity_list)).getLastLoadedUrl());

        // Without smooth scrolling the pager jumps straight to the next page. The idle lets it lay
        // out so that currentPage can find that page.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false); // a page without a URL
        idleFor(100);
        click(currentPage(pager));
        // A page without a URL starts nothing, while the right toolbar button still opens the
        // activity list.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        click(home.findViewById(R.id.toolbar_btn_right));
        started(home, ActivityListActivity.class);
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager lays its pages side by side, so the page in view is the child whose left
            // edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void broadcastsArePolledEveryFiveSecondsAndReloadedOnLoginAndARowOpensTheMessageBox() throws Exception {
        final MainActivity home = home();
        // The count is taken after home() has loaded the first broadcasts, so the new message is
        // expected at index shown.
        final int shown = home.broadcastAdapter.getItemCount();
        server.list("messages").put(Views.message("B3", "0", "充值优惠", "充值满100送10元。"));
        // Advancing 5 s of clock brings the next poll. waitUntil runs the looper until its reply
        // adds the row, and the extra idle lets the list lay out the new child.
        idleFor(5000);
        waitUntil(() -> home.broadcastAdapter.getItemCount() == shown + 1);
        idleFor(100);
        assertEquals(shown + 1, home.rvMainMsg.getChildCount());
        TextView content = home.rvMainMsg.getChildAt(shown).findViewById(R.id.tv_main_msg_content);
        // The row shows the title inside 【】 followed by a tab and then the content.
        assertEquals("【充值优惠】\t充值满100送10元。", content.getText().toString());

        // Tapping a row while logged out asks for login instead of opening the message box.
        click(home.rvMainMsg.getChildAt(0));
        assertLoginAsked(home);
        loginAs("13800000001");
        // This message is addressed to the logged-in account. Event 7 is posted, and the test
        // waits for the list to grow again without another 5 s poll.
        server.list("messages").put(Views.message("M9", "A13800000001", "扣费", "通行扣费5.00元"));
        EventBus.getDefault().post(new EventBusMessage(7, ""));
        waitUntil(() -> home.broadcastAdapter.getItemCount() > shown + 1);
        idleFor(100);
        click(home.rvMainMsg.getChildAt(shown + 1));
        started(home, MessageBoxActivity.class);
    }

    @Test
    public void toolbarTogglesTheDrawerAndCallsTheServicePhoneTheServerGave() throws Exception {
        // The service number comes from the server's enterprise data and is set before home()
        // loads it.
        server.data.getJSONObject("enterprise").put("entTelno", "4009876543");
        MainActivity home = home();
        View userCenter = home.findViewById(R.id.toolbar_btn_back);
        click(userCenter);
        // Runs a second of frames so the drawer's animation finishes before its state is read.
        Views.frames(home, 1000);
        // While logged out, the user-centre button asks for login and leaves the drawer closed.
        assertLoginAsked(home);
        assertFalse(home.drawer.isDrawerOpen(Gravity.START));
        loginAs("13800000001");
        click(userCenter);
        Views.frames(home, 1000);
        assertTrue(home.drawer.isDrawerOpen(Gravity.START));
        click(userCenter);
        Views.frames(home, 1000);
        assertFalse(home.drawer.isDrawerOpen(Gravity.START));

        click(home.findViewById(R.id.toolbar_btn_right_2));
        assertNotNull(Views.shown(home, "是否拨打客服电话4009876543？"));
        Views.tap(home, "拨打");
        idleFor(500);
        // Without the CALL_PHONE permission, tapping call shows a dialog pointing to settings and
        // starts no call.
        assertNotNull(Views.shown(home, "请在设置中开启通话权限"));
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        Views.tap(home, "确定");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(home.findViewById(R.id.toolbar_btn_right_2));
        Views.tap(home, "拨打");
        // Once the permission is granted, the same taps start ACTION_CALL directly on the server's
        // number.
        Intent call = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4009876543", call.getDataString());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksForASecondPressToExit() throws Exception {
        // Logging in before home() lets the user-centre button open the drawer at once.
        loginAs("13800000001");
        MainActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        click(home.findViewById(R.id.toolbar_btn_back));
        Views.frames(home, 1000);
        assertTrue(home.drawer.isDrawerOpen(Gravity.START));
        // The first Back with the drawer open only closes the drawer and shows no exit toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Views.frames(home, 1000);
        assertFalse(home.drawer.isDrawerOpen(Gravity.START));
        assertNotEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Only the first press: the second ends the process.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The press outside the drawer shows the toast and leaves the activity running.
        assertFalse(home.isFinishing());
    }
}
