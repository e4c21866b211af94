package cn.trinea.android.common.util;

import android.content.Context;

/**
 * Stand-in for trinea android-common's ScreenUtils: dp to pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
