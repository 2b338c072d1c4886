/*
 * Tests the room archive reached from the 档案 tab: picking a room opens its plan, a type button
 * draws that type's areas with a photo count, and an area opens its photos. setUp gives each test
 * a fresh server and the U3 login. recordHiddenPhoto seeds photos into the server's Store,
 * openRoom and floorSlabs walk the screens, and assertOnPlan checks on two screen shapes that the
 * areas are scaled with the plan. The failing paths cover no location, a floor with no room,
 * offline mode, a type with no areas and an area with no photos.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.archivesofhousehold.ArchivesPages.next;
import static com.ellelor.dems.ui.archivesofhousehold.ArchivesPages.openArchivesTab;
import static com.ellelor.dems.ui.archivesofhousehold.ArchivesPages.pickLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The household archive: a room's plan, its areas by type, and an area's hidden-work photos. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdArchiveTest {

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

    /** A photo of an area of a room, as the acceptance tab records it after an upload. */
    private void recordHiddenPhoto(String roomId, String areaId, String type) {
        Store store = mServer.getStore();
        // Built under the store's lock, so the id taken from nextId and the add stay together.
        synchronized (store) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", store.nextId("HP"));
            photo.addProperty("roomId", roomId);
            photo.addProperty("householdAreaId", areaId);
            photo.addProperty("hiddenPhotoType", type);
            // The photo's file is a copy of plan C1's image stored as areaId.png; addFile returns
            // the path kept in attachPath.
            photo.addProperty("attachPath", store.addFile(areaId + ".png", store.file("charts/C1.png")));
            store.add("hiddenPhotos", photo);
        }
    }

    private static Activity openRoom(Fragment page, String... path) {
        // Picks the path in the household part, then confirms; the home activity is returned
        // because any screen started is recorded on it.
        pickLocation(page, R.id.f_archives_house, path);
        page.getView().findViewById(R.id.btn_makesure).performClick();
        return page.getActivity();
    }

    /** Waits for the room's plan and shows its 楼板 areas. */
    private static FrameLayout floorSlabs(HiddenPhotoActivity plan) {
        FrameLayout frame = (FrameLayout) plan.findViewById(R.id.fl_housechart);
        // A background on the frame means the plan image has arrived; only then is the 楼板 button
        // tapped.
        waitFor(() -> frame.getBackground() != null);
        plan.findViewById(R.id.rb_lb).performClick();
        return frame;
    }

    /** Plan C1's 楼板 area, (40,40) 360x260 on the 800x600 plan, lies where the frame shows the plan. */
    private static void assertOnPlan(FrameLayout frame) {
        FrameLayout.LayoutParams area = (FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams();
        // The scale is the frame height over the plan's 600: a frame 540 high gives 0.9, so a
        // width of 720, both margins 36 and an area of 324 by 234, each within 1 pixel.
        float onPlan = frame.getLayoutParams().height / 600f;
        assertEquals(800 * onPlan, frame.getLayoutParams().width, 1);
        assertEquals(40 * onPlan, area.topMargin, 1);
        assertEquals(40 * onPlan, area.leftMargin, 1);
        assertEquals(260 * onPlan, area.height, 1);
        assertEquals(360 * onPlan, area.width, 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void roomPlanShowsItsAreasAndAnAreaOpensItsPhotos() {
        recordHiddenPhoto("R1101", "A11", "zt");
        recordHiddenPhoto("R1101", "A11", "fb");
        Fragment page = openArchivesTab();
        Activity home = openRoom(page, "滨江花园", "一期", "1栋", "1层", "101");
        assertEquals("滨江花园 > 一期 > 1栋 > 1层 > 101",
                ((TextView) page.getView().findViewById(R.id.tv_select_check_location)).getText().toString());

        HiddenPhotoActivity plan = next(home, HiddenPhotoActivity.class);
        assertEquals("一期>1栋>1层>101", ((TextView) plan.findViewById(R.id.tv_detail_location)).getText().toString());
        FrameLayout frame = floorSlabs(plan);
        // 楼板 of plan C1 is one area, with the 2 photos; on a phone the plan fits the screen's width.
        assertEquals(3, frame.getChildCount());
        // Child 2 holds the area's photo count, drawn from both seeded records.
        assertEquals("2", ((TextView) frame.getChildAt(2)).getText().toString());
        assertOnPlan(frame);

        // Tapping the area opens its photos, starting at the first of two.
        frame.getChildAt(0).performClick();
        ShowPhotoActivity photos = next(plan, ShowPhotoActivity.class);
        TextView count = (TextView) photos.findViewById(R.id.tv_title);
        waitFor(() -> "1/2".contentEquals(count.getText()));
    }

    /**
     * A landscape screen 1280dp wide; here the frame's height sets the scale, which assertOnPlan
     * checks the same way.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-hdpi")
    public void onAWideScreenThePlanFitsItsHeightAndTheAreasStayOnIt() {
        HiddenPhotoActivity plan = next(openRoom(openArchivesTab(), "滨江花园", "一期", "1栋", "1层", "101"), HiddenPhotoActivity.class);
        assertOnPlan(floorSlabs(plan));
    }

    @Test
    public void withoutARoomOrOfflineNothingOpens() {
        Fragment page = openArchivesTab();
        page.getView().findViewById(R.id.btn_makesure).performClick();
        assertEquals(AppContext.mResource.getString(R.string.going_check_no_select_location), ShadowToast.getTextOfLatestToast());

        // A floor with no room under it asks for a room and starts nothing.
        Activity home = openRoom(page, "滨江花园", "一期", "1栋", "屋面层");
        assertEquals(AppContext.mResource.getString(R.string.please_select_house), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Offline is set through the stored network state; a full room path then shows a toast
        // instead of opening the plan.
        SharedPreferencesManager.putString(ResultStatus.NETWORKSTATE2, SysCode.NETWORKSTATE_OFF);
        openRoom(page, "滨江花园", "一期", "1栋", "1层", "101");
        assertEquals(AppContext.mResource.getString(R.string.current_be_in_offline_state), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void typesWithoutAreasAndAreasWithoutPhotosSaySo() {
        Fragment page = openArchivesTab();
        // Room 102 has plan C2, whose frame is waited on the same way floorSlabs does.
        HiddenPhotoActivity plan = next(openRoom(page, "滨江花园", "一期", "1栋", "1层", "102"), HiddenPhotoActivity.class);
        FrameLayout frame = (FrameLayout) plan.findViewById(R.id.fl_housechart);
        waitFor(() -> frame.getBackground() != null);
        // Plan C2 has no 顶棚 areas.
        plan.findViewById(R.id.rb_dp).performClick();
        assertEquals("没有该区域信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, frame.getChildCount());

        // The rb_qt type has one area with no photos: its count reads 0, and tapping it shows a
        // toast instead of opening a photo screen.
        plan.findViewById(R.id.rb_qt).performClick();
        assertEquals("0", ((TextView) frame.getChildAt(2)).getText().toString());
        frame.getChildAt(0).performClick();
        assertEquals("没有该区域图片！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());
    }
}
