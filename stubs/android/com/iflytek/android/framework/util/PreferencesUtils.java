/*
 * Stand-in for the iFlytek framework's PreferencesUtils (com.iflytek.android.framework.util), not
 * the library. It replaces its static SharedPreferences helpers with only the five the app calls
 * (through storage/SharedPreferencesCache and common/utils/PrefUtils), all over one private
 * preferences file, "dems".
 */
package com.iflytek.android.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "dems";

    private PreferencesUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /** A missing key reads as false. */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
