// Test stand-in for the app's web server: the statistics paths (report screens, ranking, acceptance
// detail counts) and the lists their filters offer. Every figure is computed from the acceptances
// the workbench recorded (acceptanceRecords, with a totalCheckResult "1" passed), joined with their
// batch and acceptanceNote. A check counts for its note's period, the day of its checkTime
// ("yyyy-MM-dd HH:mm:ss"), its checker (acceptedBy) and the checker's post id as inspectorRole
// (3 项目部自检, 2 监理, 4 甲方, 5 总承包, others 其他抽查), its constructionTeamId and
// contractingProId; a batchNo above 1 is a re-acceptance. Rates are shares of the checks (0..1).
package com.ellelor.dems.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class ReportRoutes {

    /** The detail-count lists and the roles they hold; qtList takes every other role. */
    private static final String[][] ROLE_LISTS = {{"zjList", "3"}, {"jlList", "2"}, {"jfList", "4"}, {"yfList", "5"}};

    private static final class Check {
        JsonObject batch;
        JsonObject note;
        String period;
        String time;
        String role;
        boolean passed;
        boolean review;
    }

    static void register(StandInServer s, Store store) {
        s.route("client/post/getPostInfoList", (b, r) -> store.all("posts"));
        s.route("client/team/getTeamListByProject", (b, r) -> store.all("teams"));
        s.route("client/company/getCompanyList", (b, r) -> store.filter("companies", "corporateType", "3"));
        s.route("client/user/getPostUserList", (b, r) -> postUsers(store, r.param("postId")));
        s.route("client/acceptanceNote/getTeamInspectorList", (b, r) -> teamInspectors(store, r.param("projectPeriodId")));
        s.route("client/acceptanceNote/getProjectAcceptanceStatistics", (b, r) -> {
            Set<String> roles = ids(r.params(), "inspectorRole", "id");
            List<Check> checks = filter(checks(store, null, r), c -> roles == null || roles.contains(c.role));
            return rates(checks, c -> c.period, id -> named(store, "periods", id, "periodName"));
        });
        s.route("client/acceptanceNote/getTeamAcceptanceStatistics", (b, r) -> {
            Set<String> teams = ids(r.params(), "teamInfo", "id");
            return rates(checks(store, r.param("projectPeriodId"), r), c -> chosen(teams, Store.str(c.batch, "constructionTeamId")),
                    id -> named(store, "teams", id, "teamName"));
        });
        s.route("client/acceptanceNote/getCompanyAcceptanceStatistics", (b, r) -> {
            Set<String> companies = ids(r.params(), "companyInfo", "id");
            return rates(checks(store, r.param("projectPeriodId"), r), c -> chosen(companies, Store.str(c.batch, "contractingProId")),
                    id -> named(store, "companies", id, "corporateName"));
        });
        s.route("client/acceptanceNote/getUserAcceptanceStatisticsByPost", (b, r) -> userRates(store, r));
        s.route("client/acceptanceNote/getProjectAcceptanceCount", (b, r) -> dataEnter(store, r));
        s.route("client/acceptanceNote/getProjectAcceptanceDetailCount", (b, r) -> detailCount(store, r));
        s.route("client/acceptanceNote/getProjectAcceptanceStatisticsRanking", (b, r) -> {
            Set<String> roles = ids(r.params(), "inspectorRole", "id");
            List<Check> checks = filter(inWindow(store, r.param("type")), c -> roles == null || roles.contains(c.role));
            return ranked(rates(checks, c -> c.period, id -> named(store, "periods", id, "periodName")));
        });
        s.route("client/acceptanceNote/getTeamAcceptanceStatisticsRanking", (b, r) -> {
            String period = r.param("projectPeriodId");
            List<Check> checks = filter(inWindow(store, r.param("type")), c -> period == null || period.equals(c.period));
            return ranked(rates(checks, c -> Store.str(c.batch, "constructionTeamId"), id -> named(store, "teams", id, "teamName")));
        });
    }

    /** Every checked batch with its note, in the period (all if null) and the params' dates. */
    private static List<Check> checks(Store store, String period, Request r) {
        String begin = r.param("beginTime");
        String end = r.param("endTime");
        return filter(allChecks(store), c -> (period == null || period.equals(c.period))
                && (begin == null || begin.isEmpty() || c.time.substring(0, 10).compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || c.time.substring(0, 10).compareTo(end) <= 0));
    }

    /** Each acceptance the workbench recorded, with its batch, note and checker's role. */
    private static List<Check> allChecks(Store store) {
        List<Check> out = new ArrayList<>();
        for (JsonObject record : store.all("acceptanceRecords")) {
            JsonObject batch = store.find("acceptanceBatches", Store.str(record, "batchId"));
            JsonObject note = store.find("acceptanceNotes", Store.str(record, "acceptanceNoteId"));
            JsonObject checker = store.find("users", Store.str(record, "acceptedBy"));
            String result = Store.str(record, "totalCheckResult");
            String time = Store.str(record, "checkTime");
            if (batch == null || note == null || checker == null || result == null || time == null
                    || time.length() < 10) {
                continue;
            }
            Check c = new Check();
            c.batch = record.deepCopy();
            c.batch.addProperty("checkerId", Store.str(checker, "id"));
            c.batch.addProperty("inspectorRole", Store.str(checker, "postId"));
            c.note = note;
            c.period = Store.str(note, "projectPeriodId");
            c.time = time;
            c.role = Store.str(checker, "postId");
            c.passed = "1".equals(result);
            String batchNo = Store.str(batch, "batchNo");
            c.review = batchNo != null && Integer.parseInt(batchNo) > 1;
            out.add(c);
        }
        return out;
    }

    /** The checks of this month, quarter or year (type "month", "quarter", "year"). */
    private static List<Check> inWindow(Store store, String type) {
        LocalDate today = LocalDate.now();
        return filter(allChecks(store), c -> {
            LocalDate day = LocalDate.parse(c.time.substring(0, 10));
            if (day.getYear() != today.getYear()) {
                return false;
            }
            if ("year".equals(type)) {
                return true;
            }
            if ("quarter".equals(type)) {
                return (day.getMonthValue() - 1) / 3 == (today.getMonthValue() - 1) / 3;
            }
            if ("month".equals(type)) {
                return day.getMonthValue() == today.getMonthValue();
            }
            throw new Fail("1", "统计类型错误：" + type);
        });
    }

    private static List<Check> filter(List<Check> checks, Predicate<Check> keep) {
        List<Check> out = new ArrayList<>();
        for (Check c : checks) {
            if (keep.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The ids in params[key] ([{field: id}, ...]); null when the key is absent. */
    private static Set<String> ids(JsonObject params, String key, String field) {
        JsonElement e = params.get(key);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement item : e.getAsJsonArray()) {
            String id = item.isJsonObject() ? Store.str(item.getAsJsonObject(), field) : null;
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The id if it is picked (or nothing is), else null (left out). */
    private static String chosen(Set<String> picked, String id) {
        return picked == null || picked.contains(id) ? id : null;
    }

    private static JsonObject named(Store store, String key, String id, String nameField) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        JsonObject item = store.find(key, id);
        row.addProperty(nameField, item == null ? id : Store.str(item, nameField));
        return row;
    }

    /** One row per key (checks without a key are left out), with its qualified and review rate. */
    private static List<JsonObject> rates(List<Check> checks, Function<Check, String> key, Function<String, JsonObject> describe) {
        Map<String, List<Check>> groups = group(checks, key);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Check>> g : groups.entrySet()) {
            JsonObject row = describe.apply(g.getKey());
            int passed = 0;
            int review = 0;
            for (Check c : g.getValue()) {
                passed += c.passed ? 1 : 0;
                review += c.review ? 1 : 0;
            }
            row.addProperty("qualifiedRate", (float) passed / g.getValue().size());
            row.addProperty("reviewRate", (float) review / g.getValue().size());
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, List<Check>> group(List<Check> checks, Function<Check, String> key) {
        Map<String, List<Check>> groups = new TreeMap<>();
        for (Check c : checks) {
            String k = key.apply(c);
            if (k != null) {
                groups.computeIfAbsent(k, x -> new ArrayList<>()).add(c);
            }
        }
        return groups;
    }

    private static List<JsonObject> ranked(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("qualifiedRate").getAsFloat()).reversed());
        return rows;
    }

    private static List<JsonObject> postUsers(Store store, String postId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject user : store.filter("users", "postId", postId)) {
            JsonObject u = user.deepCopy();
            u.remove("password");
            u.remove("token");
            out.add(u);
        }
        return out;
    }

    /** The period's inspectors (报验员) with their notes' count and company. */
    private static List<JsonObject> teamInspectors(Store store, String period) {
        Map<String, JsonObject> rows = new TreeMap<>();
        for (JsonObject note : store.filter("acceptanceNotes", "projectPeriodId", period)) {
            String id = Store.str(note, "teamInspectorId");
            JsonObject row = rows.get(id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("teamInspectorId", id);
                row.addProperty("teamInspector", Store.str(note, "teamInspector"));
                JsonObject company = store.find("companies", Store.str(store.find("users", id), "companyId"));
                row.addProperty("teamName", Store.str(company, "corporateName"));
                row.addProperty("tatolTimes", 0);
                rows.put(id, row);
            }
            row.addProperty("tatolTimes", row.get("tatolTimes").getAsInt() + 1);
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * Per person of the post: the qualified rate of their checks (post "1", the inspectors: of the
     * checks of the notes they reported) and the conform rate: the share of their checks that no
     * later check of the same note by another role came to the other result.
     */
    private static List<JsonObject> userRates(Store store, Request r) {
        String post = r.param("inspectorRole");
        boolean inspector = "1".equals(post);
        Set<String> users = ids(r.params(), "user", inspector ? "teamInspectorId" : "id");
        List<Check> all = allChecks(store);
        List<Check> checks = filter(checks(store, r.param("projectPeriodId"), r), c -> inspector || post == null || post.equals(c.role));
        Map<String, List<Check>> groups = group(checks, c -> chosen(users,
                inspector ? Store.str(c.note, "teamInspectorId") : Store.str(c.batch, "checkerId")));
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Check>> g : groups.entrySet()) {
            JsonObject user = store.find("users", g.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", g.getKey());
            row.addProperty("userId", g.getKey());
            row.addProperty("userName", user == null ? g.getKey() : Store.str(user, "realName"));
            row.addProperty("corporateName", Store.str(store.find("companies", Store.str(user, "companyId")), "corporateName"));
            int passed = 0;
            int review = 0;
            int conform = 0;
            for (Check c : g.getValue()) {
                passed += c.passed ? 1 : 0;
                review += c.review ? 1 : 0;
                boolean contradicted = false;
                for (Check d : all) {
                    contradicted |= d.note == c.note && !Objects.equals(d.role, c.role) && d.time.compareTo(c.time) > 0 && d.passed != c.passed;
                }
                conform += contradicted ? 0 : 1;
            }
            int n = g.getValue().size();
            row.addProperty("qualifiedRate", (float) passed / n);
            row.addProperty("reviewRate", (float) review / n);
            row.addProperty("conformRate", (float) conform / n);
            rows.add(row);
        }
        return rows;
    }

    /** Per period: the rooms checked, the photos of the checks, and per role the checkers and checks. */
    private static List<JsonObject> dataEnter(Store store, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject period : store.all("periods")) {
            String id = Store.str(period, "id");
            List<Check> checks = checks(store, id, r);
            Set<String> rooms = new HashSet<>();
            int photos = 0;
            for (Check c : checks) {
                if ("4".equals(Store.str(c.note, "regionType"))) {
                    rooms.add(Store.str(c.note, "regionId"));
                }
                JsonElement attach = c.batch.get("acceptanceAttach");
                photos += attach != null && attach.isJsonArray() ? attach.getAsJsonArray().size() : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("periodName", Store.str(period, "periodName"));
            row.addProperty("roomTotal", rooms.size());
            row.addProperty("photoTotal", photos);
            for (String list : new String[]{"zjList", "jlList", "jfList", "yfList", "qtList"}) {
                List<Check> role = filter(checks, c -> list.equals(roleList(c.role)));
                String prefix = list.substring(0, 2);
                row.addProperty(prefix + "PersonTotal", group(role, c -> Store.str(c.batch, "checkerId")).size());
                row.addProperty(prefix + "CheckedTotal", role.size());
            }
            rows.add(row);
        }
        return rows;
    }

    private static String roleList(String role) {
        for (String[] list : ROLE_LISTS) {
            if (list[1].equals(role)) {
                return list[0];
            }
        }
        return "qtList";
    }

    /** Per role list: one row per checker (company, name, checks per top procedure type), by company. */
    private static JsonObject detailCount(Store store, Request r) {
        List<Check> checks = checks(store, r.param("projectPeriodId"), r);
        JsonObject out = new JsonObject();
        for (String list : new String[]{"zjList", "jlList", "jfList", "yfList", "qtList"}) {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<Check>> g : group(filter(checks, c -> list.equals(roleList(c.role))),
                    c -> Store.str(c.batch, "checkerId")).entrySet()) {
                JsonObject user = store.find("users", g.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("companyName", Store.str(store.find("companies", Store.str(user, "companyId")), "corporateName"));
                row.addProperty("userName", Store.str(user, "realName"));
                row.addProperty("totalCheckedTimes", g.getValue().size());
                for (String field : new String[]{"djCheckedTimes", "ztCheckedTimes", "zxCheckedTimes", "qtCheckedTimes"}) {
                    row.addProperty(field, 0);
                }
                for (Check c : g.getValue()) {
                    String field = typeField(store, Store.str(c.note, "procedureId"));
                    row.addProperty(field, row.get(field).getAsInt() + 1);
                }
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "companyName")))
                    .thenComparing(o -> String.valueOf(Store.str(o, "userName"))));
            JsonArray array = new JsonArray();
            rows.forEach(array::add);
            out.add(list, array);
        }
        return out;
    }

    /** The count field of a procedure's top type: 地基与基础, 主体结构, 建筑装饰装修, or other. */
    private static String typeField(Store store, String procedureId) {
        JsonObject type = store.find("procedureTypes", Store.str(store.find("procedures", procedureId), "procedureTypeId"));
        String tree = Store.str(type, "nameTree");
        String top = tree == null ? "" : tree.split(">")[0];
        switch (top) {
            case "地基与基础":
                return "djCheckedTimes";
            case "主体结构":
                return "ztCheckedTimes";
            case "建筑装饰装修":
                return "zxCheckedTimes";
            default:
                return "qtCheckedTimes";
        }
    }
}
