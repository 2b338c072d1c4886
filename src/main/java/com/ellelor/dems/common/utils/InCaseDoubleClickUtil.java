package com.ellelor.dems.common.utils;

import android.os.SystemClock;

/**
 * Guards a button against double taps: isFastClick() is true when the tap may go on, that is when
 * at least MIN_CLICK_DELAY ms have passed since the last tap it let through, and false otherwise.
 */
public class InCaseDoubleClickUtil {

    private static final long MIN_CLICK_DELAY = 1000;
    // So that the first tap always goes through, whatever the clock reads.
    private static long mLastClickTime = -MIN_CLICK_DELAY;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }
}
