/*
 * Exercises the 离线下载 pages that fetch a period's offline package. The tests cover starting,
 * pausing and resuming a download, a second period fetched while the first is paused, and a
 * multi-threaded task checked byte for byte. They also cover the project-grouped page shown to
 * other posts, and the failure and offline cases. Button taps go through tap, which clicks and
 * then has the tab helper run the started services, so each download moves only when the test lets
 * it. A finished download is recognised by the 更新 label, a toast, and the period's region tree
 * written to a text file that must name a known region id. Rows are read from the ListView's
 * laid-out children, so each test first waits for two children.
 */
package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.idle;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.parsed;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.downloaoffline.event.EventMessage;
import com.ellelor.dems.common.downloaoffline.thread.DownloadTask;
import com.ellelor.dems.common.downloaoffline.thread.InitThread;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.server.StandInServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Download a period's offline package from the 离线下载 page, pause and resume it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    /**
     * Replaced in the retry tests once the stopped server is started again, so tearDown always
     * stops the live one.
     */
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

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a row's button and lets the download service act on it. */
    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        mTab.runServices();
    }

    @Test
    public void checkerDownloadsPausesAndResumesAPeriod() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        OffLineDownloadFragment offline = AcceptanceTabSupport.offlinePage(mTab.open(), OffLineDownloadFragment.class);
        ListView list = (ListView) offline.getView().findViewById(R.id.listView);
        // The server lists two periods, one row each.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("一期", text(row, R.id.tv_period_title));

        tap(row, R.id.tv_download_click);
        // The pause button showing means the download is under way; it is tapped at once so the
        // transfer stops partway.
        waitFor(() -> shown(list.getChildAt(0), R.id.tv_pause_click));
        tap(list.getChildAt(0), R.id.tv_pause_click);
        waitFor(() -> "继续".equals(text(list.getChildAt(0), R.id.tv_download_click)));
        // The bar must sit strictly between 0 and 100, so the pause landed neither before the
        // first byte nor after the last.
        int paused = ((ProgressBar) list.getChildAt(0).findViewById(R.id.progressBar)).getProgress();
        assertTrue(paused > 0 && paused < 100);

        // Closing and reopening the tab drops the page; the 继续 label and a progress no lower than
        // the paused value must come back from what was saved.
        mTab.close();
        ListView again = (ListView) AcceptanceTabSupport.offlinePage(mTab.open(), OffLineDownloadFragment.class).getView().findViewById(R.id.listView);
        waitFor(() -> again.getChildCount() == 2);
        assertEquals("继续", text(again.getChildAt(0), R.id.tv_download_click));
        int saved = ((ProgressBar) again.getChildAt(0).findViewById(R.id.progressBar)).getProgress();
        assertTrue(saved >= paused && saved < 100);
        // Resuming runs to the end: label 更新, a completion toast naming the period, and the upload
        // row shown.
        tap(again.getChildAt(0), R.id.tv_download_click);
        waitFor(() -> "更新".equals(text(again.getChildAt(0), R.id.tv_download_click)));
        assertEquals("一期已下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(again.getChildAt(0), R.id.rl_offline_upload));
        // The tree text file is read only after the package has been parsed.
        waitFor(() -> parsed("一期"));
        assertTrue(FileUtils.readTxtFile(ConfigPath.downLoadPath + "一期", "一期全部部位树").contains("R1101"));
    }

    /** Every period has the same download address: a paused period must not lend its offsets. */
    @Test
    public void anotherPeriodDownloadsWholeWhileOneIsPaused() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        OffLineDownloadFragment offline = AcceptanceTabSupport.offlinePage(mTab.open(), OffLineDownloadFragment.class);
        ListView list = (ListView) offline.getView().findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 2);
        tap(list.getChildAt(0), R.id.tv_download_click);
        waitFor(() -> shown(list.getChildAt(0), R.id.tv_pause_click));
        tap(list.getChildAt(0), R.id.tv_pause_click);
        waitFor(() -> "继续".equals(text(list.getChildAt(0), R.id.tv_download_click)));

        // A tap on the second row itself, not on a button, expands it; the third child then shows
        // the 收起 label.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("收起", text(list.getChildAt(2), R.id.tv_spread_offline_download));
        // The second period must finish and parse whole, with R3101 in its tree, while the first
        // still holds saved offsets for the same address.
        tap(list.getChildAt(1), R.id.tv_download_click);
        waitFor(() -> "更新".equals(text(list.getChildAt(1), R.id.tv_download_click)));
        waitFor(() -> parsed("二期"));
        assertTrue(FileUtils.readTxtFile(ConfigPath.downLoadPath + "二期", "二期全部部位树").contains("R3101"));
    }

    /** Progress of a period as its download task posts it, and whether the task ended. */
    public static class Progress {
        /**
         * Highest finished count seen, so a late message cannot lower it. Both fields are volatile
         * because EventBus's default mode calls the handler on the posting thread while the test
         * thread reads them.
         */
        volatile int most;
        volatile boolean done;

        @Subscribe
        public void onEventMessage(EventMessage message) {
            most = Math.max(most, ((OfflinePeriodInfo) message.getObject()).getFinished());
            // OR-assignment latches the flag: once a type 2 message arrives, a later message of
            // another type cannot clear it.
            done |= message.getType() == 2;
        }
    }

    @Test
    public void aTaskOfSeveralThreadsFetchesEachByteOnce() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        ListView list = (ListView) AcceptanceTabSupport.offlinePage(mTab.open(), OffLineDownloadFragment.class)
                .getView().findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.tv_download_click).performClick();
        // The service is not run; only its PeriodBean extra is taken, so the test drives the init
        // and download steps itself.
        OfflinePeriodInfo period = (OfflinePeriodInfo) shadowOf(AppContext.getInstance()).getNextStartedService()
                .getSerializableExtra("PeriodBean");
        // run() rather than start() does the init work on the test thread, so the period is filled
        // in before the task is built.
        new InitThread(period).run();
        Progress progress = new Progress();
        // Registered before the task is built, so no early progress message is missed.
        EventBus.getDefault().register(progress);
        // Three threads share the download; nothing else is called on the task, so building it is
        // what sets the work going.
        new DownloadTask(AppContext.getInstance(), period, 3);
        waitFor(() -> progress.done);
        EventBus.getDefault().unregister(progress);
        // With each byte fetched once, the finished count ends equal to the length; for 300 bytes
        // split three ways, a 10-byte overlap would end at 310 and a gap below 300.
        assertEquals(period.getLength(), progress.most);
    }

    @Test
    public void otherPostsDownloadFromTheirProjects() {
        AppTestSupport.loginAs("U4", "4", "甲方", "13900000004");
        // The 甲方 post gets the project-grouped ManagerOffLineFragment instead of the single period
        // list.
        View page = AcceptanceTabSupport.offlinePage(mTab.open(), ManagerOffLineFragment.class).getView();
        // The project block is looked up by view id 1000 once the page has added it.
        waitFor(() -> page.findViewById(1000) != null);
        page.findViewById(R.id.ll_spread_close).performClick();
        View project = page.findViewById(1000);
        assertEquals("滨江花园", text(project, R.id.tv_project_title));
        // Tapping the project row opens its detail, whose list holds the two periods.
        project.findViewById(R.id.rl_manager_item).performClick();
        idle();
        ListView periods = (ListView) project.findViewById(R.id.lv_content);
        assertTrue(shown(project, R.id.ll_manager_detail));
        assertEquals(2, periods.getChildCount());
        assertEquals("二期", text(periods.getChildAt(1), R.id.tv_period_title));

        tap(periods.getChildAt(1), R.id.tv_download_click);
        waitFor(() -> "更新".equals(text(periods.getChildAt(1), R.id.tv_download_click)));
        waitFor(() -> parsed("二期"));
        // Here the tree file sits directly under the download path, named for the management post,
        // not inside the period's folder.
        assertTrue(FileUtils.readTxtFile(ConfigPath.downLoadPath, "管理岗全部部位树").contains("R3101"));
    }

    @Test
    public void aFailedListOffersARetryAndAnOfflineTabDownloadsNothing() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        // Stopping the server before the tab opens makes the period list request fail.
        mServer.stop();
        AcceptancePageFragment tab = mTab.open();
        View page = AcceptanceTabSupport.offlinePage(tab, OffLineDownloadFragment.class).getView();
        waitFor(() -> shown(page, R.id.tv_again_loading));
        // The failure shows the network message along with the retry button.
        assertEquals(AppContext.mResource.getString(R.string.please_check_network), text(page, R.id.tv_no_data));

        mServer = AppTestSupport.startServer();
        page.findViewById(R.id.tv_again_loading).performClick();
        ListView list = (ListView) page.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 2);
        // The retry against a live server fills the list and hides the no-data block.
        assertFalse(shown(page, R.id.rl_no_data));

        // Tapping the network label switches the tab offline; a download tap then shows the
        // offline toast and starts no service.
        tab.getView().findViewById(R.id.tv_home_network).performClick();
        list.getChildAt(0).findViewById(R.id.tv_download_click).performClick();
        assertEquals(AppContext.mResource.getString(R.string.current_be_in_offline_state), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppContext.getInstance()).getNextStartedService());
    }

    @Test
    public void aRetryThatFindsNoPeriodsShowsTheEmptyList() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        mServer.stop();
        AcceptancePageFragment tab = mTab.open();
        View page = AcceptanceTabSupport.offlinePage(tab, OffLineDownloadFragment.class).getView();
        waitFor(() -> shown(page, R.id.tv_again_loading));

        mServer = AppTestSupport.startServer();
        // With every period's projectId blanked, the retry reaches the server but ends on the
        // no-periods message, and the retry button goes away.
        for (JsonObject period : mServer.getStore().all("periods")) {
            period.addProperty("projectId", "");
        }
        page.findViewById(R.id.tv_again_loading).performClick();
        waitFor(() -> shown(page, R.id.rl_no_data));
        assertEquals(AppContext.mResource.getString(R.string.no_off_line_list_data), text(page, R.id.tv_no_data));
        assertFalse(shown(page, R.id.tv_again_loading));
    }
}
