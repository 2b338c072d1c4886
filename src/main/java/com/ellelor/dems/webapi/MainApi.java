/*
 * Thin wrappers over ApiHttpClient. requestCommon posts a ready entity as application/json, and
 * uploadFile builds multipart params from files; both report only through the handler passed in.
 */
package com.ellelor.dems.webapi;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The web API: JSON requests and file uploads.
 */
public class MainApi {

    public static void requestCommon(Context context, String path, HttpEntity entity,
                                     AsyncHttpResponseHandler handler) {
        ApiHttpClient.post(context, path, entity, "application/json", handler);
    }

    /** Posts the files as one multipart form, each under its own part name. */
    public static void uploadFile(File[] files, String path, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        try {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    // Part names follow the array index and null entries are skipped without
                    // renumbering, so files at 0 and 2 with a null at 1 go out as file0 and file2.
                    params.put("file" + i, files[i]);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file stops the upload before any request is sent: the handler gets a
            // failure with status 0 and the exception, then a finish.
            handler.sendFailureMessage(0, null, null, e);
            handler.sendFinishMessage();
            return;
        }
        ApiHttpClient.post(path, params, handler);
    }
}
