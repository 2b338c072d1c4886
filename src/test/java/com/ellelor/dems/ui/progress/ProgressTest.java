/*
 * Exercises the progress screens as user U3 against a StandInServer whose store the tests edit
 * directly. It covers three screens: the schedule tree of a period, with one panel per building
 * and one cell per room tagged by state; the procedure progress charts of a building, with their
 * procedure picker; and the site photo grid, where photos are added, previewed and deleted. Every
 * store edit is made inside a synchronized block on the store, because the server answers the
 * screens' requests on its own threads. A screen is reached in one of two ways: by tapping through
 * and building each intent read with next using start, or by building it directly from an intent
 * that carries the extras it needs.
 */
package com.ellelor.dems.ui.progress;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The progress tab: the schedule tree of a period, the procedure progress of a building, site photos. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Stopping it partway through a test is how the failure paths are reached.
     */
    private StandInServer mServer;
    /**
     * The server's data, edited in place to set up each case before the screens request it.
     */
    private Store mStore;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
        mStore = mServer.getStore();
        // Logs in as the 质检员 U3, so the screens make their requests as that user.
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** A batch of the note (报验) of a procedure in a region, the note made if new, as the workbench leaves them. */
    private void batch(String procedureId, String regionType, String regionId, String role, String statementId) {
        // Holds the store's lock so the server, answering on its own threads, sees the note and
        // its batch added together.
        synchronized (mStore) {
            JsonObject note = null;
            // Keeps the last note in this region whose procedure matches; if none matches, a new
            // note is made below.
            for (JsonObject n : mStore.filter("acceptanceNotes", "regionId", regionId)) {
                note = procedureId.equals(n.get("procedureId").getAsString()) ? n : note;
            }
            if (note == null) {
                note = new JsonObject();
                note.addProperty("id", mStore.nextId("N"));
                note.addProperty("procedureId", procedureId);
                note.addProperty("regionType", regionType);
                note.addProperty("regionId", regionId);
                mStore.add("acceptanceNotes", note);
            }
            JsonObject batch = new JsonObject();
            batch.addProperty("id", mStore.nextId("BATCH"));
            batch.addProperty("acceptanceNoteId", note.get("id").getAsString());
            // Batch numbers count up per note: the first batch added to a note finds 0 existing
            // batches and gets 1, and the next one gets 2.
            batch.addProperty("batchNo", mStore.filter("acceptanceBatches", "acceptanceNoteId", note.get("id").getAsString()).size() + 1);
            batch.addProperty("inspectorRole", role);
            batch.addProperty("statementId", statementId);
            mStore.add("acceptanceBatches", batch);
        }
    }

    /** The 质检员 U3 accepts the seed's batch of 一般抹灰 in 1栋 101 as passed, on the workbench's path. */
    private void acceptSeedBatch() throws Exception {
        // Posts to the server over plain HTTP without the UI, sending a params body that names the
        // seed batch BATCH1, its team and companies, and a total check result of "1".
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort()
                + "/quality/client/acceptanceBatch/addAcceptanceBatchRecord").openConnection();
        http.setDoOutput(true);
        // Sends U3 in the application5 header as the acting user.
        http.setRequestProperty("application5", "U3");
        http.getOutputStream().write(("{\"params\":{\"id\":\"BATCH1\",\"constructionTeamId\":\"TM4\","
                + "\"supervisorCompanyId\":\"CO2\",\"contractingProId\":\"CO3\",\"totalCheckResult\":\"1\"}}")
                .getBytes(StandardCharsets.UTF_8));
        // The JSON answer must carry code "0"; any other answer fails the test before a screen is
        // opened.
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"0\""));
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls until the activity starts another one; the first non-null intent is kept, because
     * getNextStartedActivity removes each intent it returns.
     */
    private static Intent next(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.compareAndSet(null, shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** The home page as login leaves it, its 进度 tab chosen: the schedule tree of the first period. */
    private static ProgressActivity openTree() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tl_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Chooses the tab by its text, not its index.
            if ("进度".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // The tab starts the tree as a separate activity, so its intent is read and built here;
        // the tree is ready once building panels appear.
        ProgressActivity tree = start(next(home), ProgressActivity.class);
        waitFor(() -> buildings(tree).getChildCount() > 0);
        return tree;
    }

    private static ViewGroup buildings(Activity tree) {
        return (ViewGroup) tree.findViewById(R.id.ll_add_builds);
    }

    /** The tags of the cells of a floor row (0 = the top floor) of a building. */
    private static List<String> cells(ProgressActivity tree, int building, int row) {
        // Builds the floor row straight from the adapter, so rows that are not laid out on screen
        // can be read too.
        ListView floors = (ListView) buildings(tree).getChildAt(building).findViewById(R.id.lv_build);
        View floor = floors.getAdapter().getView(row, null, floors);
        ViewGroup rooms = (ViewGroup) floor.findViewById(R.id.schedule_rooms);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View cell = rooms.getChildAt(i);
            // A hidden cell is reported as "hidden", so a gap in the room numbers keeps its
            // position in the list.
            tags.add(cell.getVisibility() == View.VISIBLE ? (String) cell.getTag() : "hidden");
        }
        return tags;
    }

    private static String text(Activity activity, View parent, int id) {
        // A null parent searches the whole activity; otherwise only inside parent, which keeps ids
        // repeated in each building panel apart.
        return ((TextView) (parent == null ? activity.findViewById(id) : parent.findViewById(id))).getText().toString();
    }

    @Test
    public void scheduleTreeShowsThePeriodsBuildingsFloorsAndRoomsByState() throws Exception {
        // Accepts room 101's seed plaster batch and adds a floor-level batch (region type 3) on
        // F12, which give the tags asserted below.
        acceptSeedBatch();
        batch("PC2", "3", "F12", "3", "7");
        ProgressActivity tree = openTree();
        assertEquals("一期", text(tree, null, R.id.tv_title));
        assertEquals(2, buildings(tree).getChildCount());
        assertEquals("1栋(2层)", text(tree, buildings(tree).getChildAt(0), R.id.tv_buildName));
        assertEquals("2栋(2层)", text(tree, buildings(tree).getChildAt(1), R.id.tv_buildName));
        // Row 0 is the top floor: the floor-wide batch gives both of its rooms the same tag. On
        // the lower floor, only room 101, whose seed batch was accepted, differs from its
        // neighbour.
        assertEquals(List.of("ctrctiondecoration", "ctrctiondecoration"), cells(tree, 0, 0));
        assertEquals(List.of("decoacceptance", "unacceptance"), cells(tree, 0, 1));
        assertEquals(List.of("unacceptance", "unacceptance"), cells(tree, 1, 1));
    }

    @Test
    public void aBuildingWithoutFloorsKeepsItsNameAndAGapKeepsItsCell() {
        synchronized (mStore) {
            // A building with no floors in the store, which must still get a panel.
            JsonObject b = new JsonObject();
            b.addProperty("id", "B9");
            b.addProperty("projectPeriodId", "P1");
            b.addProperty("buildingName", "9栋");
            mStore.add("buildings", b);
            // Removing R1202 and adding a copy of R1201 named 203 leaves the top floor with three
            // cells, the middle one hidden. R1103 likewise extends the lower floor.
            mStore.list("rooms").remove(mStore.find("rooms", "R1202"));
            JsonObject room = mStore.find("rooms", "R1201").deepCopy();
            room.addProperty("id", "R1203");
            room.addProperty("roomName", "203");
            mStore.add("rooms", room);
            room = mStore.find("rooms", "R1101").deepCopy();
            room.addProperty("id", "R1103");
            room.addProperty("roomName", "103");
            mStore.add("rooms", room);
        }
        // A batch on the new room 203 sets its cell apart from the untouched first cell.
        batch("PC4", "4", "R1203", "3", "7");
        ProgressActivity tree = openTree();
        // The third panel is 9栋, which has no floors; the tree still lists it.
        waitFor(() -> buildings(tree).getChildCount() == 3);
        assertEquals("9栋", text(tree, buildings(tree).getChildAt(2), R.id.tv_buildName));
        assertEquals(List.of("unacceptance", "hidden", "decoacceptance"), cells(tree, 0, 0));

        // Tapping a building that has no floors opens no chart screen.
        buildings(tree).getChildAt(2).findViewById(R.id.fl_build).performClick();
        assertNull(shadowOf(tree).getNextStartedActivity());
    }

    @Test
    public void anUnknownPeriodShowsTheServersMessageAndNoServerShowsTheFailure() {
        // P9 is not in the store, so the server answers with its own message; the screen shows it
        // as a toast and lists no buildings.
        Intent intent = new Intent(AppContext.getInstance(), ProgressActivity.class);
        intent.putExtra("projectPeriodId", "P9");
        ProgressActivity tree = Robolectric.buildActivity(ProgressActivity.class, intent).setup().get();
        waitFor(() -> "项目分期不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, buildings(tree).getChildCount());

        // With the server stopped, the request itself fails, and the screen shows its own failure
        // text instead.
        mServer.stop();
        Robolectric.buildActivity(ProgressActivity.class, intent).setup();
        waitFor(() -> "获取工程进度失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- procedure progress --------------------------------------------------------------------

    /** The tree's first building (1栋) tapped: its procedure progress with the placeholder charts. */
    private static ProcedureProgressActivity openBuilding(ProgressActivity tree) {
        // The chart screen fills in asynchronously; tests wait for ll_all to turn visible before
        // reading it.
        buildings(tree).getChildAt(0).findViewById(R.id.fl_build).performClick();
        ProcedureProgressActivity building = start(next(tree), ProcedureProgressActivity.class);
        waitFor(() -> building.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        return building;
    }

    private static SelectorDialog openPicker(ProcedureProgressActivity building) {
        building.findViewById(R.id.ll_select_procedure).performClick();
        AtomicReference<SelectorDialog> dialog = new AtomicReference<>();
        waitFor(() -> {
            // The picker is found by its fragment tag "tag". It counts as ready only once its view
            // exists and its list has items, because the list loads after the dialog shows.
            dialog.set((SelectorDialog) building.getSupportFragmentManager().findFragmentByTag("tag"));
            return dialog.get() != null && dialog.get().getView() != null
                    && list(dialog.get()).getAdapter().getCount() > 0;
        });
        return dialog.get();
    }

    private static ListView list(SelectorDialog dialog) {
        return (ListView) dialog.getView().findViewById(R.id.lv_selector);
    }

    /** Taps the items of these names, one level after the other. */
    private static void pick(SelectorDialog dialog, String... names) {
        // Each tap moves down one level in the same list, so each name is looked up afresh after
        // the previous tap; a name that is not found is skipped without failing.
        for (String name : names) {
            ListView list = list(dialog);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((SelectInfo) list.getAdapter().getItem(i)).getName())) {
                    // Passes the position as the id too, so the list's click handler receives the
                    // same values a real tap would give it.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    break;
                }
            }
        }
    }

    private static ViewGroup charts(Activity building) {
        return (ViewGroup) building.findViewById(R.id.ll_horizontal_add);
    }

    /** The status cell of a room (0 = the first) in a floor row (0 = the top floor) of a chart. */
    private static View room(Activity building, int chart, int row, int room) {
        ListView floors = (ListView) charts(building).getChildAt(chart).findViewById(R.id.lv_chart);
        ViewGroup cells = (ViewGroup) floors.getAdapter().getView(row, null, floors).findViewById(R.id.ll_room_add);
        return cells.getChildAt(room);
    }

    private static int color(View room) {
        // Reads the colour from room_status1's background, which the tests expect to be a plain
        // ColorDrawable.
        return ((ColorDrawable) room.findViewById(R.id.room_status1).getBackground()).getColor();
    }

    private static int color(int colorId) {
        return AppContext.mResource.getColor(colorId);
    }

    @Test
    public void procedureProgressShowsWhichRoomsThePickedProceduresPassed() throws Exception {
        acceptSeedBatch();
        ProcedureProgressActivity building = openBuilding(openTree());
        assertEquals("一期>1栋", text(building, null, R.id.tv_periodname));
        // Before any pick, the screen shows default charts, the first one named 工序1.
        assertEquals("工序1", text(building, charts(building).getChildAt(0), R.id.tv_procedurename));

        SelectorDialog picker = openPicker(building);
        // Confirming the picker with nothing chosen keeps the two default charts.
        picker.getView().findViewById(R.id.tv_selector_ok).performClick();
        assertEquals(2, charts(building).getChildCount());
        assertEquals("工序2", text(building, charts(building).getChildAt(1), R.id.tv_procedurename));

        picker = openPicker(building);
        // One name per level; 一般抹灰 appears twice because two levels share that name.
        pick(picker, "建筑装饰装修", "抹灰工程", "一般抹灰", "一般抹灰");
        picker.getView().findViewById(R.id.tv_selector_ok).performClick();
        // The charts rebuild asynchronously after the confirm, so the test waits until the first
        // chart names the picked procedure.
        waitFor(() -> "一般抹灰".equals(text(building, charts(building).getChildAt(0), R.id.tv_procedurename)));
        assertEquals(1, charts(building).getChildCount());
        // Room 101 on the lower floor (row 1) takes the accepted colour from acceptSeedBatch,
        // while room 102 beside it stays white.
        assertEquals(color(R.color.progress_qualifier_accepted), color(room(building, 0, 1, 0)));
        assertEquals(color(R.color.white), color(room(building, 0, 1, 1)));
    }

    @Test
    public void aOneFloorBuildingShowsTheTwoDefaultCharts() {
        synchronized (mStore) {
            // Removing F22 leaves the second building with a single floor.
            mStore.list("floors").remove(mStore.find("floors", "F22"));
        }
        ProgressActivity tree = openTree();
        buildings(tree).getChildAt(1).findViewById(R.id.fl_build).performClick();
        ProcedureProgressActivity building = start(next(tree), ProcedureProgressActivity.class);
        waitFor(() -> building.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        // A building with one floor still gets the two default charts.
        assertEquals(2, charts(building).getChildCount());
    }

    /** Sizes of the tree and the charts fill the screen height left to them at other densities too. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void treeAndChartsFillTheScreenAtDensityTwo() {
        Intent intent = new Intent(AppContext.getInstance(), ProgressActivity.class);
        intent.putExtra("projectPeriodId", "P1");
        ProgressActivity tree = Robolectric.buildActivity(ProgressActivity.class, intent).setup().get();
        waitFor(() -> buildings(tree).getChildCount() == 2);
        int screen = TDevice.getHeightPixels(tree);
        int building = buildings(tree).getChildAt(0).findViewById(R.id.ll_build).getLayoutParams().height;
        // At xhdpi, the building panel's height is the screen height minus twice 110 and minus the
        // status bar height, allowing 8 pixels for rounding.
        assertEquals(screen - 2 * 110 - TDevice.getStatusHeight(tree), building, 8);

        intent = new Intent(AppContext.getInstance(), ProcedureProgressActivity.class);
        intent.putExtra("periodId", "P1");
        intent.putExtra("buildingId", "B1");
        ProcedureProgressActivity chart = Robolectric.buildActivity(ProcedureProgressActivity.class, intent).setup().get();
        waitFor(() -> chart.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        int row = ((ViewGroup) chart.findViewById(R.id.ll_floors)).getChildAt(0).getLayoutParams().height;
        // Each floor row takes half of the screen height left after subtracting twice 312, within
        // one pixel, and each room cell matches its row's height.
        assertEquals((screen - 2 * 312) / 2, row, 1);
        assertEquals(row, room(chart, 0, 0, 0).getLayoutParams().height);
    }

    @Test
    public void floorChecksColourTheWholeFloorAndAFailureShowsItsMark() {
        // Floor-level batches (region type 3) on F11 and F12 and room-level ones (type 4) on
        // R1101, each from role "3" or "2" with its own statement id.
        batch("PC2", "3", "F11", "3", "7");
        batch("PC2", "3", "F11", "2", "10");
        batch("PC2", "3", "F12", "2", "9");
        batch("PC4", "4", "R1101", "3", "6");
        batch("PC4", "4", "R1101", "2", "10");
        Intent intent = new Intent(AppContext.getInstance(), ProcedureProgressActivity.class);
        intent.putExtra("periodId", "P1");
        intent.putExtra("buildingId", "B1");
        ProcedureProgressActivity building = Robolectric.buildActivity(ProcedureProgressActivity.class, intent).setup().get();
        SelectorDialog picker = openPicker(building);
        pick(picker, "主体结构", "混凝土结构", "模板", "模板安装");
        ((ViewGroup) picker.getView().findViewById(R.id.ll_selector_tabs)).getChildAt(0).performClick();
        pick(picker, "建筑装饰装修", "抹灰工程", "一般抹灰", "一般抹灰");
        picker.getView().findViewById(R.id.tv_selector_ok).performClick();
        waitFor(() -> "模板安装".equals(text(building, charts(building).getChildAt(0), R.id.tv_procedurename)));
        assertEquals(2, charts(building).getChildCount());
        int green = color(R.color.progress_qualifiersupervisor_accepted);
        // Row 1 had batches from two roles on its floor, so both of its rooms take the combined
        // colour and hide the status mark. In the top row, the second room stays white with its
        // mark showing.
        assertEquals(List.of(green, green), List.of(color(room(building, 0, 1, 0)), color(room(building, 0, 1, 1))));
        assertEquals(color(R.color.white), color(room(building, 0, 0, 1)));
        assertEquals(View.VISIBLE, room(building, 0, 0, 1).findViewById(R.id.room_iv_status1).getVisibility());
        assertEquals(View.INVISIBLE, room(building, 0, 1, 1).findViewById(R.id.room_iv_status1).getVisibility());
        // In the second chart, room 101 takes the supervisor colour and shows its mark.
        assertEquals(color(R.color.progress_supervisor_accepted), color(room(building, 1, 1, 0)));
        assertEquals(View.VISIBLE, room(building, 1, 1, 0).findViewById(R.id.room_iv_status1).getVisibility());
    }

    // ---- site photos ---------------------------------------------------------------------------

    private static GridView grid(Activity records) {
        return (GridView) records.findViewById(R.id.gv_photos);
    }

    /**
     * Builds the tile from the adapter directly, so it can be read whether or not the grid has
     * laid it out.
     */
    private static View tile(Activity records, int position, int id) {
        return grid(records).getAdapter().getView(position, null, grid(records)).findViewById(id);
    }

    /**
     * Counts the server's stored photos of period P1, under the store's lock.
     */
    private int photos() {
        synchronized (mStore) {
            return mStore.filter("projectPeriodPhotos", "projectPeriodId", "P1").size();
        }
    }

    /** Taps the add tile and answers the photo picker with a photo file taken on the device. */
    private static void addPhoto(ProjRecordsActivity records) throws Exception {
        // Tile 0 is the add tile; tapping it starts a picker activity, whose result is supplied by
        // hand below.
        tile(records, 0, R.id.item_grida_image).performClick();
        Intent picker = shadowOf(records).getNextStartedActivity();
        // A real 40 by 30 PNG in the cache dir, so the app has an actual image file to read and
        // upload.
        File file = new File(records.getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file path under the "url" extra as the picker's answer.
        shadowOf(records).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("url", file.getPath()));
    }

    private static void confirmDelete(Activity records, int position) {
        tile(records, position, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_dialog_positive).performClick();
    }

    @Test
    public void sitePhotosAreShownAddedPreviewedAndDeleted() throws Exception {
        ProgressActivity tree = openTree();
        tree.findViewById(R.id.tv_titlebar_right).performClick();
        ProjRecordsActivity records = start(next(tree), ProjRecordsActivity.class);
        // Two tiles: the add tile plus the one photo the store holds for P1.
        waitFor(() -> grid(records).getAdapter().getCount() == 2);
        assertEquals("一期项目实景", text(records, null, R.id.tv_title));
        assertEquals("2024-05-06", ((TextView) tile(records, 1, R.id.tv_time)).getText().toString());

        addPhoto(records);
        // Waits until the store holds the new photo, the selected-bitmap list has three entries,
        // and the new entry carries its image id.
        waitFor(() -> photos() == 2 && BimpProgress.tempSelectBitmap.size() == 3
                && BimpProgress.tempSelectBitmap.get(2).getImageId() != null);
        tile(records, 2, R.id.item_grida_image).performClick();
        PreviewPhotoActivity preview = start(next(records), PreviewPhotoActivity.class);
        // The preview shows the new tile as photo 2 of 2, so the add tile is not counted.
        assertEquals("2/2", text(preview, null, R.id.tv_title));

        // Deleting tile 1 removes the seed photo from the server and the grid, leaving the add
        // tile and the new photo.
        confirmDelete(records, 1);
        waitFor(() -> photos() == 1 && grid(records).getAdapter().getCount() == 2);
    }

    @Test
    public void aFailedUploadKeepsThePhotoHereAndAGoneOneStaysWithTheServersMessage() throws Exception {
        Intent intent = new Intent(AppContext.getInstance(), ProjRecordsActivity.class);
        intent.putExtra("id", "P1");
        ProjRecordsActivity records = Robolectric.buildActivity(ProjRecordsActivity.class, intent).setup().get();
        waitFor(() -> grid(records).getAdapter().getCount() == 2);
        // Removing PH1 from the store while the grid still shows it makes the delete fail on the
        // server.
        synchronized (mStore) {
            mStore.list("projectPeriodPhotos").remove(mStore.find("projectPeriodPhotos", "PH1"));
        }
        confirmDelete(records, 1);
        waitFor(() -> "照片不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed delete, the grid still has both tiles.
        assertEquals(2, grid(records).getAdapter().getCount());

        mServer.stop();
        // With the server stopped, the upload fails, yet the photo stays as a third tile dated
        // today.
        addPhoto(records);
        waitFor(() -> "上传照片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, grid(records).getAdapter().getCount());
        assertEquals(LocalDate.now().toString(), ((TextView) tile(records, 2, R.id.tv_time)).getText().toString());
        // Deleting this unuploaded photo takes effect at once, with no server answer to wait for.
        confirmDelete(records, 2);
        assertEquals(2, grid(records).getAdapter().getCount());
    }
}
