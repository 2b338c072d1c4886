/*
 * Supplies a user-agent value, which is a constant string built without reading the given
 * AppContext.
 */
package com.ellelor.dems.webapi;

import com.ellelor.dems.AppContext;

public class ApiClientHelper {

    public static String getUserAgent(AppContext appContext) {
        StringBuilder ua = new StringBuilder("http://203.0.113.10:100/quality");
        return ua.toString();
    }
}
