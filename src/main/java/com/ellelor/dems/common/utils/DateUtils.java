package com.ellelor.dems.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings: the current time in a given pattern, and a millisecond timestamp as
 * "yyyy-MM-dd HH:mm:ss" (the app's date-time format; screens show the part before the space).
 */
public class DateUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** A millisecond timestamp such as "1500000000000" as "2017-07-14 10:40:00"; null if not a number. */
    public static String stampToDate(String stamp) {
        try {
            long millis = Long.parseLong(stamp.trim());
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
