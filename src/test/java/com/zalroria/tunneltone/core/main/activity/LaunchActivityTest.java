/*
 * Drives the splash screen through its runtime-permission request, the four-page guide on first
 * launch, the timed countdown on later launches, and a back press after which nothing may start. A
 * stored isFirstLaunch preference, written by the guide or set by a test, chooses between guide
 * and countdown. Screens are launched with Robolectric's activity controller.
 */
package com.zalroria.tunneltone.core.main.activity;

import static com.zalroria.tunneltone.Views.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Views;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.trinea.android.common.util.PreferencesUtils;

public class LaunchActivityTest extends AppTest {

    /**
     * Order matters: the requested permissions are compared as a list against this array.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static LaunchActivity launchGranted() {
        // Granting before the build keeps the splash from asking, so it goes straight to the guide
        // or the countdown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    static void assertWentHome(LaunchActivity splash) {
        // Fails unless the next started activity is MainActivity.
        Views.started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionShowsTheNoticeWhoseButtonCloses() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(8888, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // Robolectric records the permission request as a started activity; clearing it lets the
        // later null check mean the splash itself started nothing.
        shadowOf(splash).clearNextStartedActivities(); // the system's permission screen
        // One grant and one denial; a single denial is enough for the notice.
        splash.onRequestPermissionsResult(8888, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNotNull(Views.shown(splash, "没有授权将无法使用APP"));
        // 4000 ms is well past the three-second countdown, so after a refusal the splash must not
        // move on by itself.
        idleFor(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Views.tap(splash, "确定");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchGuideHasFourPagesAndTheLastOneLeadsHome() {
        LaunchActivity splash = launchGranted();
        View banner = splash.findViewById(R.id.banner_splash);
        assertEquals(View.GONE, splash.findViewById(R.id.iv_launch).getVisibility());
        // Reaches into the banner's own layout: its first child's first child must be the
        // ViewPager, or this cast throws.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // On the first page no start button is visible.
        assertTrue(shownButtons(pager).isEmpty());
        pager.setCurrentItem(3);
        // Lets the page change and its callbacks settle before the buttons are counted.
        idleFor(1000);
        List<View> buttons = shownButtons(pager);
        assertEquals(1, buttons.size());
        Views.click(buttons.get(0));
        assertWentHome(splash);
        // The first run stored that the guide was seen, so a second launch shows the plain launch
        // image instead.
        assertEquals(View.VISIBLE, launchGranted().findViewById(R.id.iv_launch).getVisibility()); // only once
    }

    @Test
    public void laterLaunchCountsDownThreeSecondsThenGoesHome() {
        // Marks the guide as already seen so that the countdown path runs.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLaunch", false);
        LaunchActivity splash = launchGranted();
        assertEquals(View.GONE, splash.findViewById(R.id.banner_splash).getVisibility());
        // After 600 ms the label already reads 2.
        idleFor(600);
        assertEquals("跳过 2", ((TextView) splash.findViewById(R.id.timer)).getText().toString());
        // 2800 ms in total and still nothing has started.
        idleFor(2200);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // By 3100 ms MainActivity has started, so the jump falls between 2.8 s and 3.1 s after
        // setup.
        idleFor(300);
        assertWentHome(splash);
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLaunch", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        splash.get().onBackPressed();
        // The screen is destroyed after the back press; since nothing may start 4000 ms later, the
        // pending countdown has to be dropped.
        splash.pause().stop().destroy();
        idleFor(4000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * Only pages the pager currently holds as children are scanned; each must contain
     * btn_main_page, or findViewById returns null and the visibility check throws.
     */
    private static List<View> shownButtons(ViewPager pager) {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_main_page);
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button);
            }
        }
        return shown;
    }
}
