package com.ellelor.dems.common.utils;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /** Two nulls are equal; null never equals a string. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Only null and "" are empty: a string of spaces is not (callers trim where they mean it). */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
