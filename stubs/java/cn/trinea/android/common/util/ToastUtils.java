package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for trinea android-common's ToastUtils: a short toast of a text or a string resource.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
