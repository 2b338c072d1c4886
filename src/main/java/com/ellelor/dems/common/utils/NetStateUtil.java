/*
 * Reports whether the active network is connected, asked of the system ConnectivityManager on each
 * call.
 */
package com.ellelor.dems.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class NetStateUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as not connected, as does the lack of any
        // active network.
        return info != null && info.isConnected();
    }
}
