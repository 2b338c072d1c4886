/*
 * Keeps one shared AsyncHttpClient and base address in static fields, so setHttpClient must run
 * before any post or getHttpClient, which would otherwise meet null. Both post forms log the path
 * and send to the base joined with the path: one sends a raw entity with its content type, the
 * other sends form params.
 */
package com.ellelor.dems.webapi;

import android.content.Context;

import com.ellelor.dems.common.utils.TLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

/**
 * The low level client: every path is posted under the base address. The JVM's standard proxy
 * setting (http.proxyHost, http.proxyPort), when given, is handed to the client.
 */
public class ApiHttpClient {

    private static AsyncHttpClient mClient;
    private static String mBaseUrl;

    public static void setHttpClient(AsyncHttpClient client, String baseUrl) {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // The port defaults to 80 when http.proxyPort is unset. A non-numeric port throws
            // NumberFormatException before the client is stored, leaving the old client and
            // address in place.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        mClient = client;
        mBaseUrl = baseUrl;
    }

    public static AsyncHttpClient getHttpClient() {
        return mClient;
    }

    public static String getAbsoluteApiUrl(String partUrl) {
        // Joined with one slash, so base B and part p give B/p; a part that already starts with a
        // slash gives B//p.
        return mBaseUrl + "/" + partUrl;
    }

    public static void post(Context context, String partUrl, HttpEntity entity, String contentType,
                            AsyncHttpResponseHandler handler) {
        TLog.log("POST " + partUrl);
        mClient.post(context, getAbsoluteApiUrl(partUrl), entity, contentType, handler);
    }

    public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        TLog.log("POST " + partUrl);
        mClient.post(getAbsoluteApiUrl(partUrl), params, handler);
    }
}
