// Test stand-in for the app's web server: its in-memory state, seeded from stubs/server/data.json
// (path relative to the working directory, or the system property standin.data). Top-level keys
// hold arrays of JSON objects ("users", "rooms", ...); routes add new arrays by simply using a new
// key. Stored files (images) are kept by name and served under /static/<name>. Routes run while
// holding this object's lock; code outside a route should synchronize on the store too.
package com.ellelor.dems.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final JsonObject mData;
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private int mLastId = 1000;

    public Store(JsonObject data) {
        mData = data;
    }

    public static Store load() {
        return load(Paths.get(System.getProperty("standin.data", "stubs/server/data.json")));
    }

    public static Store load(Path file) {
        try {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            return new Store(new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The whole state. */
    public synchronized JsonObject data() {
        return mData;
    }

    /** The array under key, created empty if there is none yet. */
    public synchronized JsonArray list(String key) {
        JsonElement e = mData.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            mData.add(key, e);
        }
        return e.getAsJsonArray();
    }

    public synchronized List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Elements of array key whose field equals value as text (so "1" matches 1). */
    public synchronized List<JsonObject> filter(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(key)) {
            String v = str(o, field);
            if (v != null && v.equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String key, String field, String value) {
        List<JsonObject> found = filter(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The element of array key with this id, or null. */
    public synchronized JsonObject find(String key, String id) {
        return first(key, "id", id);
    }

    public synchronized JsonObject add(String key, JsonObject item) {
        list(key).add(item);
        return item;
    }

    /** A new id, prefix + number, that no element of any top-level array has yet. */
    public synchronized String nextId(String prefix) {
        while (true) {
            String id = prefix + (++mLastId);
            boolean used = false;
            for (Map.Entry<String, JsonElement> e : mData.entrySet()) {
                if (e.getValue().isJsonArray() && find(e.getKey(), id) != null) {
                    used = true;
                    break;
                }
            }
            if (!used) {
                return id;
            }
        }
    }

    /** A field of o as text; null if absent or JSON null; objects and arrays as JSON text. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Stores a file and returns the name it is served under (/static/<name>), made unique if taken. */
    public synchronized String addFile(String name, byte[] bytes) {
        String stored = mFiles.containsKey(name) ? nextId("f") + "_" + name : name;
        mFiles.put(stored, bytes);
        return stored;
    }

    public synchronized byte[] file(String name) {
        return mFiles.get(name);
    }

    /** The address the app uses for a stored file: http://203.0.113.10:100/static/<name>. */
    public static String fileUrl(String name) {
        return StandInServer.BASE + "/static/" + name;
    }
}
