/*
 * Drives the app's start path under Robolectric, with a StandInServer started before and stopped
 * after each test. The launcher routes to the guide on a first run, to login on later runs, and to
 * the home page once the saved login status reads "logined". The login tests fill in the login
 * form and check what a successful login saves in shared preferences. They also check that a
 * refused or empty login shows a toast and starts no screen. The helpers read the started intents
 * from the Robolectric shadow, so each next screen is built by hand.
 */
package com.ellelor.dems.ui.login;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The start of the app: launcher, guide, login, home page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test gets its own server instance: setUp starts it and tearDown stops it.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Starts the launcher and returns the screen it opens after its second. */
    private static Intent launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AtomicReference<Intent> next = new AtomicReference<>();
        // The launcher opens its next screen after a delay, so this polls until an intent appears;
        // compareAndSet keeps the first one found, because getNextStartedActivity removes each
        // intent it returns.
        waitFor(() -> {
            next.compareAndSet(null, shadowOf(launcher).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks that the intent targets the expected screen before building it, so a wrong route
        // fails here and not as a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunShowsGuideThenLoginAndLaterRunsGoStraightOn() {
        // With nothing saved yet, the first launch opens the guide.
        GuideActivity guide = open(launch(), GuideActivity.class);
        guide.findViewById(R.id.bt_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test skips the guide and goes to login.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

        // Writing the login status by hand is enough to make the next launch go straight to the
        // home page.
        SharedPreferencesManager.putString("login_status", "logined");
        assertEquals(HomePageActivity.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * Fills in phone, password and tenant "1", taps login and returns without waiting, so each
     * caller waits for its own outcome.
     */
    private static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_tenant)).setText("1");
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void loginOpensTheHomePageAndKeepsTheUser() {
        LoginActivity login = typeLogin("13900000003", "123456");
        // Login answers asynchronously; the login screen finishing marks a completed login.
        waitFor(() -> login.isFinishing());
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("logined", SharedPreferencesManager.getString("login_status"));
        // These values come from the server's record for this phone: user U3, post 3 and token
        // token-u3.
        assertEquals("U3", SharedPreferencesManager.getString("user_id"));
        assertEquals("3", SharedPreferencesManager.getString("postid"));
        assertEquals("13900000003", SharedPreferencesManager.getString("phone"));
        assertEquals("token-u3", SharedPreferencesManager.getString("token"));
    }

    @Test
    public void refusedOrEmptyLoginStaysWithAToast() {
        LoginActivity login = typeLogin("13900000003", "wrong");
        // A refused login is the server's answer, so its toast appears only after the request
        // completes.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty phone is caught before any request is sent, so the toast is read at once
        // without waiting.
        LoginActivity empty = typeLogin("", "123456");
        assertEquals(AppContext.mResource.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());
    }
}
