package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LitePal's LitePalApplication: keeps the application context that DataSupport
 * opens its database with.
 */
public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /** The running application, or null before its onCreate. */
    public static Context getContext() {
        return sContext;
    }
}
