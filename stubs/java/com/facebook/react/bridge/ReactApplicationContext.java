package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

/**
 * Stand-in for React Native's bridge: the application context handed to native modules. The host
 * tells it which activity is in front through onHostResume.
 */
public class ReactApplicationContext extends ContextWrapper {

    private WeakReference<Activity> currentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    /** Called by the host when one of its activities comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** The activity in front, or null when the host has shown none. */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
