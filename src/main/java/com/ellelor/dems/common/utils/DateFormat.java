package com.ellelor.dems.common.utils;

/**
 * Formats a time from the server for display: a millisecond timestamp becomes
 * "yyyy-MM-dd HH:mm:ss" through DateUtils; a value already written as a date is shown as it is.
 */
public class DateFormat {

    public static String getTimeFormat(String time) {
        String date = DateUtils.stampToDate(time);
        return date != null ? date : time;
    }
}
