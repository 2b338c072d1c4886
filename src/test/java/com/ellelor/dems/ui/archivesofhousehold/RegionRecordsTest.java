/*
 * Tests the measure records, procedure records and acceptance form reached from the 档案 tab, fed by
 * acceptance records posted over HTTP to the server from setUp. accept writes one record for a
 * user and batch, and failThenPass gives BATCH1 a failed check and a passed recheck. Each test
 * then walks from the tab to the measure grid, the procedure list and the form with
 * measureRecords, cell and procedureRecords, asserting counts, colours, scores and role columns.
 * pause spaces the clicks on the measure part, and waitFor covers each asynchronous load.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.archivesofhousehold.ArchivesPages.next;
import static com.ellelor.dems.ui.archivesofhousehold.ArchivesPages.openArchivesTab;
import static com.ellelor.dems.ui.archivesofhousehold.ArchivesPages.pickLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.ui.progress.willtext.ProofListActivity;
import com.ellelor.dems.widget.AcceptanceDominantFormView;
import com.ellelor.dems.widget.AcceptanceListView;
import com.ellelor.dems.widget.BigView;
import com.ellelor.dems.widget.ImageListView;
import com.ellelor.dems.widget.ItemView;
import com.ellelor.dems.widget.TwoTextViewRelative;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 2 to 4: measure records of a region, procedure records of a sub-region, the acceptance form of a batch. */
@RunWith(RobolectricTestRunner.class)
public class RegionRecordsTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * An acceptance of 一般抹灰 (dominant D41/D42, general G41 with two points) as the workbench
     * sends it, made by the user on the batch through the stand-in; passed or not, score as given.
     */
    private void accept(String userId, String batchId, boolean passed, String score, boolean recheck) throws Exception {
        // The photo is a copy of plan C1's image saved as userId.png and is attached to the
        // record.
        String photo;
        Store store = mServer.getStore();
        synchronized (store) {
            photo = store.addFile(userId + ".png", store.file("charts/C1.png"));
        }
        // passed decides every eligible flag except D41's, which is always 1, and the second
        // point: failing gives a max difference of 6 and a real value of 6, passing gives 3 and 2.
        String ok = passed ? "1" : "0";
        // Values are spliced in unescaped, so batchId and score must hold no quotes; recheck adds
        // "nfy":"1" to the params.
        String body = "{\"params\":{\"id\":\"" + batchId + "\",\"supervisorCompanyId\":\"CO2\",\"contractingProId\":\"CO3\","
                + "\"constructionTeamId\":\"TM4\",\"totalCheckResult\":\"" + ok + "\",\"totalCheckScore\":\"" + score + "\","
                + (recheck ? "\"nfy\":\"1\"," : "") + "\"batchNo\":\"1\",\"acceptanceAttach\":[{\"attachPath\":\"" + photo + "\"}],"
                + "\"acceptanceDominantItem\":[{\"dominantItemId\":\"D41\",\"eligible\":\"1\",\"isSelected\":\"1\"},"
                + "{\"dominantItemId\":\"D42\",\"eligible\":\"" + ok + "\",\"isSelected\":\"1\"}],"
                + "\"acceptanceGeneralItem\":[{\"generalItemId\":\"G41\",\"eligible\":\"" + ok + "\",\"score\":\"" + score + "\","
                + "\"checkPointSize\":\"2\",\"checkPointMaxDiff\":\"" + (passed ? 3 : 6) + "\",\"isSelected\":\"1\",\"acceptancePoint\":["
                + "{\"orderNo\":1,\"realVal\":3,\"deviationVal\":3,\"checkedResult\":\"1\"},"
                + "{\"orderNo\":2,\"realVal\":" + (passed ? 2 : 6) + ",\"deviationVal\":0,\"checkedResult\":\"" + ok + "\"}]}]}}";
        // Proxy.NO_PROXY sends the request straight to the loopback port even when the JVM has a
        // proxy configured.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort()
                + "/quality/client/acceptanceBatch/addAcceptanceBatchRecord").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The acting user goes in the application5 header; the tests then find U3's checks in the
        // 质检员 columns and U2's in the 监理 ones.
        c.setRequestProperty("application5", userId);
        // Closing the stream completes the request body before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read whole as JSON; a code other than "0" fails with the full reply as the
        // message.
        JsonObject answer = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
    }

    /** 王五 (质检员) fails BATCH1 of room 101 with 60, then passes it on recheck with 95. */
    private void failThenPass() throws Exception {
        // Both calls act on BATCH1 as U3: first a failure with 60, then a recheck passing with 95,
        // so the batch has two records and one failure.
        accept("U3", "BATCH1", false, "60", false);
        accept("U3", "BATCH1", true, "95", true);
    }

    /** MeasureRecordsFragment ignores a click within a second of the one before. */
    private static void pause() throws InterruptedException {
        // 1100 ms clears the one-second window with a margin, so the next click counts.
        Thread.sleep(1100);
    }

    private static MeasureRecordsActivity measureRecords(Fragment page, String... path) throws InterruptedException {
        pickLocation(page, R.id.f_measure_records, path);
        // Waits after the selector's own clicks before tapping the button, and again after it, so
        // a later call on the same page is not ignored.
        pause();
        page.getView().findViewById(R.id.bt_inspection).performClick();
        pause();
        MeasureRecordsActivity records = next(page.getActivity(), MeasureRecordsActivity.class);
        LinearLayout grid = (LinearLayout) records.findViewById(R.id.studio);
        // The grid fills once the records arrive; while it is empty, nothing has loaded yet.
        waitFor(() -> grid.getChildCount() > 0);
        return records;
    }

    /** Cell i of the measure records grid (five to a row). */
    private static ItemView cell(Activity records, int i) {
        LinearLayout grid = (LinearLayout) records.findViewById(R.id.studio);
        // Rows hold five cells: cell 7 is row 1, column 2.
        return (ItemView) ((ViewGroup) grid.getChildAt(i / 5)).getChildAt(i % 5);
    }

    private static ProcedureRecordsActivity procedureRecords(Activity records, int cell) {
        cell(records, cell).performClick();
        ProcedureRecordsActivity procedures = next(records, ProcedureRecordsActivity.class);
        ListView list = (ListView) procedures.findViewById(R.id.lv_content);
        // The adapter is set only once the list has loaded.
        waitFor(() -> list.getAdapter() != null);
        return procedures;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void measureRecordsCountTheChecksOfEachRoomRedWhereOneFailed() throws Exception {
        // After failThenPass, room 101 counts two checks and shows red because one failed; room
        // 102 has none and is not red.
        failThenPass();
        MeasureRecordsActivity records = measureRecords(openArchivesTab(), "滨江花园", "一期", "1栋", "1层");
        // The title joins the picked path with >, and cell 0 is the floor's first room.
        assertEquals("滨江花园>一期>1栋>1层", ((TextView) records.findViewById(R.id.tv_region)).getText().toString());
        assertEquals("101", cell(records, 0).getProjectName().getText().toString());
        assertEquals("2", cell(records, 0).getEtOffSet().getText().toString());
        assertEquals(Color.RED, cell(records, 0).getEtOffSet().getCurrentTextColor());
        assertEquals("102", cell(records, 1).getProjectName().getText().toString());
        assertEquals("0", cell(records, 1).getEtOffSet().getText().toString());
        assertTrue(cell(records, 1).getEtOffSet().getCurrentTextColor() != Color.RED);
    }

    @Test
    public void procedureRecordsShowEachBatchWithItsRolesScores() throws Exception {
        failThenPass();
        ProcedureRecordsActivity procedures = procedureRecords(measureRecords(openArchivesTab(), "滨江花园", "一期", "1栋", "1层"), 0);
        assertEquals("滨江花园>一期>1栋>1层>101", ((TextView) procedures.findViewById(R.id.tv_regionName)).getText().toString());
        ListView list = (ListView) procedures.findViewById(R.id.lv_content);
        // One row per batch: the first and second 质检员 scores sit side by side, and the 监理 columns,
        // never filled, read 无.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("一般抹灰", text(row, R.id.tv_procedureName));
        assertEquals("1", text(row, R.id.tv_batchNo));
        assertEquals("抹灰班组", text(row, R.id.tv_constructionTeam));
        assertEquals("60", text(row, R.id.tv_totalCheckSocreZJ1));
        assertEquals("95", text(row, R.id.tv_totalCheckSocreZJ2));
        assertEquals("王五", text(row, R.id.tv_constructionInspector));
        assertEquals("无", text(row, R.id.tv_totalCheckSocreJL1));
        assertEquals("无", text(row, R.id.tv_supervisorInspector));
    }

    @Test
    public void acceptanceFormShowsHeaderItemsRolesPointsAndPhotos() throws Exception {
        failThenPass();
        ProcedureRecordsActivity procedures = procedureRecords(measureRecords(openArchivesTab(), "滨江花园", "一期", "1栋", "1层"), 0);
        ListView list = (ListView) procedures.findViewById(R.id.lv_content);
        // Tapping the batch row opens its acceptance form; the title text is set once the form has
        // loaded.
        list.performItemClick(null, 0, 0);
        ProofListActivity form = next(procedures, ProofListActivity.class);
        TextView title = (TextView) form.findViewById(R.id.tv_batchNo);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("一般抹灰验收记录(第1批）", title.getText().toString());
        assertEquals("一期>1栋>1层>101", ((TwoTextViewRelative) form.findViewById(R.id.ttvr_acceptance_site)).getTextView(1).getText().toString());
        assertEquals("抹灰班组", ((TwoTextViewRelative) form.findViewById(R.id.ttvr_team_name)).getTextView(1).getText().toString());
        assertEquals("王五", ((TwoTextViewRelative) form.findViewById(R.id.ttvr_three)).getTextView(1).getText().toString());
        assertEquals("无", ((TwoTextViewRelative) form.findViewById(R.id.ttvr_five)).getTextView(1).getText().toString());

        // D41 is a 主控项目, D42 a 一般项目; the recheck passed both for the 质检员, no one else checked.
        ViewGroup dominant = (ViewGroup) form.findViewById(R.id.include_acceptance_dominant_form);
        assertEquals(2, dominant.getChildCount());
        AcceptanceDominantFormView general = (AcceptanceDominantFormView) dominant.getChildAt(1);
        // In the 一般项目 row, column 1 reads 合格 from the passing recheck.
        assertEquals("一般项目", general.tv.getText().toString());
        assertEquals("合格", general.getTextView(0, 1).getText().toString());
        assertEquals("无", general.getTextView(0, 2).getText().toString());

        // One list per role; the 质检员's holds G41's two points.
        ViewGroup roles = (ViewGroup) form.findViewById(R.id.include_1);
        assertEquals(5, roles.getChildCount());
        AcceptanceListView zj = (AcceptanceListView) roles.getChildAt(0);
        assertEquals("2", zj.getTwentyThreeTextView(0).getTvCheckPointer().getText().toString());
        assertEquals("95", zj.getTwentyThreeTextView(0).getTvZjScore().getText().toString());
        // Point values show as decimals: realVal 3 of the recheck reads 3.0 and realVal 2 reads
        // 2.0.
        assertEquals("3.0", zj.getTwentyThreeTextView(0).getText(0).getText().toString());
        // the item codes fill the 60dp 编号 column, above and in each role table
        int codeWidth = (int) (60 * form.getResources().getDisplayMetrics().density);
        // codeWidth is 60dp in pixels: 60 at density 1.0, 120 at 2.0, with the cast dropping any
        // fraction.
        assertEquals(codeWidth, ((ViewGroup) form.findViewById(R.id.title_include1)).getChildAt(0).getWidth());
        assertEquals(codeWidth, ((ViewGroup) zj.findViewById(R.id.title_include)).getChildAt(0).getWidth());
        assertEquals("2.0", zj.getTwentyThreeTextView(0).getText(1).getText().toString());

        ImageListView photos = (ImageListView) ((ViewGroup) form.findViewById(R.id.image_include)).getChildAt(0);
        assertEquals("施工方（质检员）", photos.getTvTitle().getText().toString());
        // The first image of the first row opens BigView with the photo paths; one path is
        // expected, and the screen is then built from that intent to check that it opens.
        photos.getImageViews(0, 0).performClick();
        Intent big = shadowOf(form).getNextStartedActivity();
        assertEquals(BigView.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getStringArrayListExtra("attachPathList").size());
        Robolectric.buildActivity(BigView.class, big).setup();
    }

    @Test
    public void wholeRegionEntriesPickTheLevelAndItsSubRegions() throws Exception {
        failThenPass();
        Fragment page = openArchivesTab();
        // 本项目: the project's periods; 本期: the period's buildings; 本栋: the building's floors.
        MeasureRecordsActivity project = measureRecords(page, "滨江花园", "本项目");
        // The 本项目 entry asks for the whole project, regionType 0 with the project id, and the grid
        // lists its periods with their check counts.
        Intent asked = project.getIntent();
        assertEquals("0", asked.getStringExtra("regionType"));
        assertEquals("PR1", asked.getStringExtra("regionId"));
        assertEquals("一期", cell(project, 0).getProjectName().getText().toString());
        assertEquals("2", cell(project, 0).getEtOffSet().getText().toString());
        assertEquals("二期", cell(project, 1).getProjectName().getText().toString());
        // Cells past the last region are present but hidden: with two periods, cell 2 is
        // INVISIBLE.
        assertEquals(View.INVISIBLE, cell(project, 2).getVisibility());

        // Each deeper whole-level entry raises regionType by one: 1 for the period, 2 for the
        // building.
        MeasureRecordsActivity period = measureRecords(page, "滨江花园", "一期", "本期");
        assertEquals("1", period.getIntent().getStringExtra("regionType"));
        assertEquals("1栋", cell(period, 0).getProjectName().getText().toString());

        MeasureRecordsActivity building = measureRecords(page, "滨江花园", "一期", "1栋", "本栋");
        assertEquals("2", building.getIntent().getStringExtra("regionType"));
        assertEquals("1层", cell(building, 0).getProjectName().getText().toString());
        assertEquals("屋面层", cell(building, 2).getProjectName().getText().toString());
        // Opening a floor from the building grid lists that floor's batches, here only BATCH1.
        ProcedureRecordsActivity floor = procedureRecords(building, 0);
        assertEquals("一期>1栋>1层", ((TextView) floor.findViewById(R.id.tv_regionName)).getText().toString());
        assertEquals(1, ((ListView) floor.findViewById(R.id.lv_content)).getAdapter().getCount());
    }

    @Test
    public void aRoleThatHasNotCheckedShowsNothingAndAnUnknownBatchSaysSo() throws Exception {
        // 李四 (监理) accepts the batch before the 质检员 has.
        accept("U2", "BATCH1", true, "90", false);
        ProcedureRecordsActivity procedures = procedureRecords(measureRecords(openArchivesTab(), "滨江花园", "一期", "1栋", "1层"), 0);
        ListView list = (ListView) procedures.findViewById(R.id.lv_content);
        View row = list.getAdapter().getView(0, null, list);
        // Only the 监理 columns are filled; the 质检员 score and check time read 无.
        assertEquals("90", text(row, R.id.tv_totalCheckSocreJL1));
        assertEquals("李四", text(row, R.id.tv_supervisorInspector));
        assertEquals("无", text(row, R.id.tv_totalCheckSocreZJ1));
        assertEquals("无", text(row, R.id.tv_constructionCheckTime));

        // An intent naming a batch the server does not have; the form reports it by toast once its
        // load returns.
        Intent unknown = new Intent(AppContext.getInstance(), ProofListActivity.class).putExtra("id", "NO_SUCH_BATCH");
        Robolectric.buildActivity(ProofListActivity.class, unknown).setup();
        // The toast comes after an asynchronous load, so the test waits for it rather than
        // checking at once.
        waitFor(() -> "检验批不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
