package com.ellelor.dems.config;

import android.content.Context;
import android.os.Environment;

/**
 * App settings: the camera's picture folder and the page size of paged lists.
 */
public class AppConfig {

    // 拍照图片目录 (ends with a separator: callers append the file name directly)
    public static String PICTURE_PATH = Environment.getExternalStorageDirectory() + "/DEMS/picture/";

    /** Rows asked for per page; getPageSize raises it to what fills the screen. */
    public static int pageSize = 15;

    // Height of a list row, in dp, used to count the rows that fill the screen.
    private static final int ROW_HEIGHT_DP = 60;

    /**
     * Sets pageSize to the rows of ROW_HEIGHT_DP that fill the screen, never fewer than 15, and
     * returns it (callers then read pageSize).
     */
    public static int getPageSize(Context context) {
        float rowHeight = ROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density;
        int rows = (int) (context.getResources().getDisplayMetrics().heightPixels / rowHeight) + 1;
        pageSize = Math.max(15, rows);
        return pageSize;
    }
}
