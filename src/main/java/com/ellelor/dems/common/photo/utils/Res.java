package com.ellelor.dems.common.photo.utils;

import android.content.Context;

/**
 * Called by the acceptance screen before its photo flow; the photo screens here take their
 * resources from their own context, so nothing is kept.
 */
public class Res {

    public static void init(Context context) {
    }
}
