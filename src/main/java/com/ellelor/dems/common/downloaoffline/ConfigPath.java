/*
 * Path constants for offline period downloads, all rooted in the external-storage DEMS folder,
 * with each user's files separated by login name.
 */
package com.ellelor.dems.common.downloaoffline;

import android.os.Environment;

import com.ellelor.dems.storage.SharedPreferencesManager;

public class ConfigPath {
    // 根目录
    public static final String demsPath = Environment
            .getExternalStorageDirectory() + "/DEMS/";
    // 根目录
    public static String downLoadPathRoot = Environment
            .getExternalStorageDirectory() + "/DEMS/downloads";
    // 下载路经
    public static String downLoadPath = Environment
            .getExternalStorageDirectory() + "/DEMS/downloads/"+ SharedPreferencesManager.getString("login_username") + "/";
    // 下载或缓存离线数据图片路经
    public static final String downloadImagePath = Environment.getExternalStorageDirectory() + "/DEMS/downloadImagePath/";

}
