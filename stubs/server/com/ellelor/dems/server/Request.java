// Test stand-in for the app's web server: one request as a route sees it (headers, raw body,
// the parsed JSON body and its "params", or the form fields of a url-encoded body).
package com.ellelor.dems.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final Headers mHeaders;
    private final byte[] mRaw;
    private final JsonObject mBody;
    private String mMsg = "操作成功";

    Request(Headers headers, byte[] raw) {
        mHeaders = headers;
        mRaw = raw;
        mBody = parse(text());
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    public String header(String name) {
        return mHeaders.getFirst(name);
    }

    /** Header application5, the logged-in user's id. */
    public String userId() {
        return header("application5");
    }

    public String contentType() {
        return header("Content-Type");
    }

    public byte[] raw() {
        return mRaw;
    }

    public String text() {
        return new String(mRaw, StandardCharsets.UTF_8);
    }

    public JsonObject body() {
        return mBody;
    }

    /** The body's "params" object (empty if absent). */
    public JsonObject params() {
        JsonElement p = mBody.get("params");
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
    }

    /** One value of "params" as text, or null. */
    public String param(String name) {
        return Store.str(params(), name);
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    public Map<String, String> form() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text().split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Sets the msg of a successful answer (default "操作成功"). */
    public void setMsg(String msg) {
        mMsg = msg;
    }

    String msg() {
        return mMsg;
    }
}
