// Test stand-in for the app's web server: the household archive paths. The region tree, a room's
// plan with its areas and the hidden-work photos of an area come from the seed's projects, periods,
// buildings, floors, rooms, householdCharts and the "hiddenPhotos" that the acceptance tab records;
// the measure and procedure records and the acceptance form of a batch come from the acceptance
// notes and batches and the acceptances that the workbench records.
package com.ellelor.dems.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArchivesRoutes {

    /** The roles of the acceptance form, in its order, by the post id of who checked. */
    private static final String[] ROLES = {"zj", "jl", "jf", "yf", "qt"};
    private static final List<String> ROLE_POSTS = Arrays.asList("3", "2", "4", "5");

    static void register(StandInServer s, Store store) {
        for (JsonObject chart : store.all("householdCharts")) {
            String path = Store.str(chart, "unitChartImagePath");
            if (path != null && store.file(path) == null) {
                store.addFile(path, plan(chart));
            }
        }
        s.route("client/projectTree/getAllRegionsTree", (body, req) -> tree(store, req));
        s.route("client/householdChart/getHouseholdChartInfo", (body, req) -> chart(store, req.param("id")));
        s.route("client/hiddenPhotosRecord/getHiddenPhotos", (body, req) -> photos(store, req));
        s.route("client/acceptanceBatch/getRegionAcceptanceRecordList", (body, req) -> recordList(store, req));
        s.route("client/acceptanceBatch/getRegionAcceptanceRecordInfo", (body, req) -> recordInfo(store, req));
        s.route("client/acceptanceBatch/getRegionAcceptanceRecordDetailInfo", (body, req) -> detail(store, req.param("id")));
    }

    // ---------------------------------------------------------------- region tree

    /**
     * With projectPeriodId: that period's buildings. Otherwise the projects with their periods. Down
     * to floors and rooms. isContains (unless "false") puts a whole-period entry 本期 (the period's
     * id) before its buildings and a whole-building entry 本栋 before its floors; hasProject "true"
     * puts 本项目 (the project's id) before its periods.
     */
    private static JsonArray tree(Store store, Request req) {
        boolean whole = !"false".equals(req.param("isContains"));
        String periodId = req.param("projectPeriodId");
        if (periodId != null && !periodId.isEmpty()) {
            store.need("periods", periodId, "项目分期不存在");
            return buildings(store, periodId, whole);
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : store.all("projects")) {
            JsonObject project = pick(p, "id", "projectName");
            JsonArray periods = new JsonArray();
            if ("true".equals(req.param("hasProject"))) {
                periods.add(Store.pair("id", Store.str(p, "id"), "periodName", "本项目"));
            }
            for (JsonObject period : store.filter("periods", "projectId", Store.str(p, "id"))) {
                JsonObject info = pick(period, "id", "periodName");
                info.add("buildings", buildings(store, Store.str(period, "id"), whole));
                periods.add(info);
            }
            project.add("periods", periods);
            out.add(project);
        }
        return out;
    }

    private static JsonArray buildings(Store store, String periodId, boolean whole) {
        JsonArray out = new JsonArray();
        if (whole) {
            out.add(Store.pair("id", periodId, "buildingName", "本期"));
        }
        for (JsonObject b : store.filter("buildings", "projectPeriodId", periodId)) {
            JsonObject info = pick(b, "id", "buildingName");
            JsonArray floors = new JsonArray();
            if (whole) {
                floors.add(Store.pair("id", Store.str(b, "id"), "roomName", "本栋"));
            }
            for (JsonObject f : store.floorsOf(Store.str(b, "id"))) {
                JsonObject floor = pick(f, "id", "roomName");
                JsonArray rooms = new JsonArray();
                for (JsonObject r : store.filter("rooms", "floorId", Store.str(f, "id"))) {
                    rooms.add(r.deepCopy());
                }
                floor.add("rooms", rooms);
                floors.add(floor);
            }
            info.add("floors", floors);
            out.add(info);
        }
        return out;
    }

    // ---------------------------------------------------------------- plan and photos

    /** The room's plan: image, size and its areas by type (lb 楼板, qt 墙体, dp 顶棚), each with the room's photo count. */
    private static JsonObject chart(Store store, String roomId) {
        JsonObject room = store.need("rooms", roomId, "房间不存在");
        JsonObject chart = store.need("householdCharts", Store.str(room, "householdChartId"), "该房间没有户型图");
        JsonObject out = pick(chart, "id", "householdName", "householdTypeId", "remark", "unitChartImagePath");
        out.add("imageWidth", chart.get("imageWidth"));
        out.add("imageHeight", chart.get("imageHeight"));
        for (String code : new String[]{"lb", "qt", "dp"}) {
            out.add(code + "HouseholdChartAreaList", new JsonArray());
        }
        for (JsonElement e : chart.getAsJsonArray("charArea")) {
            JsonObject area = e.getAsJsonObject();
            JsonObject type = store.find("chartAreaTypes", Store.str(area, "houseHoldChartTypeId"));
            if (type == null) {
                continue;
            }
            JsonObject info = pick(area, "id", "householdAreaInformation");
            info.addProperty("householdChartAreaTypeName", Store.str(type, "name"));
            int count = areaPhotos(store, Store.str(area, "id"), roomId).size();
            info.addProperty("photoNum", count);
            JsonArray records = new JsonArray();
            if (count > 0) {
                JsonObject record = Store.pair("roomId", roomId, "houseHoldAreaId", Store.str(area, "id"));
                record.addProperty("photoNum", count);
                records.add(record);
            }
            info.add("photosRecordList", records);
            out.getAsJsonArray(Store.str(type, "code") + "HouseholdChartAreaList").add(info);
        }
        return out;
    }

    private static List<JsonObject> areaPhotos(Store store, String areaId, String roomId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject photo : store.filter("hiddenPhotos", "householdAreaId", areaId)) {
            if (roomId != null && roomId.equals(Store.str(photo, "roomId"))) {
                out.add(photo);
            }
        }
        return out;
    }

    /** An area's photos in the room: whole-view (zt) and detail (fb) ones. */
    private static JsonObject photos(Store store, Request req) {
        JsonObject out = new JsonObject();
        out.add("ztPhotos", new JsonArray());
        out.add("fbPhotos", new JsonArray());
        for (JsonObject photo : areaPhotos(store, req.param("householdAreaId"), req.param("roomId"))) {
            String kind = "fb".equals(Store.str(photo, "hiddenPhotoType")) ? "fbPhotos" : "ztPhotos";
            out.getAsJsonArray(kind).add(pick(photo, "id", "attachPath", "hiddenPhotoType", "uploadTime"));
        }
        return out;
    }

    /** A plan picture of the chart's size with its areas outlined. */
    private static byte[] plan(JsonObject chart) {
        BufferedImage image = new BufferedImage(chart.get("imageWidth").getAsInt(),
                chart.get("imageHeight").getAsInt(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (JsonElement e : chart.getAsJsonArray("charArea")) {
            JsonObject a = new JsonParser().parse(Store.str(e.getAsJsonObject(), "householdAreaInformation")).getAsJsonObject();
            g.drawRect(a.get("originX").getAsInt(), a.get("originY").getAsInt(),
                    a.get("width").getAsInt(), a.get("height").getAsInt());
        }
        g.dispose();
        return Store.png(image);
    }

    // ---------------------------------------------------------------- records of a region

    /**
     * The sub-regions of a region (type 0 project: its periods, 1 period: buildings, 2 building:
     * floors, 3 floor: rooms), each with how many acceptances were made within it and how many of
     * them failed.
     */
    private static JsonArray recordList(Store store, Request req) {
        String regionId = req.param("regionId");
        String type = req.param("regionType");
        List<JsonObject> children;
        String nameField;
        if ("0".equals(type)) {
            children = store.filter("periods", "projectId", regionId);
            nameField = "periodName";
        } else if ("1".equals(type)) {
            children = store.filter("buildings", "projectPeriodId", regionId);
            nameField = "buildingName";
        } else if ("2".equals(type)) {
            children = store.floorsOf(regionId);
            nameField = "roomName";
        } else if ("3".equals(type)) {
            children = store.filter("rooms", "floorId", regionId);
            nameField = "roomName";
        } else {
            throw new Fail("区域类型不正确");
        }
        JsonArray out = new JsonArray();
        for (JsonObject child : children) {
            JsonObject info = pick(child, "id", nameField);
            int checked = 0;
            int failed = 0;
            for (JsonObject batch : batchesWithin(store, Store.str(child, "id"))) {
                for (JsonObject record : records(store, batch)) {
                    checked++;
                    if (!"1".equals(Store.str(record, "totalCheckResult"))) {
                        failed++;
                    }
                }
            }
            info.addProperty("checkedTimes", checked);
            info.addProperty("checkedFailTimes", failed);
            out.add(info);
        }
        return out;
    }

    /**
     * The batches made within a region, one row per batch (a note's batch number): procedure, team,
     * and for each role the score of its first check and of its recheck, who checked and when.
     */
    private static JsonArray recordInfo(Store store, Request req) {
        JsonArray out = new JsonArray();
        for (List<JsonObject> batch : physicalBatches(store, batchesWithin(store, req.param("regionId")))) {
            JsonObject first = batch.get(0);
            JsonObject note = store.find("acceptanceNotes", Store.str(first, "acceptanceNoteId"));
            JsonObject row = Store.pair("id", Store.str(first, "id"), "procedureName", Store.str(note, "procedureName"));
            row.add("batchNo", first.get("batchNo"));
            String[][] who = {{"constructionInspector", "constructionCheckTime"}, {"supervisorInspector", "supervisorCheckTime"},
                    {"projectOwnerName", "projectOwnerCheckTime"}, {"projectConstructionName", "projectConstructionCheckTime"},
                    {"otherInspectorName", "otherInspectorCheckTime"}};
            row.addProperty("constructionTeam", "");
            for (int i = 0; i < ROLES.length; i++) {
                String key = "totalCheckSocre" + ROLES[i].toUpperCase();
                // As the server the app was written for: a role that has not checked has "" for these.
                for (String field : new String[]{key + "1", key + "2", who[i][0], who[i][1]}) {
                    row.addProperty(field, "");
                }
                List<JsonObject> records = roleRecords(store, batch, ROLES[i]);
                if (records.isEmpty()) {
                    continue;
                }
                row.addProperty(key + "1", Store.str(records.get(0), "totalCheckScore"));
                if (records.size() > 1) {
                    row.addProperty(key + "2", Store.str(records.get(records.size() - 1), "totalCheckScore"));
                }
                JsonObject last = records.get(records.size() - 1);
                row.addProperty(who[i][0], userName(store, last));
                row.addProperty(who[i][1], Store.str(last, "checkTime"));
                JsonObject team = store.find("teams", Store.str(last, "constructionTeamId"));
                if (team != null) {
                    row.addProperty("constructionTeam", Store.str(team, "teamName"));
                }
            }
            out.add(row);
        }
        return out;
    }

    /** The acceptance form of the batch that the batch id belongs to: header, items, every role's results, points and photos. */
    private static JsonObject detail(Store store, String batchId) {
        JsonObject any = store.need("acceptanceBatches", batchId, "检验批不存在");
        JsonObject note = store.find("acceptanceNotes", Store.str(any, "acceptanceNoteId"));
        JsonObject procedure = store.find("procedures", Store.str(note, "procedureId"));
        List<JsonObject> batch = new ArrayList<>();
        for (JsonObject b : store.filter("acceptanceBatches", "acceptanceNoteId", Store.str(note, "id"))) {
            if (Store.str(b, "batchNo").equals(Store.str(any, "batchNo"))) {
                batch.add(b);
            }
        }
        JsonObject out = pick(note, "regionName", "procedureName", "teamInspector", "teamInspectorCheckTime");
        out.addProperty("batchNo", Store.str(any, "batchNo"));
        JsonObject[] last = new JsonObject[ROLES.length];
        for (int i = 0; i < ROLES.length; i++) {
            List<JsonObject> records = roleRecords(store, batch, ROLES[i]);
            last[i] = records.isEmpty() ? null : records.get(records.size() - 1);
            JsonArray attach = new JsonArray();
            if (last[i] != null && last[i].has("acceptanceAttach")) {
                attach = last[i].getAsJsonArray("acceptanceAttach");
            }
            out.add(ROLES[i] + "AcceptanceAttachList", attach);
        }
        String[][] who = {{"constructionInspector", "constructionInspectorCheckDate"}, {"supervisorName", "supervisorCheckTime"},
                {"projectOwnerName", "projectOwnerRandomTime"}, {"projectConstructionName", "projectConstructionRandomTime"},
                {"otherInspectorName", "otherInspectorCheckTime"}};
        for (int i = 0; i < ROLES.length; i++) {
            if (last[i] != null) {
                out.addProperty(who[i][0], userName(store, last[i]));
                out.addProperty(who[i][1], Store.str(last[i], "checkTime"));
            }
        }
        for (JsonObject record : last) {
            JsonObject team = record == null ? null : store.find("teams", Store.str(record, "constructionTeamId"));
            JsonObject company = record == null ? null : store.find("companies", Store.str(record, "contractingProId"));
            if (team != null) {
                out.addProperty("teamName", Store.str(team, "teamName"));
                out.addProperty("linker", Store.str(team, "linker"));
            }
            if (company != null) {
                out.addProperty("contractingPro", Store.str(company, "corporateName"));
            }
        }
        JsonArray dominant = new JsonArray();
        for (JsonElement e : procedure.getAsJsonArray("dominantItem")) {
            JsonObject item = pick(e.getAsJsonObject(), "id", "itemCode", "gradingStandard", "remark", "isGeneral");
            for (int i = 0; i < ROLES.length; i++) {
                JsonObject result = part(last[i], "acceptanceDominantItem", "dominantItemId", Store.str(item, "id"));
                if (result != null) {
                    item.addProperty(ROLES[i] + "Eligible", Store.str(result, "eligible"));
                }
            }
            dominant.add(item);
        }
        out.add("acceptanceDominantItemList", dominant);
        JsonArray general = new JsonArray();
        for (JsonElement e : procedure.getAsJsonArray("generalItem")) {
            JsonObject item = pick(e.getAsJsonObject(), "id", "itemCode", "gradingStandard", "errorRange", "unit");
            for (int i = 0; i < ROLES.length; i++) {
                JsonObject result = part(last[i], "acceptanceGeneralItem", "generalItemId", Store.str(item, "id"));
                JsonArray points = new JsonArray();
                if (result != null) {
                    item.addProperty(ROLES[i] + "CheckPointSize", Store.str(result, "checkPointSize"));
                    item.addProperty(ROLES[i] + "Score", Store.str(result, "score"));
                    item.addProperty(ROLES[i] + "CheckPointMaxDiff", Store.str(result, "checkPointMaxDiff"));
                    item.addProperty(ROLES[i] + "Eligible", Store.str(result, "eligible"));
                    if (result.has("acceptancePoint")) {
                        points = result.getAsJsonArray("acceptancePoint");
                    }
                }
                item.add(ROLES[i] + "PointList", points);
            }
            general.add(item);
        }
        out.add("acceptanceGeneralItemList", general);
        return out;
    }

    // ---------------------------------------------------------------- acceptances

    /**
     * The acceptances recorded on a batch, oldest first: what the app sent (results, scores, team,
     * dominant and general items with their points, photos) with acceptedBy (the user) and checkTime.
     */
    private static List<JsonObject> records(Store store, JsonObject batch) {
        return store.filter("acceptanceRecords", "batchId", Store.str(batch, "id"));
    }

    /** The acceptances that users of one role (by post id) made on one physical batch, oldest first. */
    private static List<JsonObject> roleRecords(Store store, List<JsonObject> batch, String role) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : batch) {
            for (JsonObject record : records(store, b)) {
                int post = ROLE_POSTS.indexOf(Store.str(store.find("users", Store.str(record, "acceptedBy")), "postId"));
                if (ROLES[post < 0 ? ROLES.length - 1 : post].equals(role)) {
                    out.add(record);
                }
            }
        }
        return out;
    }

    private static String userName(Store store, JsonObject record) {
        return Store.str(store.find("users", Store.str(record, "acceptedBy")), "realName");
    }

    /** The element of record's array field whose key equals id, or null. */
    private static JsonObject part(JsonObject record, String field, String key, String id) {
        if (record == null || !record.has(field)) {
            return null;
        }
        for (JsonElement e : record.getAsJsonArray(field)) {
            if (id.equals(Store.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The batches whose note's region is the given region or lies in it. */
    private static List<JsonObject> batchesWithin(Store store, String regionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject note : store.all("acceptanceNotes")) {
            if (path(store, note).contains(regionId)) {
                out.addAll(store.filter("acceptanceBatches", "acceptanceNoteId", Store.str(note, "id")));
            }
        }
        return out;
    }

    /** The ids from the note's project down to its region. */
    private static List<String> path(Store store, JsonObject note) {
        String[] region = store.region(Store.str(note, "regionId"));
        List<String> ids = new ArrayList<>();
        if (region != null) {
            ids.addAll(Arrays.asList(region[1].split(">")));
            ids.add(Store.str(store.find("periods", ids.get(0)), "projectId"));
        }
        return ids;
    }

    /** Role batches grouped by note and batch number, in note then batch number order. */
    private static List<List<JsonObject>> physicalBatches(Store store, List<JsonObject> batches) {
        List<List<JsonObject>> out = new ArrayList<>();
        for (JsonObject b : batches) {
            List<JsonObject> group = null;
            for (List<JsonObject> g : out) {
                JsonObject first = g.get(0);
                if (Store.str(first, "acceptanceNoteId").equals(Store.str(b, "acceptanceNoteId"))
                        && Store.str(first, "batchNo").equals(Store.str(b, "batchNo"))) {
                    group = g;
                }
            }
            if (group == null) {
                group = new ArrayList<>();
                out.add(group);
            }
            group.add(b);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                out.add(f, from.get(f).deepCopy());
            }
        }
        return out;
    }
}
