/*
 * Drives the acceptance tab under Robolectric against a local server, whose store each test may
 * seed with extra notes and batches before logging in. Each test opens the tab and waits for the
 * period title. It then switches to the measure page, picks a region and a procedure through the
 * selectors, and reads the batch rows and taps their buttons. Each button tap starts an activity,
 * and the test reads that activity back from the application's shadow to check the batch,
 * acceptance type and recheck flag it was given. The static helpers here are shared with the
 * offline tests in this package.
 */
package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.idle;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.pick;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.entity.acceptance.OperationInfo;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The batches of a region and a procedure, by tab, and the acceptance opened from a row. */
@RunWith(RobolectricTestRunner.class)
public class BatchListTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so store additions made by one test never
     * reach another.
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

    static JsonObject json(String text) {
        // Gson's JsonParser reads leniently, which is why the seed strings can use single quotes
        // and unquoted keys.
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Picks the region, then (after the page's one-second tap guard) the procedure. */
    static ListView chooseBatches(View page, String[] location, String... process) throws InterruptedException {
        page.findViewById(R.id.rl_select_location).performClick();
        pick(location);
        // 1100 ms clears the one-second guard with a margin; a second tap inside the guard could
        // be ignored and leave the procedure unpicked.
        Thread.sleep(1100);
        page.findViewById(R.id.rl_select_process).performClick();
        pick(process);
        // The list is returned before its rows arrive, so callers wait on its count.
        return (ListView) page.findViewById(R.id.lv_operation_content);
    }

    /** The row as the list shows it (the list may be shorter than its rows). */
    static View row(ListView list, int position) {
        // Builds the row straight from the adapter with no recycled view, so positions past the
        // laid-out children still give a filled row.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent tapRow(ListView list, int row, int button) {
        row(list, row).findViewById(button).performClick();
        // Each call takes the next started activity off the shadow's queue, so consecutive taps
        // return their own intents in order.
        return shadowOf(AppContext.getInstance()).getNextStartedActivity();
    }

    @Test
    public void batchesOfARoomProcedureOnAFloorOpenTheirAcceptance() throws Exception {
        // BATCH2 is filed under note N1, next to the seeded BATCH1 read back below; N2 and its
        // BATCH3 put a note on region R1102, which the list shows as room 102.
        mServer.getStore().add("acceptanceBatches", json("{id:'BATCH2',acceptanceNoteId:'N1',batchNo:2,inspectorRole:'3',batchStatus:'0',statementId:'6'}"));
        mServer.getStore().add("acceptanceNotes", json("{id:'N2',projectPeriodId:'P1',regionType:'4',regionId:'R1102',procedureId:'PC4',batchTimes:1}"));
        mServer.getStore().add("acceptanceBatches", json("{id:'BATCH3',acceptanceNoteId:'N2',batchNo:1,inspectorRole:'3',batchStatus:'0',statementId:'7'}"));
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        View page = AcceptanceTabSupport.mesure(tab).getView();

        ListView list = chooseBatches(page, new String[]{"1栋", "1层"}, "建筑装饰装修", "抹灰工程", "一般抹灰", "一般抹灰");
        // Three rows, holding BATCH1, BATCH2 and BATCH3 in that order, as the taps below confirm.
        waitFor(() -> list.getCount() == 3);
        assertEquals("1栋 > 1层", text(page, R.id.tv_select_check_location));
        assertEquals("101", text(row(list, 0), R.id.tv_item_house));
        assertEquals("未验收", text(row(list, 0), R.id.tv_item_check_status));
        assertEquals("不合格", text(row(list, 1), R.id.tv_item_check_status));
        assertEquals("102", text(row(list, 2), R.id.tv_item_house));
        assertEquals("合格", text(row(list, 2), R.id.tv_item_check_status));

        // An unaccepted row's go-check button opens the accept screen for a new acceptance, not a
        // recheck.
        Intent check = tapRow(list, 0, R.id.tv_go_check_click);
        assertEquals(UnacceptanceAcceptActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("BATCH1", ((OperationInfo) check.getSerializableExtra("operationInfo")).getId());
        assertEquals("add_acceptance", check.getStringExtra("acceptance_type"));
        assertFalse(check.getBooleanExtra("isRecheck", false));
        // The 不合格 row offers a review button, which passes the same screen its batch with
        // isRecheck set.
        Intent recheck = tapRow(list, 1, R.id.tv_review_click);
        assertEquals("BATCH2", ((OperationInfo) recheck.getSerializableExtra("operationInfo")).getId());
        assertTrue(recheck.getBooleanExtra("isRecheck", false));
        // The 合格 row offers a new batch instead, carrying the row's region R1102, and its go-check
        // button is left unclickable.
        Intent newBatch = tapRow(list, 2, R.id.tv_add_batch_click);
        assertEquals("add_new_acceptance", newBatch.getStringExtra("acceptance_type"));
        assertEquals("R1102", ((OperationInfo) newBatch.getSerializableExtra("operationInfo")).getRegionId());
        assertFalse(row(list, 2).findViewById(R.id.tv_go_check_click).isClickable());

        // Each status filter leaves one row, the 合格 one or the 未验收 one, so the 不合格 row is in
        // neither; idle lets the list refresh before counting.
        page.findViewById(R.id.ll_operation_checked).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals("合格", text(row(list, 0), R.id.tv_item_check_status));
        page.findViewById(R.id.ll_operation_no_checked).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals("未验收", text(row(list, 0), R.id.tv_item_check_status));
    }

    /** The period itself (本期), as in the downloaded region tree, is a region with its procedures. */
    @Test
    public void thePeriodItselfIsARegion() throws Exception {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        View page = AcceptanceTabSupport.mesure(tab).getView();
        ListView list = chooseBatches(page, new String[]{"本期"}, "地基与基础", "土方", "土方开挖", "土方开挖");
        waitFor(() -> list.getCount() == 1);
        // The period row is labelled 本期, and its batch reaches the accept screen with region type
        // "1" and the period id P1 as its region id.
        assertEquals("本期", text(row(list, 0), R.id.tv_item_house));
        Intent check = tapRow(list, 0, R.id.tv_go_check_click);
        OperationInfo batch = (OperationInfo) check.getSerializableExtra("operationInfo");
        assertEquals("1", batch.getRegionType());
        assertEquals("P1", batch.getRegionId());
    }
}
