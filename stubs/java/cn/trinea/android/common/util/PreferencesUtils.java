package cn.trinea.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for trinea android-common's PreferencesUtils: typed reads and writes of one
 * SharedPreferences file.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "TrineaAndroidCommon";

    private PreferencesUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when the key is absent. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    /** The stored int, or -1 when the key is absent. */
    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, -1);
    }

    public static boolean putString(Context context, String key, String value) {
        return preferences(context).edit().putString(key, value).commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        return preferences(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return preferences(context).edit().putBoolean(key, value).commit();
    }
}
