package com.ellelor.dems.ui.workbench;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.ui.myinfo.ModifyTaskActivity;
import com.ellelor.dems.ui.workbench.checker.GoingCheckFragment1;
import com.ellelor.dems.ui.workbench.unacceptance.SelectSurveyActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

/** The rules of the workbench page, the going check, the notice and the task book. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchRulesTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        // Each test gets its own server instance; tearDown stops it so the next test's server can
        // start.
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void aGoingCheckNeedsALocationFirst() {
        GoingCheckFragment1 check = showPage(openWorkbench(U1), WorkbenchFragment.PAGE_GOING_CHECK);
        // With no location chosen, both the process row and the inspection button refuse with the
        // same toast.
        check.getView().findViewById(R.id.rl_select_process).performClick();
        assertToast(R.string.going_check_no_select_location);
        // The going check's double-tap guard reads the wall clock, so without this 1.1 s sleep the
        // second tap could be swallowed and the next toast wait would time out.
        pauseBetweenTaps();
        check.getView().findViewById(R.id.bt_inspection).performClick();
        assertToast(R.string.going_check_no_select_location);
    }

    @Test
    public void switchingThePeriodReloadsTheListsForIt() {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        ListView list = (ListView) page.getView().findViewById(R.id.lv_content);
        // Under period P1, which openWorkbench chose, U3 sees exactly one batch.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        workbench.getView().findViewById(R.id.ll_home_title).performClick();
        // The period picker is the latest popup window, and its content view is the list of
        // periods.
        ListView periods = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(periods, "二期");
        assertEquals("P2", SharedPreferencesManager.getString("U3projectPeriodId1"));
        // P2 has no batches for U3, so the list reloads empty and the no-data panel shows.
        waitFor(() -> list.getAdapter().getCount() == 0
                && page.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
    }

    /** BATCH1 passed by U3, its supervisor not told: the task book's 通知监理 opens the notice. */
    private SelectSurveyActivity openNotice(WorkbenchFragment workbench) {
        // The edits are made under the store's lock, the same lock the assertions take before
        // reading it.
        synchronized (mServer.getStore()) {
            // A statement id plus acceptance by U3 is what puts BATCH1 into U3's task book as a
            // task.
            mServer.getStore().find("acceptanceBatches", "BATCH1").addProperty("statementId", "7");
            mServer.getStore().find("acceptanceBatches", "BATCH1").addProperty("acceptedBy", "U3");
        }
        workbench.getView().findViewById(R.id.tv_titlebar_right).performClick();
        ModifyTaskActivity tasks = next(workbench.getActivity(), ModifyTaskActivity.class);
        waitFor(() -> ((LinearLayout) tasks.findViewById(R.id.ll_task)).getChildCount() == 1);
        // ListView rows exist only after layout, and getChildAt(0) below needs them.
        layout(tasks);
        ((ListView) tasks.findViewById(R.id.lv_content)).getChildAt(0)
                .findViewById(R.id.tv_task_notify_supervision).performClick();
        return next(tasks, SelectSurveyActivity.class);
    }

    @Test
    public void theNoticeNeedsAChosenSupervisorAndCanBeSkipped() throws Exception {
        WorkbenchFragment workbench = openWorkbench(U3);
        SelectSurveyActivity survey = openNotice(workbench);

        survey.findViewById(R.id.bt_notice).performClick();
        // Tapping notice before any supervisor is ticked only shows this toast.
        assertToast(R.string.please_select_supervison);
        // Skipping returns home on the unacceptance page; backHome checks that intent and delivers
        // it.
        survey.findViewById(R.id.tv_jump).performClick();
        backHome(survey, WorkbenchFragment.PAGE_UNACCEPTANCE);
        assertEquals(WorkbenchFragment.PAGE_UNACCEPTANCE, currentPage(workbench));
        synchronized (mServer.getStore()) {
            // Skipping records no acceptance person on the batch.
            assertNull(Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "acceptancePersonId"));
        }
    }

    @Test
    public void theTickStaysWithTheChosenSupervisorWhenTheListScrolls() {
        synchronized (mServer.getStore()) {
            // Sixty extra users make the supervisor list longer than one screen, so its row views
            // get reused while scrolling.
            for (int i = 0; i < 60; i++) {
                JsonObject supervisor = Store.pair("id", "S" + i, "realName", "监理" + i);
                supervisor.addProperty("postId", "2");
                supervisor.addProperty("tenantId", "1");
                mServer.getStore().add("users", supervisor);
            }
        }
        SelectSurveyActivity survey = openNotice(openWorkbench(U3));
        ListView list = (ListView) survey.findViewById(R.id.lv_select_survey);
        layout(survey);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Ten scrolls of one row height each move the ticked first row off the top, so its views
        // are reused for other rows.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(list.getChildAt(0).getHeight());
            layout(survey);
        }
        // No row still on screen may show the tick, because the ticked supervisor is out of view.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.iv_select_survey).getVisibility());
        }
    }

    @Test
    public void anEmptyTaskBookSaysSo() {
        WorkbenchFragment workbench = openWorkbench(U3);
        workbench.getView().findViewById(R.id.tv_titlebar_right).performClick();
        ModifyTaskActivity tasks = next(workbench.getActivity(), ModifyTaskActivity.class);
        // U3's seed data holds no tasks, so the task book shows its empty text.
        waitFor(() -> tasks.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_task_list), text(tasks.getWindow().getDecorView(), R.id.tv_no_data));
    }

    @Test
    public void withoutTheServerTheListAndTaskBookAskToCheckTheNetwork() throws IOException {
        // Login and the period are set by hand, because openWorkbench waits on a period that only
        // the server can supply.
        AppTestSupport.loginAs(U3[0], U3[1], U3[2], U3[3]);
        SharedPreferencesManager.putString("U3projectPeriodId1", "P1");
        SharedPreferencesManager.putString("U3projectPeriodName1", "一期");
        // Port 0 yields a free port; the socket is closed as soon as the try block ends, before
        // the proxy setting is used.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        // The web API is rebuilt so it picks up the new proxy port.
        AppContext.getInstance().reinitWebApi();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        WorkbenchFragment workbench = (WorkbenchFragment) home.getSupportFragmentManager().findFragmentByTag("page0");
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        waitFor(() -> string(R.string.please_check_network).equals(text(page.getView(), R.id.tv_no_data))
                && page.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);

        workbench.getView().findViewById(R.id.tv_titlebar_right).performClick();
        ModifyTaskActivity tasks = next(home, ModifyTaskActivity.class);
        // The task book reports the failed request both with a toast and with the network text in
        // its no-data view.
        assertToast(R.string.request_modify_task_failed);
        assertEquals(string(R.string.please_check_network), text(tasks.getWindow().getDecorView(), R.id.tv_no_data));
    }
}
