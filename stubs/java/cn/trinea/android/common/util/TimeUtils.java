package cn.trinea.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for trinea android-common's TimeUtils: formats milliseconds with a given format.
 * The app's Util.TimeUtils extends it.
 */
public class TimeUtils {

    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    protected TimeUtils() {
    }

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }
}
