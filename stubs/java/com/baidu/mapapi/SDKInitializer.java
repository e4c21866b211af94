package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK, a map renderer that is not served and is not rebuilt here:
 * the SDK's start, which keeps the application context.
 */
public class SDKInitializer {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
