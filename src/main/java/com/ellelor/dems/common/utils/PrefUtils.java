/*
 * Passes boolean flags straight to the framework's PreferencesUtils under the given key; nothing
 * is cached here, so each read goes back to the preferences.
 */
package com.ellelor.dems.common.utils;

import android.content.Context;

import com.iflytek.android.framework.util.PreferencesUtils;

/**
 * Boolean flags (e.g. "guide_showed") in the same preferences as storage/SharedPreferencesCache.
 */
public class PrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferencesUtils.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferencesUtils.putBoolean(context, key, value);
    }
}
