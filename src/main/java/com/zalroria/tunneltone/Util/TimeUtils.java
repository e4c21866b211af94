/*
 * Extends trinea's TimeUtils with cached date formats and a count of calendar days.
 * SimpleDateFormat is not thread-safe, so each thread gets its own map of formats, prefilled with
 * the three patterns used here. The named getters and formatMinute all go through getFormat.
 */
package com.zalroria.tunneltone.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeUtils extends cn.trinea.android.common.util.TimeUtils {

    private static ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return createFormats();
        }

        protected Map<String, SimpleDateFormat> createFormats() {
            Map<String, SimpleDateFormat> map = new HashMap<>();
            map.put("yyyy-MM-dd", new SimpleDateFormat("yyyy-MM-dd"));
            map.put("yyyy-MM-dd HH:mm:ss", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            map.put("yyyy-MM-dd HH:mm", new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            return map;
        }
    };

    public static SimpleDateFormat getFormat(String pattern) {
        Map<String, SimpleDateFormat> formats = formatCache.get();
        SimpleDateFormat format = formats.get(pattern);
        // A pattern that was not prefilled is created once per thread and reused after that; other
        // threads build their own copy.
        if(format == null) {
            format = new SimpleDateFormat(pattern);
            formats.put(pattern, format);
        }
        return format;
    }

    public static SimpleDateFormat getDayFormat() {
        return getFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return getFormat("yyyy-MM-dd HH:mm:ss");
    }


    public static SimpleDateFormat getMinuteFormat(){ return getFormat("yyyy-MM-dd HH:mm");}

    public static String formatMinute(long timeInMillis){
        return getTime(timeInMillis, getMinuteFormat());
    }
    /**
     * Counts the midnights crossed in the default time zone, not elapsed time. Example: 23:30 on
     * one day to 00:10 the next gives 1, though only 40 minutes pass. An end date before the start
     * date gives a negative count.
     */
    public static int daysBetween(Date startDate, Date endDate) {
        Calendar startDay = Calendar.getInstance();
        startDay.setTime(startDate);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);
        startDay.set(Calendar.MILLISECOND, 0);

        Calendar endDay = Calendar.getInstance();
        endDay.setTime(endDate);
        endDay.set(Calendar.HOUR_OF_DAY, 0);
        endDay.set(Calendar.MINUTE, 0);
        endDay.set(Calendar.SECOND, 0);
        endDay.set(Calendar.MILLISECOND, 0);

        long diff = endDay.getTime().getTime() - startDay.getTime().getTime();

        // Rounded: a day of a daylight-saving change is 23 or 25 hours long.
        return (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
    }
}
