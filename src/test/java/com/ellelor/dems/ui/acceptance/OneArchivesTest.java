/*
 * Drives the archives part of the acceptance tab from start to finish against the server that
 * AppTestSupport.startServer returns, whose Store each test seeds and then reads back. A test logs
 * a user in, opens the tab through AcceptanceTabSupport and picks a location. It then follows each
 * screen the app starts with started, which rebuilds that screen from the intent the app fired.
 * areas, touch and takeWholePhoto act on the plan and photo screens as a user would, and waitFor
 * covers the asynchronous loads.
 */
package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.pick;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.text;
import static com.ellelor.dems.ui.acceptance.BatchListTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** One household, one archive: a room's plan, its areas and their hidden-work photos. */
@RunWith(RobolectricTestRunner.class)
public class OneArchivesTest {

    /**
     * Fresh for each test; seeding its Store and reading it back checks what the app sent and
     * stored.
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

    /** The screen the app started, built as the system would. */
    static <T extends Activity> T started(Class<T> type, String... expected) {
        // Pops the next start request recorded on the application; if the app started nothing,
        // intent is null and the next line throws instead of asserting.
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that intent hands the new screen the extras the app put in it; setup()
        // carries it to the resumed state.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The areas drawn on the plan for a type button, once the plan has loaded. */
    static FrameLayout areas(Activity plan, int typeButton, int count) {
        FrameLayout chart = (FrameLayout) plan.findViewById(R.id.fl_housechart);
        // The click sits inside the polled condition, so it is repeated on every check until the
        // chart holds count children, rather than made once, possibly before the plan was ready.
        waitFor(() -> {
            plan.findViewById(typeButton).performClick();
            return chart.getChildCount() == count;
        });
        return chart;
    }

    static void touch(View view) {
        // Sends only an ACTION_DOWN at (0,0), with no up event, so the area must react to the down
        // itself; callers read the started activity right after.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Adds a photo to the whole grid by the camera of its add tile. */
    static void takeWholePhoto(Activity photos) {
        GridView whole = (GridView) photos.findViewById(R.id.gv_whole_photo);
        int count = whole.getAdapter().getCount();
        // The add tile sits at the last position: with one photo shown, count is 2 and the tile is
        // index 1.
        whole.getAdapter().getView(count - 1, null, whole).findViewById(R.id.item_grida_image).performClick();
        shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        waitFor(() -> whole.getAdapter().getCount() == count + 1);
    }

    private static List<JsonObject> photos(Store store) {
        // Locks the store as its writers in these tests do, so the list is read whole.
        synchronized (store) {
            return store.all("hiddenPhotos");
        }
    }

    @Test
    public void aRoomsPlanAreasAndTheirPhotos() {
        Store store = mServer.getStore();
        // Seeds one earlier photo of area A11 in room R1101, with its file, so the photo screen
        // opens with that photo and its add tile.
        store.addFile("old.jpg", new byte[]{1, 2, 3});
        store.add("hiddenPhotos", json("{id:'HP1',roomId:'R1101',householdAreaId:'A11',hiddenPhotoType:'zt',attachPath:'old.jpg'}"));
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        View page = AcceptanceTabSupport.archives(tab).getView();
        page.findViewById(R.id.rl_select_location).performClick();
        pick("1栋", "1层", "101");
        assertEquals("1栋 > 1层 > 101", text(page, R.id.tv_select_check_location));

        page.findViewById(R.id.bt_upload_hide_photo).performClick();
        UploadHidePhotoActivity plan = started(UploadHidePhotoActivity.class);
        assertEquals("1栋>1层>101", text(plan.getWindow().getDecorView(), R.id.tv_detail_location));
        // Wall areas first, then floor-slab areas; this plan draws one area of each, and touching
        // the floor-slab area opens its photos.
        areas(plan, R.id.iv_wall, 1);
        touch(areas(plan, R.id.iv_floorslab, 1).getChildAt(0));

        UploadHideActivity1 photos = started(UploadHideActivity1.class);
        GridView whole = (GridView) photos.findViewById(R.id.gv_whole_photo);
        waitFor(() -> whole.getAdapter().getCount() == 2);
        whole.getAdapter().getView(0, null, whole).findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation; once confirmed, the photo is gone from the grid and from
        // the server's store.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_inspect).performClick();
        waitFor(() -> whole.getAdapter().getCount() == 1);
        assertEquals(0, photos(store).size());

        takeWholePhoto(photos);
        photos.findViewById(R.id.bt_upload_images).performClick();
        waitFor(photos::isFinishing);
        assertEquals(AppContext.mResource.getString(R.string.success_commit_acceptance_images), ShadowToast.getTextOfLatestToast());
        // The only stored photo is the new one, tied to the touched area and with its file saved
        // under attachPath.
        JsonObject saved = photos(store).get(0);
        assertEquals("A11", Store.str(saved, "householdAreaId"));
        assertNotNull(store.file(Store.str(saved, "attachPath")));
    }

    /** A tree post that tapped the location offline, with nothing downloaded, gets the tree once back online. */
    @Test
    public void theLocationTreeOpensAgainOnceBackOnline() {
        AppTestSupport.loginAs("U4", "4", "甲方", "13900000004");
        AcceptancePageFragment tab = mTab.open();
        View page = AcceptanceTabSupport.archives(tab).getView();
        // The network label toggles the mode: this tap goes offline, and idle() lets the change
        // settle before the location row is tapped.
        tab.getView().findViewById(R.id.tv_home_network).performClick();
        AcceptanceTabSupport.idle();
        page.findViewById(R.id.rl_select_location).performClick();
        // Offline with nothing downloaded, the row only shows a toast and opens no selector.
        assertEquals(AppContext.mResource.getString(R.string.please_download_data), ShadowToast.getTextOfLatestToast());
        assertNull(AcceptanceTabSupport.selectorList());

        // A second tap goes back online, after which the same row opens the tree from the project
        // level.
        tab.getView().findViewById(R.id.tv_home_network).performClick();
        AcceptanceTabSupport.idle();
        page.findViewById(R.id.rl_select_location).performClick();
        pick("滨江花园", "一期", "1栋");
    }

    @Test
    public void aPathWithoutARoomHasNoPlan() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        View page = AcceptanceTabSupport.archives(tab).getView();
        page.findViewById(R.id.bt_upload_hide_photo).performClick();
        assertEquals(AppContext.mResource.getString(R.string.going_check_no_select_location), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.rl_select_location).performClick();
        // A floor with no room under it is picked; the button then warns and starts no activity.
        pick("1栋", "屋面层");
        page.findViewById(R.id.bt_upload_hide_photo).performClick();
        assertEquals("该部位没有户型信息！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppContext.getInstance()).getNextStartedActivity());
    }
}
