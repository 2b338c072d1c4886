// Test stand-in for the app's web server: the paths of the shared home-tab base. The period list
// (HomeBaseFragment's title): {"params":{"userId"}} answers the periods of the projects of that
// user's tenant, as [{id, periodName, projectId}].
package com.ellelor.dems.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CommonRoutes {

    static void register(StandInServer s, Store store) {
        s.route("client/projectPeriod/getPeriodListByUser", (body, req) -> periods(store, req));
    }

    private static Object periods(Store store, Request req) {
        JsonObject user = store.need("users", req.param("userId"), "用户不存在");
        JsonArray out = new JsonArray();
        for (JsonObject project : store.filter("projects", "tenantId", Store.str(user, "tenantId"))) {
            for (JsonObject period : store.filter("periods", "projectId", Store.str(project, "id"))) {
                JsonObject p = new JsonObject();
                p.addProperty("id", Store.str(period, "id"));
                p.addProperty("periodName", Store.str(period, "periodName"));
                p.addProperty("projectId", Store.str(project, "id"));
                out.add(p);
            }
        }
        return out;
    }
}
