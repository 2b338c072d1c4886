// Test stand-in for the app's web server: the workbench paths. A going check (acceptanceNote/add)
// adds a note and its first batch, awaiting the chosen inspector's acceptance; an acceptance
// (addAcceptanceBatchRecord, or addNewBatchAcceptance on a new batch of the same note) keeps a
// record and moves the batch to passed or failed for the accepting user's role; a notice
// (sendBatchNotice) marks the supervisor of a passed batch. Batches carry statementId as the seed
// does: unchecked 5/8/15/18/21, failed 6/9/16/19/22, passed 7/10/17/20/23 for role (post id)
// 3/2/4/5/other. The lists (getPageByStatus "1" awaiting, "2" failed) hold the batches of the
// notes whose inspector is the requesting user (header application5). Photos
// (client/img/uploadImgs, multipart) are stored and served under /static/<name>.
package com.ellelor.dems.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WorkbenchRoutes {

    private static final String BATCH = "client/acceptanceBatch/";

    static void register(StandInServer s, Store store) {
        s.route("client/projectTree/getRegionsTreeByUser", (body, req) -> regionsTree(store, req));
        s.route("client/procedureInfo/getListByRegionAndUser", (body, req) -> procedureTree(store, req));
        s.route("client/user/getInspectorList", (body, req) -> usersOfPost(store, req, "3"));
        s.route("client/user/getSupervisorList", (body, req) -> supervisors(store, req));
        s.route("client/acceptanceNote/add", (body, req) -> addNote(store, req));
        s.route(BATCH + "getPageByStatus", (body, req) -> pageByStatus(store, req));
        s.route(BATCH + "getBatchInfo", (body, req) -> batchInfo(store, req));
        s.route(BATCH + "addAcceptanceBatchRecord", (body, req) -> accept(store, req, false));
        s.route(BATCH + "addNewBatchAcceptance", (body, req) -> accept(store, req, true));
        s.route(BATCH + "getAcceptanceRecordInfo", (body, req) -> recordInfo(store, req));
        s.route(BATCH + "sendBatchNotice", (body, req) -> sendNotice(store, req));
        s.route(BATCH + "getAllAcceptanceBatchByNotice", (body, req) -> taskBook(store, req));
        s.route("client/team/getProjectTeamList", (body, req) -> teams(store, req));
        s.route("client/company/getPartnerCompanyList", (body, req) -> companies(store));
        s.route("client/img/uploadImgs", (body, req) -> uploadImages(store, req));
    }

    // ---- going check -----------------------------------------------------------------------

    /**
     * The period's buildings > floors > rooms, each level led by the whole of its parent as the
     * app names it: 本期 (id: the period), 本栋 (id: the building), 本层 (id: the floor).
     */
    private static Object regionsTree(Store store, Request req) {
        String periodId = required(req, "projectPeriodId");
        JsonArray out = new JsonArray();
        out.add(Store.pair("id", periodId, "buildingName", "本期"));
        for (JsonObject b : store.filter("buildings", "projectPeriodId", periodId)) {
            JsonObject building = Store.pair("id", Store.str(b, "id"), "buildingName", Store.str(b, "buildingName"));
            JsonArray floors = new JsonArray();
            floors.add(Store.pair("id", Store.str(b, "id"), "roomName", "本栋"));
            for (JsonObject f : store.filter("floors", "buildingId", Store.str(b, "id"))) {
                JsonObject floor = Store.pair("id", Store.str(f, "id"), "roomName", Store.str(f, "roomName"));
                JsonArray rooms = new JsonArray();
                rooms.add(Store.pair("id", Store.str(f, "id"), "roomName", "本层"));
                for (JsonObject r : store.filter("rooms", "floorId", Store.str(f, "id"))) {
                    rooms.add(Store.pair("id", Store.str(r, "id"), "roomName", Store.str(r, "roomName")));
                }
                floor.add("rooms", rooms);
                floors.add(floor);
            }
            building.add("floors", floors);
            out.add(building);
        }
        return out;
    }

    /**
     * The procedures of a region type as the procedure-type tree (three type levels, named by
     * procedureTypeName, then the procedures); types without such procedures are left out.
     */
    private static Object procedureTree(Store store, Request req) {
        required(req, "projectPeriodId");
        String regionType = required(req, "regionType");
        List<JsonObject> procedures = store.filter("procedures", "regionType", regionType);
        return typeLevel(store, "", procedures);
    }

    private static JsonArray typeLevel(Store store, String parentId, List<JsonObject> procedures) {
        JsonArray out = new JsonArray();
        for (JsonObject type : store.filter("procedureTypes", "parentId", parentId)) {
            String typeId = Store.str(type, "id");
            JsonArray children = typeLevel(store, typeId, procedures);
            for (JsonObject p : procedures) {
                if (typeId.equals(Store.str(p, "procedureTypeId"))) {
                    children.add(Store.pair("id", Store.str(p, "id"), "procedureName", Store.str(p, "procedureName")));
                }
            }
            if (children.size() > 0) {
                JsonObject node = Store.pair("id", typeId, "procedureTypeName", Store.str(type, "procedureTypeName"));
                node.add("list", children);
                out.add(node);
            }
        }
        return out;
    }

    /** Users of the requesting user's tenant with this post id, as {id, realName, postId, postName}. */
    private static Object usersOfPost(Store store, Request req, String postId) {
        JsonObject me = store.user(req);
        JsonArray out = new JsonArray();
        for (JsonObject u : store.filter("users", "postId", postId)) {
            if (Store.str(me, "tenantId").equals(Store.str(u, "tenantId"))) {
                JsonObject info = Store.pair("id", Store.str(u, "id"), "realName", Store.str(u, "realName"));
                info.addProperty("postId", postId);
                info.addProperty("postName", Store.str(u, "postName"));
                out.add(info);
            }
        }
        return out;
    }

    private static Object supervisors(Store store, Request req) {
        note(store, required(req, "acceptanceNoteId"));
        return usersOfPost(store, req, "2");
    }

    /** A note for the chosen location, procedure and inspector, with its first batch. */
    private static Object addNote(Store store, Request req) {
        JsonObject me = store.user(req);
        String periodId = required(req, "projectPeriodId");
        JsonObject procedure = store.need("procedures", required(req, "procedureId"), "工序不存在");
        JsonObject inspector = store.need("users", required(req, "constructionInspectorId"), "质检员不存在");
        String regionId = required(req, "regionId");
        JsonObject note = new JsonObject();
        note.addProperty("id", store.nextId("N"));
        note.addProperty("projectPeriodId", periodId);
        note.addProperty("regionType", required(req, "regionType"));
        note.addProperty("regionId", regionId);
        note.addProperty("regionName", req.param("regionName"));
        note.addProperty("procedureId", Store.str(procedure, "id"));
        note.addProperty("procedureName", Store.str(procedure, "procedureName"));
        note.addProperty("teamInspectorId", Store.str(me, "id"));
        note.addProperty("teamInspector", Store.str(me, "realName"));
        note.addProperty("teamInspectorCheckTime", Store.now());
        note.addProperty("constructionInspectorId", Store.str(inspector, "id"));
        note.addProperty("constructionInspector", Store.str(inspector, "realName"));
        note.addProperty("batchTimes", 0);
        store.add("acceptanceNotes", note);
        newBatch(store, note, Store.str(inspector, "postId"));
        req.setMsg("报验成功");
        return null;
    }

    // ---- lists -----------------------------------------------------------------------------

    /** statementId "1": the user's batches awaiting acceptance; "2": failed ones awaiting re-acceptance. */
    private static Object pageByStatus(Store store, Request req) {
        String user = store.user(req).get("id").getAsString();
        String periodId = req.param("projectPeriodId");
        int group = "2".equals(required(req, "statementId")) ? 1 : 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject batch : store.all("acceptanceBatches")) {
            JsonObject note = store.find("acceptanceNotes", Store.str(batch, "acceptanceNoteId"));
            if (note != null && !"1".equals(Store.str(batch, "closed"))
                    && user.equals(Store.str(note, "constructionInspectorId"))
                    && Store.str(note, "projectPeriodId").equals(periodId)
                    && Store.statusGroup(Store.str(batch, "statementId")) == group) {
                JsonObject row = Store.pair("id", Store.str(batch, "id"), "acceptanceNoteId", Store.str(note, "id"));
                row.addProperty("regionName", Store.str(note, "regionName"));
                row.addProperty("procedureName", Store.str(note, "procedureName"));
                row.add("batchNo", batch.get("batchNo"));
                row.add("batchTimes", note.get("batchTimes"));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return page(req.body(), rows);
    }

    /** One page of rows as {pageNo, pageSize, totalPage, totalRecord, results}. */
    private static JsonObject page(JsonObject body, List<JsonObject> rows) {
        int pageNo = Math.max(1, intOf(body, "pageNo", 1));
        int pageSize = Math.max(1, intOf(body, "pageSize", 15));
        JsonArray results = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            results.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNo", pageNo);
        out.addProperty("pageSize", pageSize);
        out.addProperty("totalRecord", rows.size());
        out.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        out.add("results", results);
        return out;
    }

    /** Passed batches that the user accepted and whose supervisor was not notified, by project. */
    private static Object taskBook(Store store, Request req) {
        String user = store.user(req).get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject batch : store.all("acceptanceBatches")) {
            JsonObject note = store.find("acceptanceNotes", Store.str(batch, "acceptanceNoteId"));
            if (note != null && Store.statusGroup(Store.str(batch, "statementId")) == 2
                    && user.equals(Store.str(batch, "acceptedBy")) && Store.str(batch, "acceptancePersonId") == null) {
                JsonObject row = Store.pair("id", Store.str(batch, "id"), "acceptanceNoteId", Store.str(note, "id"));
                row.addProperty("regionName", Store.str(note, "regionName"));
                row.addProperty("procedureName", Store.str(note, "procedureName"));
                row.add("batchNo", batch.get("batchNo"));
                row.addProperty("projectName", projectName(store, Store.str(note, "projectPeriodId")));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Store.str(a, "projectName").compareTo(Store.str(b, "projectName")));
        return page(req.body(), rows);
    }

    // ---- acceptance ------------------------------------------------------------------------

    /**
     * The batch (by id) or, for an acceptance started from a region and procedure, the batch of
     * that note with batchNo, else none yet: the procedure's items then come without an id. The
     * unsealed items are selected; team and contractors come from the note's last record.
     */
    private static Object batchInfo(Store store, Request req) {
        JsonObject batch = store.find("acceptanceBatches", req.param("id"));
        JsonObject note;
        if (batch != null) {
            note = note(store, Store.str(batch, "acceptanceNoteId"));
        } else {
            if (req.param("procedureId") == null || req.param("regionId") == null) {
                throw new Fail("1", "验收批不存在");
            }
            note = noteOf(store, req.param("procedureId"), req.param("regionId"));
            batch = note == null ? null : batchOf(store, Store.str(note, "id"), req.param("batchNo"));
        }
        JsonObject procedure = store.need("procedures",
                note != null ? Store.str(note, "procedureId") : req.param("procedureId"), "工序不存在");
        JsonObject info = new JsonObject();
        if (batch != null) {
            info.addProperty("id", Store.str(batch, "id"));
            info.add("batchNo", batch.get("batchNo"));
        }
        info.addProperty("procedureId", Store.str(procedure, "id"));
        info.addProperty("procedureName", Store.str(procedure, "procedureName"));
        if (note != null) {
            info.addProperty("acceptanceNoteId", Store.str(note, "id"));
            info.addProperty("regionName", Store.str(note, "regionName"));
            info.addProperty("teamInspector", Store.str(note, "teamInspector"));
            info.addProperty("teamInspectorCheckTime", Store.str(note, "teamInspectorCheckTime"));
            info.addProperty("constructionInspector", Store.str(note, "constructionInspector"));
            info.add("batchTimes", note.get("batchTimes"));
            JsonObject last = lastRecord(store, Store.str(note, "id"));
            if (last != null) {
                copyParty(store, last, info);
            }
        } else {
            info.addProperty("regionName", regionName(store, req.param("regionId")));
        }
        info.add("dominantItem", selectedItems(procedure.get("dominantItem")));
        info.add("generalItem", selectedItems(procedure.get("generalItem")));
        return info;
    }

    private static JsonElement selectedItems(JsonElement items) {
        if (items == null || !items.isJsonArray()) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!"1".equals(Store.str(item, "isSealed"))) {
                item.addProperty("isSelected", "1");
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Records an acceptance on its batch (a first check, or a recheck of a failed one, which the
     * app marks "nfy":"1", kept with the record), or, newBatch, on a new batch of the same note.
     * The batch then is passed or failed for the user's role. Answers {id} of the batch accepted.
     */
    private static Object accept(Store store, Request req, boolean newBatch) {
        JsonObject me = store.user(req);
        JsonObject params = req.params();
        JsonObject batch = store.find("acceptanceBatches", req.param("id"));
        if (batch == null) {
            if (req.param("procedureId") == null || req.param("regionId") == null) {
                throw new Fail("1", "验收批不存在");
            }
            batch = batchForRegion(store, req, me);
        } else if (newBatch) {
            JsonObject old = batch;
            batch = newBatch(store, note(store, Store.str(old, "acceptanceNoteId")), Store.str(me, "postId"));
            old.addProperty("closed", "1");
        } else if (Store.statusGroup(Store.str(batch, "statementId")) == 2) {
            throw new Fail("1", "该验收批已验收合格");
        }
        for (String[] party : PARTIES) {
            store.need(party[1], required(req, party[0]), party[3] + "不存在");
        }
        boolean passed = "1".equals(req.param("totalCheckResult"));
        batch.addProperty("statementId", Store.status(Store.str(me, "postId"), passed ? 2 : 1));
        batch.addProperty("inspectorRole", Store.str(me, "postId"));
        batch.addProperty("batchStatus", "1");
        batch.addProperty("acceptedBy", Store.str(me, "id"));
        batch.remove("acceptancePersonId");
        JsonObject record = params.deepCopy();
        record.addProperty("id", store.nextId("REC"));
        record.addProperty("batchId", Store.str(batch, "id"));
        record.addProperty("acceptanceNoteId", Store.str(batch, "acceptanceNoteId"));
        record.addProperty("acceptedBy", Store.str(me, "id"));
        record.addProperty("checkTime", Store.now());
        store.add("acceptanceRecords", record);
        req.setMsg("验收成功");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.str(batch, "id"));
        return answer;
    }

    /** {param of the id, store key, name field, what it is}: the parties an acceptance names. */
    private static final String[][] PARTIES = {
            {"constructionTeamId", "teams", "teamName", "施工班组"},
            {"supervisorCompanyId", "companies", "corporateName", "总包单位"},
            {"contractingProId", "companies", "corporateName", "分包单位"}};

    /** An acceptance started from a region and procedure without a batch: its note and first batch. */
    private static JsonObject batchForRegion(Store store, Request req, JsonObject me) {
        JsonObject note = noteOf(store, req.param("procedureId"), req.param("regionId"));
        if (note != null) {
            JsonObject batch = batchOf(store, Store.str(note, "id"), req.param("batchNo"));
            if (batch != null && !"add_new_acceptance".equals(req.param("acceptanceType"))) {
                return batch;
            }
        } else {
            JsonObject procedure = store.need("procedures", req.param("procedureId"), "工序不存在");
            note = new JsonObject();
            note.addProperty("id", store.nextId("N"));
            note.addProperty("projectPeriodId", req.param("projectPeriodId"));
            note.addProperty("regionType", req.param("regionType"));
            note.addProperty("regionId", req.param("regionId"));
            note.addProperty("regionName", regionName(store, req.param("regionId")));
            note.addProperty("procedureId", Store.str(procedure, "id"));
            note.addProperty("procedureName", Store.str(procedure, "procedureName"));
            note.addProperty("teamInspectorCheckTime", Store.now());
            note.addProperty("constructionInspectorId", Store.str(me, "id"));
            note.addProperty("constructionInspector", Store.str(me, "realName"));
            note.addProperty("batchTimes", 0);
            store.add("acceptanceNotes", note);
        }
        return newBatch(store, note, Store.str(me, "postId"));
    }

    /** The note's next batch, unchecked for the role. */
    private static JsonObject newBatch(Store store, JsonObject note, String role) {
        int times = note.get("batchTimes").getAsInt() + 1;
        note.addProperty("batchTimes", times);
        JsonObject batch = new JsonObject();
        batch.addProperty("id", store.nextId("BATCH"));
        batch.addProperty("acceptanceNoteId", Store.str(note, "id"));
        batch.addProperty("batchNo", times);
        batch.addProperty("inspectorRole", role);
        batch.addProperty("batchStatus", "0");
        batch.addProperty("statementId", Store.status(role, 0));
        return store.add("acceptanceBatches", batch);
    }

    /** The batch's last acceptance as the record screen shows it. */
    private static Object recordInfo(Store store, Request req) {
        JsonObject batch = store.need("acceptanceBatches", required(req, "id"), "验收批不存在");
        JsonObject record = null;
        for (JsonObject r : store.filter("acceptanceRecords", "batchId", Store.str(batch, "id"))) {
            record = r;
        }
        if (record == null) {
            throw new Fail("1", "该验收批没有验收记录");
        }
        JsonObject note = note(store, Store.str(batch, "acceptanceNoteId"));
        JsonObject procedure = store.need("procedures", Store.str(note, "procedureId"), "工序不存在");
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.str(batch, "id"));
        for (String key : Arrays.asList("regionName", "procedureName", "procedureId", "teamInspector",
                "teamInspectorCheckTime", "constructionInspector")) {
            info.addProperty(key, Store.str(note, key));
        }
        info.add("batchNo", batch.get("batchNo"));
        info.add("batchTimes", note.get("batchTimes"));
        info.addProperty("supervisorName", Store.str(batch, "supervisorName"));
        copyParty(store, record, info);
        for (String key : Arrays.asList("remark", "dominantItemCheckResult", "generalItemCheckResult",
                "totalCheckResult")) {
            info.addProperty(key, Store.str(record, key));
        }
        info.addProperty("generalItemCheckSocre", floatOf(Store.str(record, "generalItemCheckScore")));
        info.addProperty("totalCheckScore", floatOf(Store.str(record, "totalCheckScore")));
        info.add("acceptanceAttach", record.get("acceptanceAttach"));
        JsonArray dominant = new JsonArray();
        for (JsonObject d : objects(record.get("acceptanceDominantItem"))) {
            JsonObject item = itemOf(procedure, "dominantItem", Store.str(d, "dominantItemId"));
            JsonObject row = Store.pair("gradingStandard", Store.str(item, "gradingStandard"), "remark", Store.str(item, "remark"));
            row.addProperty("isGeneral", Store.str(item, "isGeneral"));
            row.addProperty("eligible", Store.str(d, "eligible"));
            dominant.add(row);
        }
        info.add("dominantItem", dominant);
        JsonArray general = new JsonArray();
        for (JsonObject g : objects(record.get("acceptanceGeneralItem"))) {
            JsonObject item = itemOf(procedure, "generalItem", Store.str(g, "generalItemId"));
            JsonObject row = new JsonObject();
            for (String key : Arrays.asList("gradingStandard", "errorRange", "unit", "calculateType")) {
                row.addProperty(key, Store.str(item, key));
            }
            for (String key : Arrays.asList("expressionValue", "minVal", "maxVal", "eligible")) {
                row.addProperty(key, Store.str(g, key));
            }
            JsonArray points = new JsonArray();
            for (JsonObject p : objects(g.get("acceptancePoint"))) {
                JsonObject point = Store.pair("deviationVal", Store.str(p, "deviationVal"), "checkedResult", Store.str(p, "checkedResult"));
                point.addProperty("realVal", floatOf(Store.str(p, "realVal")));
                point.addProperty("orderNo", (int) floatOf(Store.str(p, "orderNo")));
                points.add(point);
            }
            row.add("points", points);
            general.add(row);
        }
        info.add("generalItem", general);
        return info;
    }

    /** Tells a supervisor about a passed batch. */
    private static Object sendNotice(Store store, Request req) {
        JsonObject batch = store.need("acceptanceBatches", required(req, "id"), "验收批不存在");
        JsonObject supervisor = store.need("users", required(req, "acceptancePersonId"), "监理不存在");
        if (!"2".equals(Store.str(supervisor, "postId"))) {
            throw new Fail("1", "该用户不是监理");
        }
        if (Store.statusGroup(Store.str(batch, "statementId")) != 2) {
            throw new Fail("1", "该验收批尚未验收合格");
        }
        batch.addProperty("acceptancePersonId", Store.str(supervisor, "id"));
        batch.addProperty("supervisorName", Store.str(supervisor, "realName"));
        req.setMsg("通知成功");
        return null;
    }

    // ---- pickers ---------------------------------------------------------------------------

    /** The project's teams; with a batch id, those that do its procedure (all if none does). */
    private static Object teams(Store store, Request req) {
        List<JsonObject> teams = store.all("teams");
        JsonObject batch = store.find("acceptanceBatches", req.param("id"));
        if (batch != null) {
            String procedureId = Store.str(note(store, Store.str(batch, "acceptanceNoteId")), "procedureId");
            List<JsonObject> doing = new ArrayList<>();
            for (JsonObject t : teams) {
                if (t.getAsJsonArray("procedureIds").toString().contains("\"" + procedureId + "\"")) {
                    doing.add(t);
                }
            }
            teams = doing.isEmpty() ? teams : doing;
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : teams) {
            JsonObject team = Store.pair("id", Store.str(t, "id"), "teamName", Store.str(t, "teamName"));
            team.add("procedureIds", t.get("procedureIds"));
            team.addProperty("procedureId", t.getAsJsonArray("procedureIds").get(0).getAsString());
            out.add(team);
        }
        return out;
    }

    /** The general (corporateType 2) and specialty (3) contractors. */
    private static Object companies(Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.all("companies")) {
            String type = Store.str(c, "corporateType");
            if ("2".equals(type) || "3".equals(type)) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    // ---- photos ----------------------------------------------------------------------------

    /** Stores each file part of the multipart body; answers the names it is served under. */
    private static Object uploadImages(Store store, Request req) {
        String type = req.contentType();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail("1", "没有上传文件");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = req.raw();
        JsonArray names = new JsonArray();
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String name = head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] bytes = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                names.add(store.addFile(name.isEmpty() ? "image.jpg" : name, bytes));
            }
            start = next;
        }
        if (names.size() == 0) {
            throw new Fail("1", "没有上传文件");
        }
        return names;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static JsonObject noteOf(Store store, String procedureId, String regionId) {
        for (JsonObject n : store.filter("acceptanceNotes", "procedureId", procedureId)) {
            if (regionId.equals(Store.str(n, "regionId"))) {
                return n;
            }
        }
        return null;
    }

    /** The note's open batch with that number, else its newest open one. */
    private static JsonObject batchOf(Store store, String noteId, String batchNo) {
        JsonObject found = null;
        for (JsonObject b : store.filter("acceptanceBatches", "acceptanceNoteId", noteId)) {
            if (!"1".equals(Store.str(b, "closed"))) {
                if (batchNo != null && batchNo.equals(Store.str(b, "batchNo"))) {
                    return b;
                }
                found = b;
            }
        }
        return found;
    }

    private static JsonObject lastRecord(Store store, String noteId) {
        JsonObject last = null;
        for (JsonObject r : store.filter("acceptanceRecords", "acceptanceNoteId", noteId)) {
            last = r;
        }
        return last;
    }

    /** Team and contractors of a record, by id and name, as BatchInfo and AcceptRecordInfo name them. */
    private static void copyParty(Store store, JsonObject record, JsonObject into) {
        String[][] fields = {{"constructionTeamId", "constructionTeam"}, {"supervisorCompanyId", "supervisorCompany"},
                {"contractingProId", "contractingPro"}};
        for (int i = 0; i < fields.length; i++) {
            JsonObject party = store.find(PARTIES[i][1], Store.str(record, fields[i][0]));
            if (party != null) {
                into.addProperty(fields[i][0], Store.str(party, "id"));
                into.addProperty(fields[i][1], Store.str(party, PARTIES[i][2]));
            }
        }
    }

    private static JsonObject itemOf(JsonObject procedure, String key, String id) {
        for (JsonObject item : objects(procedure.get(key))) {
            if (Store.str(item, "id").equals(id)) {
                return item;
            }
        }
        return new JsonObject();
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** 一期>1栋>1层>101 for a region (period to room); "" for an unknown one. */
    private static String regionName(Store store, String regionId) {
        String[] region = store.region(regionId);
        return region == null ? "" : region[2];
    }

    private static String projectName(Store store, String periodId) {
        JsonObject period = store.find("periods", periodId);
        JsonObject project = period == null ? null : store.find("projects", Store.str(period, "projectId"));
        return project == null ? "" : Store.str(project, "projectName");
    }

    private static JsonObject note(Store store, String id) {
        return store.need("acceptanceNotes", id, "验收单不存在");
    }

    private static String required(Request req, String name) {
        String value = req.param(name);
        if (value == null || value.isEmpty()) {
            throw new Fail("1", "缺少参数 " + name);
        }
        return value;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        String v = Store.str(o, key);
        return v == null ? fallback : (int) floatOf(v);
    }

    private static float floatOf(String v) {
        try {
            return v == null ? 0 : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
