package com.ellelor.dems.common.utils;

import android.util.Log;

/**
 * Debug logging to android.util.Log, under the tag "DEMS" unless the caller names one.
 */
public class TLog {

    public static final String LOG_TAG = "DEMS";

    public static void log(String msg) {
        log(LOG_TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
