/*
 * Checks that the app starts as it would on a device. The Application is a BaseApplication, and
 * the manifest's launcher activity is the splash, with its banner visible and its timer showing
 * the skip text. launch is also the first step of StartTest.startToHome.
 */
package com.zalroria.tunneltone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalroria.tunneltone.base.application.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    /** Starts the manifest's launcher activity as Android does, with the permissions granted. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The two permissions are granted before the activity is built, so setup runs with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so the test follows whatever the
        // manifest declares instead of naming the splash class itself.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void applicationAndLauncherStartOnTheSplash() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Activity splash = launch();
        assertEquals("LaunchActivity", splash.getClass().getSimpleName());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.banner_splash).getVisibility());
        assertEquals("跳过", ((TextView) splash.findViewById(R.id.timer)).getText().toString());
    }
}
