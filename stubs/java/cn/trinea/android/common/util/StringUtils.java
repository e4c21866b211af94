package cn.trinea.android.common.util;

/**
 * Stand-in for trinea android-common's StringUtils: the string checks the app calls.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null or a zero-length string. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
