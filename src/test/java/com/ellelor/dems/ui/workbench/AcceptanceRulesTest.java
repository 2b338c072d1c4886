/*
 * Exercises the acceptance screen, UnacceptanceAcceptActivity, under Robolectric against a
 * StandInServer that setUp starts and tearDown stops around every test. Most tests reach the
 * screen by tapping a region's row on the workbench's unaccepted page. They fill and commit it
 * with the WorkbenchScreens helpers, then check the toast, the screen that was asked for next, the
 * server store or the local acceptance database. Every read or edit of the store sits in a block
 * synchronized on the store object, so it cannot interleave with other code that locks the same
 * store.
 */
package com.ellelor.dems.ui.workbench;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.common.photo.GalleryActivity;
import com.ellelor.dems.entity.acceptance.OperationInfo;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.storage.db.AcceptanceDatabase;
import com.ellelor.dems.ui.workbench.reacceptance.ReacceptanceFragment1;
import com.ellelor.dems.ui.workbench.unacceptance.ConstructionTeamSelectActivity;
import com.ellelor.dems.ui.workbench.unacceptance.ContractingSelectActivity;
import com.ellelor.dems.ui.workbench.unacceptance.SelectSurveyActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceFragment;
import com.ellelor.dems.widget.galleryFinal.GalleryFinalActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The rules of the acceptance screen: what a commit needs, the photos, where a pass leads, local
 * rows, new batches.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceRulesTest {

    /**
     * Region path of the batch BATCH1, which is found on the server's unaccepted page; tests use
     * it to pick the row and to wait until the screen has loaded that batch.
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
        // JUnit runs @After even when the test fails, so a failing test still stops its server.
        mServer.stop();
    }

    /**
     * Opens the unaccepted page as U3, taps the row whose text matches region and returns the
     * acceptance activity that tap asked for; the region must be listed on that page.
     */
    private UnacceptanceAcceptActivity openBatch(String region) {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        tapRow((ListView) page.getView().findViewById(R.id.lv_content), region);
        return next(workbench.getActivity(), UnacceptanceAcceptActivity.class);
    }

    /**
     * Used for commits the test expects to be refused: the click is wrapped by allowTap and idle,
     * and the caller then asserts the refusal toast.
     */
    private static void tapCommit(UnacceptanceAcceptActivity accept) {
        allowTap();
        accept.findViewById(R.id.bt_commit).performClick();
        idle();
    }

    @Test
    public void aCommitNeedsTeamContractorsMeasuredPointsAndAPhoto() {
        UnacceptanceAcceptActivity accept = openBatch(BATCH1_REGION);
        // Committing before the region name shows would validate an empty screen, so the test
        // waits until the batch has loaded.
        waitFor(() -> BATCH1_REGION.equals(text(accept.getWindow().getDecorView(), R.id.tv_regionname)));
        tapCommit(accept);
        assertToast(R.string.please_constructionteam);

        pickFor(accept, R.id.ll_construction_team, ConstructionTeamSelectActivity.class, "抹灰班组");
        tapCommit(accept);
        assertToast(R.string.please_generalcontracting);

        // Both the general and the special contractor are picked before the next commit; with them
        // set, the refusal moves on to the item check.
        pickFor(accept, R.id.ll_general_contract, ContractingSelectActivity.class, "华建总承包有限公司");
        pickFor(accept, R.id.ll_special_contract, ContractingSelectActivity.class, "安信装饰工程有限公司");
        tapCommit(accept);
        assertToast(R.string.please_input_selectitem);

        // Opening the general item and laying it out creates its point cells, but with no values
        // typed the commit is still refused with the same message.
        accept.findViewById(R.id.ll_general_item_sel).performClick();
        layout(accept);
        tapCommit(accept);
        assertToast(R.string.please_input_selectitem);
    }

    @Test
    public void aCellWithAnUnfinishedNumberKeepsTheFocus() {
        UnacceptanceAcceptActivity accept = openBatch(BATCH1_REGION);
        waitFor(() -> BATCH1_REGION.equals(text(accept.getWindow().getDecorView(), R.id.tv_regionname)));
        accept.findViewById(R.id.ll_general_item_sel).performClick();
        layout(accept);
        // The point cells are GridView children, which exist only after the layout call above.
        GridView cells = (GridView) accept.findViewById(1000).findViewById(R.id.gv_offset);
        View first = cells.getChildAt(0).findViewById(R.id.et_offset);
        // Touching a cell opens the app's number keyboard as the latest popup window, and its keys
        // are clicked from there.
        touch(first);
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Typing "1" then "." leaves the unfinished number "1." in the first cell.
        keys.findViewById(R.id.tv_one).performClick();
        keys.findViewById(R.id.tv_point).performClick();
        // Moving to the second cell must raise the "输入错误" toast and leave the focus on the first
        // cell.
        touch(cells.getChildAt(1).findViewById(R.id.et_offset));
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFocused());
    }

    @Test
    public void aPickedPhotoCanBeLookedAtAndRemoved() {
        UnacceptanceAcceptActivity accept = openBatch(BATCH1_REGION);
        GridView photos = (GridView) accept.findViewById(R.id.gv_photo);
        layout(accept);
        // Tapping the first photo cell asks GalleryFinalActivity for a photo; the intent is caught
        // and the gallery is built from it by hand.
        photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Intent pick = nextIntent(accept, GalleryFinalActivity.class);
        GalleryFinalActivity gallery = Robolectric.buildActivity(GalleryFinalActivity.class, pick).setup().get();
        gallery.findViewById(R.id.select_photo).performClick();
        // Hands the gallery's result back to the acceptance screen, which then lists the picked
        // photo, giving the adapter count of 2.
        answer(accept, pick, gallery);
        layout(accept);
        assertEquals(2, photos.getAdapter().getCount());

        // Tapping the first cell again now opens the photo in GalleryActivity, where deleting it
        // brings the count back down to 1.
        photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Intent look = nextIntent(accept, GalleryActivity.class);
        GalleryActivity shown = Robolectric.buildActivity(GalleryActivity.class, look).setup().get();
        shown.findViewById(R.id.tv_gallery_delete).performClick();
        answer(accept, look, shown);
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void aPassWhoseSupervisorListFailsReturnsToTheAcceptedList() throws Exception {
        // The route makes the supervisor-list request fail, while the commit itself still goes
        // through.
        mServer.route("client/user/getSupervisorList", (body, req) -> {
            throw new IllegalStateException("supervisor list down");
        });
        UnacceptanceAcceptActivity accept = openBatch(BATCH1_REGION);
        // The point values "2" and "3" give a passing acceptance here, unlike "9" in the record
        // test, which fails.
        fillAcceptance(accept, BATCH1_REGION, "2", "3");
        commit(accept);

        // After returning home, every broadcast with the jump_currentIndex action must name the
        // unaccepted page.
        backHome(accept, WorkbenchFragment.PAGE_UNACCEPTANCE);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("jump_currentIndex".equals(intent.getAction())) {
                assertEquals(WorkbenchFragment.PAGE_UNACCEPTANCE, intent.getIntExtra("currentIndex", -1));
            }
        }
    }

    @Test
    public void aBatchWithoutGeneralItemsIsCommitted() {
        // Adds a procedure PC7 that has only a dominant item, a note N7 for region R1102 and its
        // batch B7 with statementId "5", so the unaccepted page lists one more region to open.
        synchronized (mServer.getStore()) {
            Store store = mServer.getStore();
            store.add("procedures", json("{\"id\":\"PC7\",\"procedureName\":\"基层清理\",\"procedureTypeId\":\"T311\","
                    + "\"regionType\":\"4\",\"dominantItem\":[{\"id\":\"D71\",\"gradingStandard\":\"基层表面应清理干净\",\"isGeneral\":\"0\",\"isSealed\":\"0\"}]}"));
            store.add("acceptanceNotes", json("{\"id\":\"N7\",\"projectPeriodId\":\"P1\",\"regionType\":\"4\",\"regionId\":\"R1102\","
                    + "\"regionName\":\"一期>1栋>1层>102\",\"procedureId\":\"PC7\",\"procedureName\":\"基层清理\",\"teamInspector\":\"张三\","
                    + "\"constructionInspectorId\":\"U3\",\"constructionInspector\":\"王五\",\"batchTimes\":1}"));
            store.add("acceptanceBatches", json("{\"id\":\"B7\",\"acceptanceNoteId\":\"N7\",\"batchNo\":1,\"batchTimes\":1,"
                    + "\"inspectorRole\":\"3\",\"batchStatus\":\"0\",\"statementId\":\"5\"}"));
        }
        UnacceptanceAcceptActivity accept = openBatch("一期>1栋>1层>102");
        // No point values are passed because PC7 has no general items, and the result still reads
        // qualified.
        fillAcceptance(accept, "一期>1栋>1层>102");
        assertEquals(string(R.string.qualified), text(accept.getWindow().getDecorView(), R.id.tv_res));
        commit(accept);

        // The commit leads to the supervisor screen for B7, and the server now holds statementId
        // "7" for that batch.
        assertEquals("B7", nextIntent(accept, SelectSurveyActivity.class).getStringExtra("batchId"));
        synchronized (mServer.getStore()) {
            assertEquals("7", Store.str(mServer.getStore().find("acceptanceBatches", "B7"), "statementId"));
        }
    }

    @Test
    public void anAcceptanceOfARegionWithoutABatchLeavesNoLocalRowsAfterItIsSent() {
        openWorkbench(U3);
        // The region R1202 has no batch row to tap, so the screen is started directly with an
        // OperationInfo and the acceptance_type "add_acceptance".
        OperationInfo operation = new OperationInfo();
        operation.setProjectPeriodId("P1");
        operation.setProcedureId("PC4");
        operation.setRegionType("4");
        operation.setRegionId("R1202");
        operation.setInspectorRole("3");
        operation.setBatchNo(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnacceptanceAcceptActivity.class)
                .putExtra("operationInfo", operation).putExtra("acceptance_type", "add_acceptance");
        UnacceptanceAcceptActivity accept = Robolectric.buildActivity(UnacceptanceAcceptActivity.class, intent).setup().get();
        fillAcceptance(accept, "一期>1栋>2层>202", "2", "3");
        commit(accept);
        // Robolectric only marks the activity as finishing; idling the main looper for a second
        // also runs the work posted with a delay after the commit, before the database is read.
        waitFor(accept::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The key "abc4PC4R1202" ends with the region type, procedure id and region id set on the
        // operation above; none of the detail tables or the main table may keep a row under it.
        AcceptanceDatabase local = new AcceptanceDatabase(accept).open();
        for (String table : new String[]{"table_acceptanceattachparam", "table_dominantitemparam",
                "table_generalitemparam", "table_acceptancepointparam"}) {
            Cursor rows = local.query(table, "abc4PC4R1202");
            assertEquals(table, 0, rows.getCount());
            rows.close();
        }
        Cursor main = local.queryBySelect("table_acceptanceparam", "id", "abc4PC4R1202");
        assertEquals(0, main.getCount());
        main.close();
        local.closeDatabase();
        // On the server the commit created a note for R1202, and the batch of that note carries
        // statementId "7".
        synchronized (mServer.getStore()) {
            JsonObject note = mServer.getStore().first("acceptanceNotes", "regionId", "R1202");
            assertEquals("7", Store.str(mServer.getStore().first("acceptanceBatches", "acceptanceNoteId",
                    Store.str(note, "id")), "statementId"));
        }
    }

    @Test
    public void aFailedBatchGetsANewBatchFromItsSwipeMenu() {
        synchronized (mServer.getStore()) {
            // Setting statementId "6" marks BATCH1 as failed, which puts it on the reacceptance
            // page.
            mServer.getStore().find("acceptanceBatches", "BATCH1").addProperty("statementId", "6");
        }
        WorkbenchFragment workbench = openWorkbench(U3);
        ReacceptanceFragment1 page = showPage(workbench, WorkbenchFragment.PAGE_REACCEPTANCE);
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) page.getView().findViewById(R.id.lv_content);
        // Makes sure the row is present before swiping; menu item 0 on the right side of row 0
        // starts a new batch, so the test relies on BATCH1 being the first row.
        recyclerRow(list, BATCH1_REGION);
        list.performSwipeMenuItemClick(0, SwipeMenuRecyclerView.RIGHT_DIRECTION, 0);
        UnacceptanceAcceptActivity accept = next(workbench.getActivity(), UnacceptanceAcceptActivity.class);
        fillAcceptance(accept, BATCH1_REGION, "2", "3");
        // The new acceptance shows batch number 2.
        assertEquals("第2批次", text(accept.getWindow().getDecorView(), R.id.tv_batch_num));
        commit(accept);

        // The new batch id comes from the supervisor intent. On the server that batch has batchNo
        // "2" and statementId "7", and BATCH1 now has closed set to "1".
        String newBatch = nextIntent(accept, SelectSurveyActivity.class).getStringExtra("batchId");
        synchronized (mServer.getStore()) {
            JsonObject batch = mServer.getStore().find("acceptanceBatches", newBatch);
            assertEquals("2", Store.str(batch, "batchNo"));
            assertEquals("7", Store.str(batch, "statementId"));
            assertEquals("1", Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "closed"));
        }
    }

    /**
     * Parses a literal store row; Gson throws if the text is malformed or is not a JSON object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
