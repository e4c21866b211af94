package com.zalroria.tunneltone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Test helpers: what a screen shows and starts, taps as a user does, the server's messages. */
public class Views {

    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static TextView shown(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    public static void tap(Activity activity, String text) {
        TextView view = shown(activity, text);
        assertNotNull("nothing shows " + text, view);
        click(view);
    }

    /** Clicks and runs what the click posts (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        idleFor(0);
    }

    /** Taps the view with this id; the looper then runs, as between a user's taps. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the display: time moves on a frame at a time and the screen is drawn (a drawer slides). */
    public static void frames(Activity activity, long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            idleFor(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The next screen started, checked to be of class screen. */
    public static ShadowActivity.IntentForResult started(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** A message as the server keeps it: to account ("0" is a broadcast), unread. */
    public static JSONObject message(String no, String account, String title, String content) throws JSONException {
        return new JSONObject().put("messageno", no).put("messagetype", "1090").put("title", title).put("accountno", account)
                .put("content", content).put("createtime", "1765929600000").put("status", 0);
    }
}
