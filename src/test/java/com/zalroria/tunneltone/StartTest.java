/*
 * Checks that the launcher leads to a home screen showing the server's two banner images and two
 * broadcasts. startToHome is the shared path that other tests start from. It launches the splash,
 * taps its skip timer, builds MainActivity from the intent the splash started, and waits for both
 * the banner URLs and the broadcasts to arrive.
 */
package com.zalroria.tunneltone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class StartTest extends AppTest {

    /** From the launcher through the splash's skip to the home screen, as a user does. */
    static MainActivity startToHome() throws Exception {
        Activity splash = LaunchTest.launch();
        splash.findViewById(R.id.timer).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Both loads answer on the main looper. Returning before both arrive would hand tests an
        // empty banner or an empty list.
        waitUntil(() -> !home.bannerImageUrls.isEmpty() && home.broadcastAdapter.getItemCount() > 0);
        return home;
    }

    @Test
    public void launcherLeadsToHomeWithTheServersBannerAndBroadcasts() throws Exception {
        MainActivity home = startToHome();
        assertEquals(Arrays.asList(server.baseUrl() + "images/banner1.png", server.baseUrl() + "images/banner2.png"),
                home.bannerImageUrls);
        assertEquals(2, home.broadcastAdapter.getItemCount());
        assertEquals("本周三 0:00-5:00 南向车道封闭养护，请绕行。",
                ((com.zalroria.tunneltone.model.Message) home.broadcastAdapter.getItem(0)).getContent());
    }
}
