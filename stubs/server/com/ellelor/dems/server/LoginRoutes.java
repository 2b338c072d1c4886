// Test stand-in for the app's web server: the login path. The app sends
// {"params":{"phone","password":Base64(MD5 hex of the password),"tenantId"}}; the seed holds plain
// passwords, so the same digest is computed here and compared.
package com.ellelor.dems.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

public class LoginRoutes {

    static void register(StandInServer s, Store store) {
        s.route("login", (body, req) -> login(store, req));
    }

    private static Object login(Store store, Request req) throws Exception {
        JsonObject user = store.first("users", "phone", req.param("phone"));
        if (user == null || !Objects.equals(Store.str(user, "tenantId"), req.param("tenantId"))
                || !passwordMatches(req.param("password"), Store.str(user, "password"))) {
            throw new Fail("1", "用户名或密码错误");
        }
        JsonObject info = user.deepCopy();
        info.remove("password");
        req.setMsg("登录成功");
        return info;
    }

    /** sent is Base64 of the 32-digit hex MD5 of the password (either letter case). */
    private static boolean passwordMatches(String sent, String plain) throws Exception {
        if (sent == null || plain == null) {
            return false;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        try {
            String got = new String(Base64.getMimeDecoder().decode(sent.trim()), StandardCharsets.UTF_8);
            return got.trim().equalsIgnoreCase(hex.toString());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
