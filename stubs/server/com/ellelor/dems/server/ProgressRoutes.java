// Test stand-in for the app's web server: the progress paths. The schedule tree of a period, the
// floors of a building and the check state of procedures in a building are computed from the seed's
// buildings, floors, rooms, procedures and the acceptance notes and batches (the workbench adds and
// updates these); the site photos of a period are kept under "projectPeriodPhotos". The procedure
// tree (client/procedureInfo/getListByRegion) is AcceptanceRoutes'.
package com.ellelor.dems.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ProgressRoutes {

    static void register(StandInServer s, Store store) {
        for (JsonObject photo : store.all("projectPeriodPhotos")) {
            String path = Store.str(photo, "photoPath");
            if (store.file(path) == null) {
                store.addFile(path, png());
            }
        }
        s.route("client/procedureScheduleRelate/getScheduleTree", (body, req) -> scheduleTree(store, req));
        s.route("client/procedureScheduleRelate/getBuildingScheduleTree",
                (body, req) -> floors(store, building(store, req.param("id"))));
        s.route("client/procedureScheduleRelate/getProcedureSchedule", (body, req) -> procedureSchedule(store, req));
        s.route("client/projectPeriodPhoto/getPhotoList",
                (body, req) -> store.filter("projectPeriodPhotos", "projectPeriodId", Store.str(period(store, req), "id")));
        s.route("client/projectPeriodPhoto/addPhotos", (body, req) -> addPhotos(store, req));
        s.route("client/projectPeriodPhoto/deletePhoto", (body, req) -> deletePhoto(store, req));
    }

    /** A small picture for a seeded photo. */
    private static byte[] png() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x90A4AE));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        return Store.png(image);
    }

    private static JsonObject period(Store store, Request req) {
        return store.need("periods", req.param("projectPeriodId"), "项目分期不存在");
    }

    private static JsonObject building(Store store, String id) {
        return store.need("buildings", id, "楼栋不存在");
    }

    /** The period's buildings, each with its floors and rooms and their 土建/装修 state (no floors: none). */
    private static JsonArray scheduleTree(Store store, Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject b : store.filter("buildings", "projectPeriodId", Store.str(period(store, req), "id"))) {
            JsonObject info = new JsonObject();
            info.addProperty("buildingName", Store.str(b, "buildingName"));
            JsonArray floors = floors(store, b);
            if (floors.size() > 0) {
                info.add("floors", floors);
            }
            out.add(info);
        }
        return out;
    }

    /** The building's floors from the lowest up, rooms in seed order. */
    private static JsonArray floors(Store store, JsonObject building) {
        JsonArray out = new JsonArray();
        for (JsonObject f : store.floorsOf(Store.str(building, "id"))) {
            JsonObject floor = region(store, f, "3");
            floor.addProperty("buildingId", Store.str(f, "buildingId"));
            floor.addProperty("floor", f.get("floor").getAsInt());
            JsonArray rooms = new JsonArray();
            for (JsonObject r : store.filter("rooms", "floorId", Store.str(f, "id"))) {
                rooms.add(region(store, r, "4"));
            }
            floor.add("rooms", rooms);
            out.add(floor);
        }
        return out;
    }

    /**
     * A floor or room with tjSchedule/zxSchedule: "1" when procedures of that kind (装修 when the
     * root procedure type's name says so, else 土建) were reported there and all of them are accepted.
     */
    private static JsonObject region(Store store, JsonObject r, String regionType) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(r, "id"));
        out.addProperty("roomName", Store.str(r, "roomName"));
        int[] tj = new int[2];
        int[] zx = new int[2];
        for (JsonObject note : store.filter("acceptanceNotes", "regionId", Store.str(r, "id"))) {
            if (!regionType.equals(Store.str(note, "regionType"))) {
                continue;
            }
            int[] kind = isDecoration(store, Store.str(note, "procedureId")) ? zx : tj;
            kind[0]++;
            JsonObject last = lastBatch(store, note, null);
            if (last != null && Store.statusGroup(Store.str(last, "statementId")) == 2) {
                kind[1]++;
            }
        }
        out.addProperty("tjSchedule", tj[0] > 0 && tj[0] == tj[1] ? "1" : "0");
        out.addProperty("zxSchedule", zx[0] > 0 && zx[0] == zx[1] ? "1" : "0");
        return out;
    }

    private static boolean isDecoration(Store store, String procedureId) {
        JsonObject procedure = store.find("procedures", procedureId);
        JsonObject type = procedure == null ? null : store.find("procedureTypes", Store.str(procedure, "procedureTypeId"));
        if (type == null) {
            return false;
        }
        JsonObject root = store.find("procedureTypes", Store.str(type, "idTree").split(">")[0]);
        return root != null && Store.str(root, "procedureTypeName").contains("装修");
    }

    /** The note's latest batch (highest batchNo, the later one on a tie), of one role or of any. */
    private static JsonObject lastBatch(Store store, JsonObject note, String role) {
        JsonObject last = null;
        for (JsonObject b : store.filter("acceptanceBatches", "acceptanceNoteId", Store.str(note, "id"))) {
            if (role != null && !role.equals(Store.str(b, "inspectorRole"))) {
                continue;
            }
            if (last == null || b.get("batchNo").getAsInt() >= last.get("batchNo").getAsInt()) {
                last = b;
            }
        }
        return last;
    }

    /**
     * One entry per asked procedure, in the asked order: the building's floors and rooms with the
     * 质检员 (role 3) and 监理 (role 2) check of that procedure there, "1" passed, "0" failed.
     */
    private static JsonArray procedureSchedule(Store store, Request req) {
        JsonObject building = building(store, req.param("buildingId"));
        JsonArray out = new JsonArray();
        JsonElement ids = req.params().get("procedureInfo");
        for (JsonElement e : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
            String procedureId = Store.str(e.getAsJsonObject(), "id");
            if (store.find("procedures", procedureId) == null) {
                throw new Fail("工序不存在");
            }
            JsonArray floors = floors(store, building);
            for (JsonElement f : floors) {
                checks(store, f.getAsJsonObject(), procedureId);
                for (JsonElement r : f.getAsJsonObject().getAsJsonArray("rooms")) {
                    checks(store, r.getAsJsonObject(), procedureId);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", procedureId);
            info.add("floors", floors);
            out.add(info);
        }
        return out;
    }

    private static void checks(Store store, JsonObject region, String procedureId) {
        for (JsonObject note : store.filter("acceptanceNotes", "regionId", Store.str(region, "id"))) {
            if (procedureId.equals(Store.str(note, "procedureId"))) {
                region.addProperty("constructionInspectorChecked", check(lastBatch(store, note, "3")));
                region.addProperty("supervisorChecked", check(lastBatch(store, note, "2")));
                return;
            }
        }
    }

    private static String check(JsonObject batch) {
        int group = Store.statusGroup(Store.str(batch, "statementId"));
        return group == 2 ? "1" : group == 1 ? "0" : null;
    }

    /** {"params":{"projectPeriodId","projectPeriodPhotos":[{"photoPath"}]}}: each path becomes a photo. */
    private static Object addPhotos(Store store, Request req) {
        String periodId = Store.str(period(store, req), "id");
        JsonElement photos = req.params().get("projectPeriodPhotos");
        if (photos == null || !photos.isJsonArray() || photos.getAsJsonArray().size() == 0) {
            throw new Fail("请选择照片");
        }
        String now = Store.now();
        for (JsonElement e : photos.getAsJsonArray()) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", store.nextId("PH"));
            photo.addProperty("projectPeriodId", periodId);
            photo.addProperty("photoPath", Store.str(e.getAsJsonObject(), "photoPath"));
            photo.addProperty("createTime", now);
            store.add("projectPeriodPhotos", photo);
        }
        return null;
    }

    private static Object deletePhoto(Store store, Request req) {
        JsonObject photo = store.need("projectPeriodPhotos", req.param("id"), "照片不存在");
        store.list("projectPeriodPhotos").remove(photo);
        return null;
    }
}
