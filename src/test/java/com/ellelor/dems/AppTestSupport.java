package com.ellelor.dems;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.storage.SharedPreferencesManager;

import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the server stand-in on loopback with the app's proxy setting pointed at
 * it, the preferences that login leaves, and waiting for an answer on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static StandInServer startServer() {
        StandInServer server = StandInServer.start(0);
        server.setProxyProperties();
        AppContext.getInstance().reinitWebApi();
        return server;
    }

    /** The preferences that LoginActivity writes for this seed user (postId as the seed gives). */
    public static void loginAs(String userId, String postId, String postName, String phone) {
        SharedPreferencesManager.putString("user_id", userId);
        SharedPreferencesManager.putString("postid", postId);
        SharedPreferencesManager.putString("postname", postName);
        SharedPreferencesManager.putString("phone", phone);
        SharedPreferencesManager.putString("token", "token-" + userId.toLowerCase());
        SharedPreferencesManager.putString("company_code", "DEMS");
        SharedPreferencesManager.putString("login_status", "logined");
        AppContext.getInstance().reinitWebApi();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
