/*
 * Runs the workbench's jobs end to end under Robolectric against a StandInServer that is started
 * and stopped around every test. Each test opens the workbench as a given user, shows one of its
 * pages and drives the UI through the WorkbenchScreens helpers. Screens that would be started are
 * caught as intents, and some are then built from those intents by hand. Results are checked on
 * the screen, in the server store (locked through synchronized on the store object) or in the
 * local databases. The two private helpers change BATCH1 on the server before the UI is opened, to
 * stand for work done on another device.
 */
package com.ellelor.dems.ui.workbench;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.entity.workbench.unacceptance.SupervisorInfo;
import com.ellelor.dems.receiver.MyReceiver;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.db.AcceptanceDatabase;
import com.ellelor.dems.storage.db.AcceptanceOfflineDatabase;
import com.ellelor.dems.ui.archivesofhousehold.ShowPhotoActivity;
import com.ellelor.dems.ui.myinfo.ModifyTaskActivity;
import com.ellelor.dems.ui.workbench.checker.GoingCheckFragment1;
import com.ellelor.dems.ui.workbench.reacceptance.ReacceptanceFragment1;
import com.ellelor.dems.ui.workbench.unacceptance.LookAcceptRecordActivity;
import com.ellelor.dems.ui.workbench.unacceptance.SelectSurveyActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceFragment;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/** The jobs of the workbench tab, each from the home page as login leaves it. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobsTest {

    /**
     * Region path of the batch BATCH1, whose row on the unaccepted and reacceptance pages is the
     * one these tests open.
     */
    private static final String BATCH1_REGION = "一期>1栋>1层>101";

    private StandInServer mServer;

    @Before
    public void setUp() {
        // Each test gets its own server, so store edits made by one test are not seen by the next.
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped in every case.
        mServer.stop();
    }

    @Test
    public void goingCheckAddsABatchToTheInspectorsList() {
        // U1 files a going check by picking a location, a procedure path and the inspector 王五, and
        // the check must confirm with the success toast.
        WorkbenchFragment workbench = openWorkbench(U1);
        GoingCheckFragment1 check = showPage(workbench, WorkbenchFragment.PAGE_GOING_CHECK);
        View view = check.getView();
        FragmentManager dialogs = workbench.getChildFragmentManager();
        view.findViewById(R.id.rl_select_location).performClick();
        // Each pick walks down one level per name; the chosen location is shown as "1栋 > 2层 >
        // 201".
        pick(dialogs, "1栋", "2层", "201");
        pauseBetweenTaps();
        view.findViewById(R.id.rl_select_process).performClick();
        pick(dialogs, "建筑装饰装修", "地面工程", "整体面层", "水泥砂浆面层");
        pauseBetweenTaps();
        view.findViewById(R.id.rl_select_inspector).performClick();
        pick(dialogs, "王五");
        assertEquals("1栋 > 2层 > 201", text(view, R.id.tv_select_check_location));
        pauseBetweenTaps();
        view.findViewById(R.id.bt_inspection).performClick();
        // The inspection button opens a confirm dialog, and only confirming it sends the check.
        clickInDialog(R.id.confirm_inspect);
        assertToast(R.string.going_check_success);

        // The job is done when U3's unaccepted page has a row for the region that was just
        // checked.
        UnacceptanceFragment list = showPage(openWorkbench(U3), WorkbenchFragment.PAGE_UNACCEPTANCE);
        tapRow((ListView) list.getView().findViewById(R.id.lv_content), "一期>1栋>2层>201");
    }

    @Test
    public void batchesAwaitingAcceptanceShowAndPullToRefreshReloadsThem() {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        ListView list = (ListView) page.getView().findViewById(R.id.lv_content);
        // The adapter is set once the list has loaded, so the wait checks for it before counting
        // rows; tab 1 shows the same count, "待验收(1)".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("待验收(1)", ((android.support.design.widget.TabLayout) workbench.getView()
                .findViewById(R.id.tl_title)).getTabAt(1).getText().toString());

        // Accepted elsewhere meanwhile: the pull reloads the page without it.
        synchronized (mServer.getStore()) {
            // Statement "7" marks BATCH1 as accepted, so the next load of the unaccepted page no
            // longer returns it.
            mServer.getStore().find("acceptanceBatches", "BATCH1").addProperty("statementId", "7");
        }
        pullToRefresh((SwipeRefreshLayout) page.getView().findViewById(R.id.srl1));
        // With no rows left, the page shows its no-data view and the unaccepted no-data message.
        waitFor(() -> list.getAdapter().getCount() == 0
                && page.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.unacceptance_no_data), text(page.getView(), R.id.tv_no_data));
    }

    @Test
    public void aPushNotificationReloadsTheWorkbenchLists() {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        ListView list = (ListView) page.getView().findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The server changes first and the receiver is called by hand with a notification-received
        // intent, so the list emptying shows that the page reloaded after the push.
        passBatch1Elsewhere();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_ALERT, "新的验收任务");
        new MyReceiver().onReceive(workbench.getActivity(), push);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void acceptingABatchUploadsPhotoAndRecordAndLeadsToTheSupervisor() {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        tapRow((ListView) page.getView().findViewById(R.id.lv_content), "一期>1栋>1层>101");
        UnacceptanceAcceptActivity accept = next(workbench.getActivity(), UnacceptanceAcceptActivity.class);
        // Point values "2" and "3" make this a passing acceptance.
        fillAcceptance(accept, BATCH1_REGION, "2", "3");
        commit(accept);

        // A pass asks for SelectSurveyActivity, carrying the supervisor list with 李四 first and the
        // id of the accepted batch.
        Intent notice = nextIntent(accept, SelectSurveyActivity.class);
        ArrayList<SupervisorInfo> supervisors = notice.getParcelableArrayListExtra("list");
        assertEquals("李四", supervisors.get(0).getRealName());
        assertEquals("BATCH1", notice.getStringExtra("batchId"));
        synchronized (mServer.getStore()) {
            assertEquals("7", Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "statementId"));
            // The uploaded record holds the team, companies and remark chosen by fillAcceptance, a
            // photo whose attach path resolves to a file kept by the server, and "2", the first
            // value entered, as the first point of the first general item.
            JsonObject record = mServer.getStore().first("acceptanceRecords", "batchId", "BATCH1");
            assertEquals("TM4", Store.str(record, "constructionTeamId"));
            assertEquals("CO2", Store.str(record, "supervisorCompanyId"));
            assertEquals("CO3", Store.str(record, "contractingProId"));
            assertEquals("墙面平整", Store.str(record, "remark"));
            String photo = record.getAsJsonArray("acceptanceAttach").get(0).getAsJsonObject().get("attachPath").getAsString();
            assertNotNull(mServer.getStore().file(photo));
            assertEquals("2", record.getAsJsonArray("acceptanceGeneralItem").get(0).getAsJsonObject()
                    .getAsJsonArray("acceptancePoint").get(0).getAsJsonObject().get("realVal").getAsString());
        }
    }

    @Test
    public void aFailedBatchIsReacceptedFromTheReacceptanceList() {
        // Starts with BATCH1 failed, so it appears on the reacceptance page.
        failBatch1Elsewhere();
        WorkbenchFragment workbench = openWorkbench(U3);
        ReacceptanceFragment1 page = showPage(workbench, WorkbenchFragment.PAGE_REACCEPTANCE);
        recyclerRow((RecyclerView) page.getView().findViewById(R.id.lv_content), "一期>1栋>1层>101").performClick();
        // Tapping the row asks for the acceptance screen with isRecheck set, and the test starts
        // that screen itself from the caught intent.
        Intent recheck = nextIntent(workbench.getActivity(), UnacceptanceAcceptActivity.class);
        assertTrue(recheck.getBooleanExtra("isRecheck", false));
        UnacceptanceAcceptActivity accept = Robolectric.buildActivity(UnacceptanceAcceptActivity.class, recheck).setup().get();
        fillAcceptance(accept, BATCH1_REGION, "2", "3");
        commit(accept);

        nextIntent(accept, SelectSurveyActivity.class);
        synchronized (mServer.getStore()) {
            // The recheck record for BATCH1 carries nfy "1", and the batch has moved on to
            // statementId "7".
            assertEquals("1", Store.str(mServer.getStore().first("acceptanceRecords", "batchId", "BATCH1"), "nfy"));
            assertEquals("7", Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "statementId"));
        }
    }

    @Test
    public void theRecordOfAFailedAcceptanceShowsItsPointsAndPhoto() throws Exception {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment unaccepted = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        tapRow((ListView) unaccepted.getView().findViewById(R.id.lv_content), "一期>1栋>1层>101");
        UnacceptanceAcceptActivity accept = next(workbench.getActivity(), UnacceptanceAcceptActivity.class);
        // The first value "9" makes the acceptance unqualified, so going home lands on the
        // reacceptance page.
        fillAcceptance(accept, BATCH1_REGION, "9", "3");
        commit(accept);
        backHome(accept, WorkbenchFragment.PAGE_REACCEPTANCE);
        assertEquals(WorkbenchFragment.PAGE_REACCEPTANCE, currentPage(workbench));

        ReacceptanceFragment1 failed = showPage(workbench, WorkbenchFragment.PAGE_REACCEPTANCE);
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) failed.getView().findViewById(R.id.lv_content);
        recyclerRow(list, "一期>1栋>1层>101");
        // Menu item 1 on the right side of row 0 opens the record of the failed acceptance.
        list.performSwipeMenuItemClick(0, SwipeMenuRecyclerView.RIGHT_DIRECTION, 1);
        LookAcceptRecordActivity record = next(workbench.getActivity(), LookAcceptRecordActivity.class);
        // The result text loads asynchronously, so the test waits until it starts with the
        // unqualified label before reading the points.
        waitFor(() -> text(record.getWindow().getDecorView(), R.id.tv_res).startsWith(string(R.string.unqualified)));
        layout(record);
        GridView points = (GridView) record.findViewById(1000).findViewById(R.id.gv_offset);
        // The record shows the entered 9 back as "9.0", together with the remark typed during the
        // acceptance.
        assertEquals("9.0", text(points.getChildAt(0), R.id.et_offset));
        assertEquals("墙面平整", text(record.getWindow().getDecorView(), R.id.tv_describe));

        GridView photos = (GridView) record.findViewById(R.id.gv_photo);
        photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        ShowPhotoActivity photo = next(record, ShowPhotoActivity.class);
        // The photo viewer's title "1/1" shows that the record holds exactly the one uploaded
        // photo.
        assertEquals("1/1", text(photo.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void theTaskBookNotifiesTheSupervisorAndReturnsToTheAcceptedList() throws Exception {
        // The batch was accepted without the supervisor being told, which is what the task book
        // lists.
        passBatch1Elsewhere();
        WorkbenchFragment workbench = openWorkbench(U3);
        workbench.getView().findViewById(R.id.tv_titlebar_right).performClick();
        ModifyTaskActivity tasks = next(workbench.getActivity(), ModifyTaskActivity.class);
        // The task book fills its project list asynchronously; one project must appear, marked as
        // not yet notified to the supervisor.
        waitFor(() -> ((LinearLayout) tasks.findViewById(R.id.ll_task)).getChildCount() == 1);
        assertEquals("滨江花园（未通知监理）", text(tasks.findViewById(R.id.ll_task), R.id.tv_project_title));
        layout(tasks);
        View row = ((ListView) tasks.findViewById(R.id.lv_content)).getChildAt(0);
        assertEquals("一般抹灰（第1批次）", text(row, R.id.tv_task_procedure));
        // Notifying from the row asks for SelectSurveyActivity with the note N1 of BATCH1.
        row.findViewById(R.id.tv_task_notify_supervision).performClick();
        Intent notice = nextIntent(tasks, SelectSurveyActivity.class);
        assertEquals("N1", notice.getStringExtra("acceptanceNoteId"));
        SelectSurveyActivity survey = Robolectric.buildActivity(SelectSurveyActivity.class, notice).setup().get();
        // Choosing 李四 and sending the notice must show the success toast and lead back to the
        // unaccepted page.
        tapRow((ListView) survey.findViewById(R.id.lv_select_survey), "李四");
        survey.findViewById(R.id.bt_notice).performClick();
        assertToast(R.string.success_notice_supervison);
        backHome(survey, WorkbenchFragment.PAGE_UNACCEPTANCE);
        assertEquals(WorkbenchFragment.PAGE_UNACCEPTANCE, currentPage(workbench));
        synchronized (mServer.getStore()) {
            // The notice sets the batch's acceptancePersonId on the server to "U2".
            assertEquals("U2", Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "acceptancePersonId"));
        }
    }

    @Test
    public void anAcceptanceMadeOfflineIsKeptOnTheDevice() {
        WorkbenchFragment workbench = openWorkbench(U3);
        // Tapping the network label switches the workbench to offline mode, and the label then
        // reads offline.
        workbench.getView().findViewById(R.id.tv_home_network).performClick();
        assertEquals(string(R.string.home_offline), text(workbench.getView(), R.id.tv_home_network));
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        tapRow((ListView) page.getView().findViewById(R.id.lv_content), "一期>1栋>1层>101");
        UnacceptanceAcceptActivity accept = next(workbench.getActivity(), UnacceptanceAcceptActivity.class);
        fillAcceptance(accept, BATCH1_REGION, "2", "3");
        commit(accept);

        // An offline commit ends the screen with its own toast instead of going on to the
        // supervisor screen.
        assertToast(R.string.offline_success_acceptance);
        assertTrue(accept.isFinishing());
        // The offline database is opened under the name stored at the preference key
        // "U3projectPeriodName2".
        AcceptanceDatabase saved = new AcceptanceOfflineDatabase(accept, SharedPreferencesManager.getString("U3projectPeriodName2"));
        saved.open();
        Cursor row = saved.queryBySelect("table_acceptanceparam", "id", "BATCH1");
        // The acceptance is kept under BATCH1, with one main row and one point row for each of the
        // two values entered.
        assertEquals(1, row.getCount());
        row.close();
        row = saved.query("table_acceptancepointparam", "BATCH1");
        assertEquals(2, row.getCount());
        row.close();
        saved.closeDatabase();
        synchronized (mServer.getStore()) {
            // The server's batch still has statementId "5" rather than the "7" an online pass
            // sets, so nothing was sent.
            assertEquals("5", Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "statementId"));
        }
    }

    /** BATCH1 failed on another device. */
    private void failBatch1Elsewhere() {
        synchronized (mServer.getStore()) {
            // Statement "6" is the value the reacceptance tests rely on to list BATCH1 as failed.
            mServer.getStore().find("acceptanceBatches", "BATCH1").addProperty("statementId", "6");
        }
    }

    /** BATCH1 passed by its inspector (U3) on another device, the supervisor not yet told. */
    private void passBatch1Elsewhere() {
        synchronized (mServer.getStore()) {
            JsonObject batch = mServer.getStore().find("acceptanceBatches", "BATCH1");
            // Statement "7" drops BATCH1 from the unaccepted list, and acceptedBy puts it in U3's
            // task book.
            batch.addProperty("statementId", "7");
            batch.addProperty("acceptedBy", "U3");
        }
    }

}
