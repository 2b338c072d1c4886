package com.ellelor.dems.storage;

import com.ellelor.dems.AppContext;

/**
 * Static string store of the user's settings, on the same preferences as
 * {@link SharedPreferencesCache}.
 */
public class SharedPreferencesManager {

    private static final SharedPreferencesCache mCache = new SharedPreferencesCache();

    public static String getString(String key) {
        return mCache.getString(AppContext.getInstance(), key);
    }

    public static void putString(String key, String value) {
        mCache.setString(AppContext.getInstance(), key, value);
    }
}
