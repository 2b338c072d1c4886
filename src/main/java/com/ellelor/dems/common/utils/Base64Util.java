package com.ellelor.dems.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 (no line breaks) of a string's UTF-8 bytes; the login sends Base64(MD5(password)).
 */
public class Base64Util {

    public static String getBase64(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
