/*
 * A stateless wrapper over PreferencesUtils that reads and writes strings and booleans by key
 * under the given Context.
 */
package com.ellelor.dems.storage;

import android.content.Context;

import com.iflytek.android.framework.util.PreferencesUtils;

/**
 *
 * 简单的cache处理方法
 *
 */

public class SharedPreferencesCache {

	public void setString(Context ctx, String key, String value) {
		PreferencesUtils.putString(ctx, key, value);
	}

	public String getString(Context ctx, String key) {
		// A key with no stored value returns an empty string rather than null.
		return PreferencesUtils.getString(ctx, key, "");
	}
	public String getString(Context ctx, String key, String newStr) {
		return PreferencesUtils.getString(ctx, key, newStr);
	}


	public void setIsRefresh(Context ctx, String key, boolean refreshFlag) {
		PreferencesUtils.putBoolean(ctx, key, refreshFlag);
	}

	public boolean getIsRefresh(Context ctx, String key) {
		return PreferencesUtils.getBoolean(ctx, key);
	}
}
