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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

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

    /** The element of array key with this id; answers {"code":"1","msg":missing} if there is none. */
    public synchronized JsonObject need(String key, String id, String missing) {
        JsonObject o = find(key, id);
        if (o == null) {
            throw new Fail(missing);
        }
        return o;
    }

    /** The user of the request's header application5 (the logged-in user's id). */
    public synchronized JsonObject user(Request req) {
        return need("users", req.userId(), "请重新登录");
    }

    /** The building's floors from the lowest up. */
    public synchronized List<JsonObject> floorsOf(String buildingId) {
        List<JsonObject> floors = filter("floors", "buildingId", buildingId);
        floors.sort(Comparator.comparingInt(f -> f.get("floor").getAsInt()));
        return floors;
    }

    /**
     * Type ("1" period, "2" building, "3" floor, "4" room), id path (P1>B1>F11>R1101) and name path
     * (一期>1栋>1层>101) of a region; null if no period, building, floor or room has that id.
     */
    public synchronized String[] region(String id) {
        JsonObject o;
        if ((o = find("periods", id)) != null) {
            return new String[]{"1", id, str(o, "periodName")};
        }
        String[] up;
        String type;
        String name;
        if ((o = find("buildings", id)) != null) {
            up = region(str(o, "projectPeriodId"));
            type = "2";
            name = str(o, "buildingName");
        } else if ((o = find("floors", id)) != null) {
            up = region(str(o, "buildingId"));
            type = "3";
            name = str(o, "roomName");
        } else if ((o = find("rooms", id)) != null) {
            up = region(str(o, "floorId"));
            type = "4";
            name = str(o, "roomName");
        } else {
            return null;
        }
        return up == null ? null : new String[]{type, up[1] + ">" + id, up[2] + ">" + name};
    }

    /**
     * A batch's statementId for the checker's role (post id 3, 2, 4, 5, other) and group (0 unchecked,
     * 1 failed, 2 passed): 5/6/7, 8/9/10, 15/16/17, 18/19/20, 21/22/23.
     */
    public static String status(String role, int group) {
        int base = "3".equals(role) ? 5 : "2".equals(role) ? 8 : "4".equals(role) ? 15 : "5".equals(role) ? 18 : 21;
        return String.valueOf(base + group);
    }

    /** The group of a statementId: 0 unchecked, 1 failed, 2 passed; -1 for other codes. */
    public static int statusGroup(String statementId) {
        int code;
        try {
            code = statementId == null ? 0 : (int) Float.parseFloat(statementId);
        } catch (NumberFormatException e) {
            return -1;
        }
        for (int base : new int[]{5, 8, 15, 18, 21}) {
            if (code >= base && code <= base + 2) {
                return code - base;
            }
        }
        return -1;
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

    /** {k1: v1, k2: v2}. */
    public static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    /** Now as the app's times read: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The picture as PNG bytes. */
    public static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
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
}
