package com.ellelor.dems.common.photo.utils;

import android.content.Context;

/**
 * The resources of the photo screens, taken from the context that shows them.
 */
public class Res {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
