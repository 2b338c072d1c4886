/*
 * Holds the external-storage folder where the downloaded app package is written.
 */
package com.ellelor.dems.common.downloadapp;

import android.os.Environment;

public class ConfigAppPath
{
    // 下载APP路经
    public static final String downLoadPath = Environment
            .getExternalStorageDirectory() + "/DEMS/appInfo/";
}
