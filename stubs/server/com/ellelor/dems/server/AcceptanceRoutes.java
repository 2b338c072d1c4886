// Test stand-in for the app's web server: the acceptance tab's paths. The downloadable periods,
// procedure trees, the batches of a region, hidden-work photos kept and deleted, and the offline
// package of a period ("offline", by the length-then-bytes protocol of InitThread/DownloadThread),
// all computed from the seed's periods, buildings, floors, rooms, procedures, teams, notes and
// batches, so that the offline files hold what the online answers give. The region tree, a room's
// plan and an area's photos are ArchivesRoutes' (the household archives read them too).
package com.ellelor.dems.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AcceptanceRoutes {

    /** Bytes of the offline package sent per tick, and the tick: a transfer rate of 20 KB/s. */
    static final int PACKAGE_CHUNK = 512;
    static final int PACKAGE_TICK_MS = 25;

    static void register(StandInServer s, Store store) {
        s.route("client/procedureInfo/getProjectDetailList", (body, req) -> projectDetailList(store, req));
        s.route("client/procedureInfo/getListByRegion", (body, req) -> procedureTree(store, req));
        s.route("client/acceptanceBatch/getAllAcceptanceBatchByUser", (body, req) -> batchesByUser(store, req));
        s.route("client/hiddenPhotosRecord/addHiddenPhotos", (body, req) -> addHiddenPhotos(store, req));
        s.route("client/hiddenPhotos/deleteList", (body, req) -> deleteHiddenPhotos(store, req));
        s.route("offline", (body, req) -> offlinePackage(store, req));
    }

    // ---------------------------------------------------------------- regions

    /** Store.region of a region that must exist. */
    private static String[] region(Store store, String id) {
        String[] region = store.region(id);
        if (region == null) {
            throw new Fail("没有该部位");
        }
        return region;
    }

    private static JsonObject room(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(r, "id"));
        o.addProperty("roomName", Store.str(r, "roomName"));
        o.addProperty("floor", r.get("floor").getAsInt());
        o.addProperty("regionTypeId", "4");
        o.addProperty("householdChartId", Store.str(r, "householdChartId"));
        return o;
    }

    private static List<JsonObject> projectsOf(Store store, Request req) {
        return store.filter("projects", "tenantId", Store.str(store.user(req), "tenantId"));
    }

    /** Each project with the periods whose offline package can be downloaded. */
    private static Object projectDetailList(Store store, Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projectsOf(store, req)) {
            JsonArray list = new JsonArray();
            for (JsonObject period : store.filter("periods", "projectId", Store.str(p, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(period, "id"));
                o.addProperty("periodName", Store.str(period, "periodName"));
                list.add(o);
            }
            JsonObject project = new JsonObject();
            project.addProperty("id", Store.str(p, "id"));
            project.addProperty("projectName", Store.str(p, "projectName"));
            project.add("list", list);
            out.add(project);
        }
        return out;
    }

    // ---------------------------------------------------------------- procedures

    /** The procedures of a region type; a floor with contains also has the room procedures. */
    private static Object procedureTree(Store store, Request req) {
        String type = req.param("regionType");
        List<String> types = "3".equals(type) && "true".equals(req.param("isContains"))
                ? Arrays.asList("3", "4") : Arrays.asList(type);
        JsonArray roots = new JsonArray();
        for (JsonObject proc : store.all("procedures")) {
            if (!types.contains(Store.str(proc, "regionType"))) {
                continue;
            }
            JsonArray level = roots;
            for (String typeId : Store.str(store.find("procedureTypes", Store.str(proc, "procedureTypeId")), "idTree").split(">")) {
                JsonObject node = null;
                for (JsonElement e : level) {
                    if (typeId.equals(Store.str(e.getAsJsonObject(), "id"))) {
                        node = e.getAsJsonObject();
                    }
                }
                if (node == null) {
                    node = new JsonObject();
                    node.addProperty("id", typeId);
                    node.addProperty("procedureTypeName", Store.str(store.find("procedureTypes", typeId), "procedureTypeName"));
                    node.add("list", new JsonArray());
                    level.add(node);
                }
                level = node.getAsJsonArray("list");
            }
            JsonObject leaf = new JsonObject();
            leaf.addProperty("id", Store.str(proc, "id"));
            leaf.addProperty("procedureName", Store.str(proc, "procedureName"));
            level.add(leaf);
        }
        return roots;
    }

    // ---------------------------------------------------------------- batches

    private static String lastPart(String path) {
        return path.substring(path.lastIndexOf('>') + 1);
    }

    /**
     * The batches of the region (the rooms of a floor for a room procedure) that this user's post
     * accepts; a region without one gets a new, unchecked batch 1 (no id yet).
     */
    private static Object batchesByUser(Store store, Request req) {
        String postId = Store.str(store.user(req), "postId");
        String periodId = req.param("projectPeriodId");
        String procedureId = req.param("procedureId");
        JsonObject proc = store.need("procedures", procedureId, "没有该工序");
        List<String> regionIds = new ArrayList<>();
        if ("3".equals(req.param("regionType")) && "4".equals(Store.str(proc, "regionType"))) {
            for (JsonObject r : store.filter("rooms", "floorId", req.param("regionId"))) {
                regionIds.add(Store.str(r, "id"));
            }
        } else {
            regionIds.add(req.param("regionId"));
        }
        JsonArray out = new JsonArray();
        for (String regionId : regionIds) {
            String[] region = region(store, regionId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject note : notes(store, periodId, procedureId)) {
                if (!regionId.equals(Store.str(note, "regionId"))) {
                    continue;
                }
                for (JsonObject batch : store.filter("acceptanceBatches", "acceptanceNoteId", Store.str(note, "id"))) {
                    if (postId.equals(Store.str(batch, "inspectorRole"))) {
                        found.add(operation(note, batch, region, proc));
                    }
                }
            }
            if (found.isEmpty()) {
                JsonObject pending = operation(new JsonObject(), new JsonObject(), region, proc);
                pending.addProperty("projectPeriodId", periodId);
                pending.addProperty("regionId", regionId);
                pending.addProperty("batchNo", 1);
                pending.addProperty("batchTimes", 1);
                pending.addProperty("inspectorRole", postId);
                pending.addProperty("statementId", Store.status(postId, 0));
                found.add(pending);
            }
            found.sort(Comparator.comparingInt(o -> o.get("batchNo").getAsInt()));
            found.forEach(out::add);
        }
        return out;
    }

    private static List<JsonObject> notes(Store store, String periodId, String procedureId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject note : store.filter("acceptanceNotes", "procedureId", procedureId)) {
            if (periodId.equals(Store.str(note, "projectPeriodId"))) {
                out.add(note);
            }
        }
        return out;
    }

    /** A batch as the app's OperationInfo. */
    private static JsonObject operation(JsonObject note, JsonObject batch, String[] region, JsonObject proc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(batch, "id"));
        o.addProperty("acceptanceNoteId", Store.str(note, "id"));
        o.addProperty("projectPeriodId", Store.str(note, "projectPeriodId"));
        o.addProperty("regionId", Store.str(note, "regionId"));
        o.addProperty("regionType", region[0]);
        o.addProperty("regionName", region[2]);
        o.addProperty("regionMinName", lastPart(region[2]));
        o.addProperty("procedureId", Store.str(proc, "id"));
        o.addProperty("procedureName", Store.str(proc, "procedureName"));
        if (batch.has("batchNo")) {
            o.addProperty("batchNo", batch.get("batchNo").getAsInt());
            o.addProperty("batchTimes", note.has("batchTimes") ? note.get("batchTimes").getAsInt() : 1);
        }
        o.addProperty("inspectorRole", Store.str(batch, "inspectorRole"));
        o.addProperty("batchStatus", Store.str(batch, "batchStatus"));
        o.addProperty("statementId", Store.str(batch, "statementId"));
        return o;
    }

    // ---------------------------------------------------------------- hidden-work photos

    /** Keeps the uploaded photos (整体 zt, 分部 fb) of an area of a room. */
    private static Object addHiddenPhotos(Store store, Request req) {
        String roomId = req.param("roomId");
        String areaId = req.param("householdAreaId");
        if (store.find("rooms", roomId) == null || areaId == null) {
            throw new Fail("没有该区域");
        }
        for (String type : new String[]{"zt", "fb"}) {
            JsonElement photos = req.params().get(type + "Photos");
            for (JsonElement e : photos == null || !photos.isJsonArray() ? new JsonArray() : photos.getAsJsonArray()) {
                String path = Store.str(e.getAsJsonObject(), "attachPath");
                if (path == null || store.file(path) == null) {
                    throw new Fail("照片未上传：" + path);
                }
                JsonObject p = new JsonObject();
                p.addProperty("id", store.nextId("HP"));
                p.addProperty("roomId", roomId);
                p.addProperty("householdAreaId", areaId);
                p.addProperty("hiddenPhotoType", type);
                p.addProperty("attachPath", path);
                p.addProperty("uploadTime", Store.now());
                p.addProperty("uploadUserId", req.userId());
                store.add("hiddenPhotos", p);
            }
        }
        return null;
    }

    private static Object deleteHiddenPhotos(Store store, Request req) {
        JsonElement list = req.params().get("hiddenPhotos");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Fail("请选择照片");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject photo = store.need("hiddenPhotos", Store.str(e.getAsJsonObject(), "id"), "照片不存在");
            store.list("hiddenPhotos").remove(photo);
        }
        return null;
    }

    // ---------------------------------------------------------------- offline package

    /**
     * Form field projectPeriodId without len: byte 0 then the package length (big-endian int);
     * with len: the package from that offset on, at PACKAGE_CHUNK bytes per PACKAGE_TICK_MS.
     */
    private static Object offlinePackage(Store store, Request req) {
        Map<String, String> form = req.form();
        JsonObject period = store.find("periods", form.get("projectPeriodId"));
        if (period == null) {
            return new Raw(404, "text/plain", "no such period".getBytes(StandardCharsets.UTF_8));
        }
        byte[] pkg = new Gson().toJson(periodPackage(store, period)).getBytes(StandardCharsets.UTF_8);
        String len = form.get("len");
        if (len == null) {
            int n = pkg.length;
            return new Raw(200, "application/octet-stream", new byte[]{0, (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        }
        int offset = Integer.parseInt(len);
        return new Raw(200, "application/octet-stream", Arrays.copyOfRange(pkg, Math.min(offset, pkg.length), pkg.length),
                PACKAGE_CHUNK, PACKAGE_TICK_MS);
    }

    /** The period as the app's entity/offline/parse/PeriodInfo. */
    static JsonObject periodPackage(Store store, JsonObject period) {
        String periodId = Store.str(period, "id");
        JsonObject project = store.find("projects", Store.str(period, "projectId"));
        JsonObject pkg = new JsonObject();
        pkg.addProperty("id", periodId);
        pkg.addProperty("projectId", Store.str(project, "id"));
        pkg.addProperty("periodName", Store.str(period, "periodName"));
        JsonObject projectInfo = new JsonObject();
        projectInfo.addProperty("id", Store.str(project, "id"));
        projectInfo.addProperty("projectName", Store.str(project, "projectName"));
        pkg.add("projectInfo", projectInfo);
        JsonObject areaTypes = new JsonObject();
        for (JsonObject t : store.all("chartAreaTypes")) {
            areaTypes.addProperty(Store.str(t, "id"), Store.str(t, "name"));
        }
        pkg.add("chartAreaTypes", areaTypes);

        JsonArray buildings = new JsonArray();
        List<String> chartIds = new ArrayList<>();
        for (JsonObject b : store.filter("buildings", "projectPeriodId", periodId)) {
            JsonArray households = new JsonArray();
            for (JsonObject f : store.floorsOf(Store.str(b, "id"))) {
                JsonObject floor = new JsonObject();
                floor.addProperty("id", Store.str(f, "id"));
                floor.addProperty("roomName", Store.str(f, "roomName"));
                floor.addProperty("regionTypeId", "3");
                floor.addProperty("floor", f.get("floor").getAsInt());
                households.add(floor);
                for (JsonObject r : store.filter("rooms", "floorId", Store.str(f, "id"))) {
                    households.add(room(r));
                    if (!chartIds.contains(Store.str(r, "householdChartId"))) {
                        chartIds.add(Store.str(r, "householdChartId"));
                    }
                }
            }
            JsonObject building = new JsonObject();
            building.addProperty("id", Store.str(b, "id"));
            building.addProperty("buildingName", Store.str(b, "buildingName"));
            building.add("projectHouseholds", households);
            buildings.add(building);
        }
        pkg.addProperty("totalBuildings", buildings.size());
        pkg.add("projectBuilding", buildings);

        JsonArray charts = new JsonArray();
        for (String chartId : chartIds) {
            JsonObject c = store.find("householdCharts", chartId);
            if (c == null) {
                continue;
            }
            JsonObject chart = new JsonObject();
            chart.addProperty("id", chartId);
            chart.addProperty("householdName", Store.str(c, "householdName"));
            chart.addProperty("householdTypeId", Store.str(c, "householdTypeId"));
            chart.addProperty("householdRemark", Store.str(c, "remark"));
            chart.addProperty("unitChartImagePath", Store.str(c, "unitChartImagePath"));
            JsonArray areas = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("charArea")) {
                JsonObject area = e.getAsJsonObject().deepCopy();
                area.addProperty("householdChartId", chartId);
                area.add("photosRecord", new JsonArray());
                areas.add(area);
            }
            chart.add("charArea", areas);
            charts.add(chart);
        }
        pkg.add("charts", charts);

        String[] lists = {"periodProcedures", "buildingProcedures", "floorProcedures", "householdProcedures"};
        for (int i = 0; i < lists.length; i++) {
            JsonArray procedures = new JsonArray();
            for (JsonObject proc : store.filter("procedures", "regionType", String.valueOf(i + 1))) {
                procedures.add(procedure(store, proc, periodId));
            }
            pkg.add(lists[i], procedures);
        }
        return pkg;
    }

    private static JsonObject procedure(Store store, JsonObject proc, String periodId) {
        String procedureId = Store.str(proc, "id");
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "procedureTypeId", "procedureName", "remark"}) {
            o.addProperty(f, Store.str(proc, f));
        }
        JsonObject type = store.find("procedureTypes", Store.str(proc, "procedureTypeId"));
        JsonObject procedureType = new JsonObject();
        procedureType.addProperty("idTree", Store.str(type, "idTree"));
        procedureType.addProperty("nameTree", Store.str(type, "nameTree"));
        o.add("procedureType", procedureType);
        o.add("dominantItem", proc.get("dominantItem"));
        o.add("generalItem", proc.get("generalItem"));

        JsonArray teams = new JsonArray();
        for (JsonObject t : store.all("teams")) {
            if (!t.getAsJsonArray("procedureIds").contains(proc.get("id"))) {
                continue;
            }
            JsonObject company = store.find("companies", Store.str(t, "companyId"));
            JsonObject partnerCompany = new JsonObject();
            partnerCompany.addProperty("id", Store.str(company, "id"));
            partnerCompany.addProperty("corporateName", Store.str(company, "corporateName"));
            JsonObject partnerInfo = new JsonObject();
            partnerInfo.add("partnerCompany", partnerCompany);
            JsonObject teamInfo = new JsonObject();
            teamInfo.addProperty("id", Store.str(t, "id"));
            teamInfo.addProperty("teamName", Store.str(t, "teamName"));
            teamInfo.add("partnerInfo", partnerInfo);
            JsonObject teamProcedure = new JsonObject();
            teamProcedure.add("teamInfo", teamInfo);
            teams.add(teamProcedure);
        }
        o.add("teamProcedures", teams);

        JsonArray notes = new JsonArray();
        for (JsonObject note : notes(store, periodId, procedureId)) {
            String[] region = region(store, Store.str(note, "regionId"));
            JsonObject n = new JsonObject();
            n.addProperty("id", Store.str(note, "id"));
            n.addProperty("perjectPeriodId", periodId);
            n.addProperty("procedureId", procedureId);
            n.addProperty("procedureName", Store.str(proc, "procedureName"));
            n.addProperty("regionId", Store.str(note, "regionId"));
            n.addProperty("regionType", region[0]);
            n.addProperty("regionName", region[2]);
            n.addProperty("regioinIdTree", region[1]);
            n.addProperty("regionNameTree", region[2]);
            n.addProperty("batchTimes", note.has("batchTimes") ? note.get("batchTimes").getAsInt() : 1);
            n.addProperty("teamInspector", Store.str(note, "teamInspector"));
            JsonArray batches = new JsonArray();
            for (JsonObject batch : store.filter("acceptanceBatches", "acceptanceNoteId", Store.str(note, "id"))) {
                JsonObject b = new JsonObject();
                for (String f : new String[]{"id", "acceptanceNoteId", "inspectorRole", "batchStatus"}) {
                    b.addProperty(f, Store.str(batch, f));
                }
                b.addProperty("batchNo", batch.get("batchNo").getAsInt());
                JsonObject statusInfo = new JsonObject();
                statusInfo.addProperty("id", Store.str(batch, "statementId"));
                b.add("statusInfo", statusInfo);
                batches.add(b);
            }
            n.add("acceptanceBatch", batches);
            notes.add(n);
        }
        o.add("acceptanceNotes", notes);
        return o;
    }
}
