/*
 * Robolectric tests of the period chooser in the acceptance tab's title. Each test logs in a seed
 * user, opens the home page on that tab and waits for the first period from the test server, then
 * checks whether that user can switch. setUp starts a fresh server and clears the tab's files and
 * caches; tearDown closes the home page before stopping the server.
 */
package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.idle;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.storage.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The working period of the acceptance tab, chosen in its title. */
@RunWith(RobolectricTestRunner.class)
public class AcceptancePeriodTest {

    private StandInServer mServer;
    private AcceptanceTabSupport mTab;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
        mTab = new AcceptanceTabSupport();
    }

    @After
    public void tearDown() {
        mTab.close();
        mServer.stop();
    }

    private static PopupWindow popup() {
        // The latest popup recorded on the app context, or null when none has been shown.
        return shadowOf(AppContext.getInstance()).getLatestPopupWindow();
    }

    @Test
    public void checkerChoosesThePeriodInTheTitle() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment page = mTab.open();
        // Waits until the server's periods have loaded, so the popup has rows to pick.
        waitFor(() -> "一期".equals(text(page.getView(), R.id.tv_home_period)));

        page.getView().findViewById(R.id.ll_home_title).performClick();
        ListView list = (ListView) popup().getContentView();
        // Position 1 is the second row, which the test expects to be 二期 with the id P2.
        list.performItemClick(null, 1, 1);
        idle();

        assertEquals("二期", text(page.getView(), R.id.tv_home_period));
        // The keys are the user id followed by projectPeriodId2 and projectPeriodName2, the
        // acceptance tab's keys, apart from the workbench's keys that end in 1.
        assertEquals("P2", SharedPreferencesManager.getString("U3projectPeriodId2"));
        assertEquals("二期", SharedPreferencesManager.getString("U3projectPeriodName2"));
    }

    @Test
    public void managersPostAndTreePostsDoNotSwitch() {
        AppTestSupport.loginAs("U6", "3", "项目管理员", "13900000006");
        AcceptancePageFragment page = mTab.open();
        waitFor(() -> "一期".equals(text(page.getView(), R.id.tv_home_period)));
        page.getView().findViewById(R.id.ll_home_title).performClick();
        // U6 has the same post id 3 as the checker but a different post name, and the tap opens no
        // popup.
        assertNull(popup());
        // Closed before the second login, so the next open builds a new home page that reads U4's
        // preferences.
        mTab.close();

        AppTestSupport.loginAs("U4", "4", "甲方", "13900000004");
        AcceptancePageFragment treePage = mTab.open();
        // With post id 4 the title is disabled and the arrow hidden, so no tap is tried.
        assertFalse(treePage.getView().findViewById(R.id.ll_home_title).isEnabled());
        assertEquals(View.GONE, treePage.getView().findViewById(R.id.iv_select_pro).getVisibility());
    }
}
