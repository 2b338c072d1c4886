/*
 * Builds JSON request bodies for the statistics endpoints and sends them through
 * MainApi.requestCommon. Each outcome is routed to the caller's Handler. A caller first builds an
 * entity with getProjectAcceptanceDetailCount or getEntity, then passes it to respone together
 * with a path and a request code.
 */
package com.ellelor.dems.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.Base;
import com.ellelor.dems.webapi.MainApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * The statistics requests: each body is {"params":{...}}, and each answer comes back to a Handler
 * as a Message with the caller's RequestCode: obj = the answer's text when its code is "0";
 * otherwise a toast (the server's msg, or the network hint) and RequestCode.MSG_FAILURE.
 */
public class StatisticsRequest {

    /**
     * Nests the three values under "params". For example, id "p1" yields
     * {"params":{"projectPeriodId":"p1","beginTime":…,"endTime":…}}. A null argument adds a JSON
     * null, which the default Gson omits when writing.
     */
    public static HttpEntity getProjectAcceptanceDetailCount(String projectPeriodId, String beginTime, String endTime) {
        JsonObject params = new JsonObject();
        params.addProperty("projectPeriodId", projectPeriodId);
        params.addProperty("beginTime", beginTime);
        params.addProperty("endTime", endTime);
        JsonObject body = new JsonObject();
        body.add("params", params);
        return getEntity(body);
    }

    /** The JSON of a body object (a *Params wrapper or a JsonObject) as UTF-8 text. */
    public static HttpEntity getEntity(Object body) {
        try {
            // A fresh default Gson writes the body without null members. StringEntity then sends
            // that text as text/plain with the UTF-8 charset.
            return new StringEntity(new Gson().toJson(body), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this catch cannot be reached in practice. It is
            // rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static void respone(HttpEntity entity, Context context, String path, final Handler handler, final int what) {
        MainApi.requestCommon(context, path, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                // The caller receives this whole decoded text rather than the parsed Base, so the
                // caller parses its own data type from it.
                String text = new String(bytes, StandardCharsets.UTF_8);
                TLog.log("statistics " + what + ": " + text);
                // base stays null on malformed JSON. It is also null for an empty body, because
                // Gson returns null there. Both cases take the failure branch with no server msg.
                Base base = null;
                try {
                    base = new Gson().fromJson(text, Base.class);
                } catch (JsonSyntaxException e) {
                    TLog.log(e.toString());
                }
                // Only a code of "0" counts as success. Any other code, or a body that did not
                // parse, goes to fail with the server's msg when one exists.
                if (base != null && StringUtils.equals(base.getCode(), "0")) {
                    // obtainMessage reuses a pooled Message, with what as the caller's request
                    // code and the raw text in obj.
                    handler.sendMessage(handler.obtainMessage(what, text));
                } else {
                    fail(handler, base == null ? null : base.getMsg());
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport errors and non-success HTTP statuses both land here with no msg, so
                // the user sees the generic network hint.
                fail(handler, null);
            }
        });
    }

    private static void fail(Handler handler, String msg) {
        // A server msg that StringUtils.isEmpty rejects is replaced by the please_check_network
        // text.
        AppContext.showToast(StringUtils.isEmpty(msg) ? AppContext.mResource.getString(R.string.please_check_network) : msg);
        // The failure message uses the shared MSG_FAILURE code and carries no obj. The handler
        // learns only that some statistics request failed, not which one.
        handler.sendEmptyMessage(RequestCode.MSG_FAILURE);
    }
}
