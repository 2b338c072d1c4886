/*
 * Builds offline work on a downloaded period, uploads it from the period's row on the download
 * page, and checks the server's store. Hidden-work photos are made through the archive screens
 * while offline. Acceptances are written straight into the period's offline database by
 * acceptedOffline. The batch list shows such an acceptance as accepted but not sent, and the
 * period row's upload button sends it along with the photos. One test covers a post that picks its
 * period in the region tree, whose work must be kept and sent under that period.
 */
package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.idle;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.pick;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.text;
import static com.ellelor.dems.ui.acceptance.BatchListTest.chooseBatches;
import static com.ellelor.dems.ui.acceptance.BatchListTest.row;
import static com.ellelor.dems.ui.acceptance.OneArchivesTest.areas;
import static com.ellelor.dems.ui.acceptance.OneArchivesTest.started;
import static com.ellelor.dems.ui.acceptance.OneArchivesTest.takeWholePhoto;
import static com.ellelor.dems.ui.acceptance.OneArchivesTest.touch;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.entity.acceptance.params.AcceptanceParam;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.db.AcceptanceOfflineDatabase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Acceptances and hidden-work photos saved offline are uploaded from the period's row. */
@RunWith(RobolectricTestRunner.class)
public class OfflineUploadTest {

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
     * Each tap flips the tab between online and offline, so callers use it in pairs.
     */
    private static void toggleNetwork(AcceptancePageFragment tab) {
        tab.getView().findViewById(R.id.tv_home_network).performClick();
        idle();
    }

    /** An acceptance of a room's 一般抹灰 as the accept screen keeps it offline, with one photo or none. */
    private static void acceptedOffline(String period, String periodId, String regionId, String post, boolean withPhoto) throws IOException {
        // The photo file is named after the region, so acceptances for different regions get
        // separate files.
        File photo = new File(AppContext.getInstance().getFilesDir(), regionId + ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real 64 by 48 JPEG at quality 90, so the stored path points to a readable
        // image.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        AcceptanceParam param = new AcceptanceParam();
        // The id joins a fixed prefix, the region id and the procedure, e.g. abcR1102PC4.
        param.setId("abc" + regionId + "PC4");
        param.setProjectPeriodId(periodId);
        param.setProcedureId("PC4");
        param.setRegionType("4");
        param.setRegionId(regionId);
        // post is the inspector role: "3" for the checker and "4" for the 甲方 post in these tests.
        param.setInspectorRole(post);
        param.setBatchNo(1);
        param.setAcceptanceType("add_acceptance");
        param.setConstructionTeamId("TM4");
        param.setSupervisorCompanyId("CO2");
        param.setContractingProId("CO3");
        param.setDominantItemCheckResult("1");
        param.setGeneralItemCheckResult("1");
        param.setTotalCheckResult("1");
        AcceptanceOfflineDatabase db = new AcceptanceOfflineDatabase(AppContext.getInstance(), period);
        db.open();
        // Photo paths are stored comma-terminated, so one photo is its path followed by a comma;
        // the empty string means no photo.
        db.insertAcceptanceParam(param, withPhoto ? photo.getPath() + "," : "", "2024-05-06 10:00:00");
        db.closeDatabase();
    }

    private static JsonObject recordOf(Store store, String regionId) {
        // Reads under the store's monitor, as every read of the store in these tests does.
        synchronized (store) {
            for (JsonObject record : store.all("acceptanceRecords")) {
                if (regionId.equals(Store.str(record, "regionId"))) {
                    return record;
                }
            }
        }
        // Null while no record has the region, which lets callers wait for one to appear.
        return null;
    }

    @Test
    public void offlineWorkOfAPeriodReachesTheServer() throws Exception {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        mTab.downloadFirstPeriod(tab);
        File charts = new File(ConfigPath.downLoadPath + "一期", "户型图片");
        // Offline steps start only once the download has put two files into the period's 户型图片
        // folder.
        waitFor(() -> charts.list() != null && charts.list().length == 2);
        toggleNetwork(tab);

        View archives = AcceptanceTabSupport.archives(tab).getView();
        archives.findViewById(R.id.rl_select_location).performClick();
        // Offline, the archive page picks room 101 of 1栋 1层 from the package.
        pick("1栋", "1层", "101");
        archives.findViewById(R.id.bt_upload_hide_photo).performClick();
        UploadHidePhotoActivity plan = started(UploadHidePhotoActivity.class);
        // Touching the first area of the floor slab opens the photo screen for it.
        touch(areas(plan, R.id.iv_floorslab, 1).getChildAt(0));
        UploadHideActivity1 photos = started(UploadHideActivity1.class);
        takeWholePhoto(photos);
        photos.findViewById(R.id.bt_upload_images).performClick();
        // Offline, the photo stays on the device, as the save toast confirms.
        assertEquals("保存该区域数据成功！", ShadowToast.getTextOfLatestToast());

        acceptedOffline("一期", "P1", "R1102", "3", true);
        View mesure = AcceptanceTabSupport.mesure(tab).getView();
        ListView list = chooseBatches(mesure, new String[]{"1栋", "1层"}, "建筑装饰装修", "抹灰工程", "一般抹灰", "一般抹灰");
        waitFor(() -> list.getCount() == 2);
        // The row kept offline for room 102 shows 已验 and 未传 on two lines in place of the go-check
        // label.
        assertEquals("已验\n未传", text(row(list, 1), R.id.tv_go_check_click));

        // Back online before uploading, since the upload goes to the server.
        toggleNetwork(tab);
        ListView periods = (ListView) AcceptanceTabSupport.offlinePage(tab, OffLineDownloadFragment.class).getView().findViewById(R.id.listView);
        periods.getChildAt(0).findViewById(R.id.tv_upload_click).performClick();
        waitFor(() -> AppContext.mResource.getString(R.string.upload_offline_data_success).equals(ShadowToast.getTextOfLatestToast()));
        Store store = mServer.getStore();
        // The acceptance arrives with its procedure, and the hidden photo arrives with room R1101
        // and area A11 from the archive steps.
        assertEquals("PC4", Store.str(recordOf(store, "R1102"), "procedureId"));
        synchronized (store) {
            JsonObject photo = store.all("hiddenPhotos").get(0);
            assertEquals("R1101", Store.str(photo, "roomId"));
            assertEquals("A11", Store.str(photo, "householdAreaId"));
        }
    }

    /** An acceptance kept without photos is sent once and then leaves the device. */
    @Test
    public void anOfflineAcceptanceWithoutPhotosIsSentOnce() throws Exception {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        mTab.downloadFirstPeriod(tab);
        // No photo this time, and the tab stays online throughout.
        acceptedOffline("一期", "P1", "R1102", "3", false);

        ListView periods = (ListView) AcceptanceTabSupport.offlinePage(tab, OffLineDownloadFragment.class).getView().findViewById(R.id.listView);
        periods.getChildAt(0).findViewById(R.id.tv_upload_click).performClick();
        waitFor(() -> AppContext.mResource.getString(R.string.upload_offline_data_success).equals(ShadowToast.getTextOfLatestToast()));
        Store store = mServer.getStore();
        synchronized (store) {
            // Exactly one record: the acceptance did not go out twice.
            assertEquals(1, store.filter("acceptanceRecords", "regionId", "R1102").size());
        }
    }

    /** A post that picks its period in the region tree keeps that period's work, not the title's. */
    @Test
    public void treePostsKeepAndUploadTheWorkOfThePeriodTheyPicked() throws Exception {
        AppTestSupport.loginAs("U4", "4", "甲方", "13900000004");
        AcceptancePageFragment tab = mTab.open();
        // The title's period is read from this user's stored preference; the test later works
        // under 二期 instead.
        waitFor(() -> "一期".equals(SharedPreferencesManager.getString("U4projectPeriodName2")));
        View page = AcceptanceTabSupport.offlinePage(tab, ManagerOffLineFragment.class).getView();
        waitFor(() -> page.findViewById(1000) != null);
        page.findViewById(R.id.ll_spread_close).performClick();
        page.findViewById(1000).findViewById(R.id.rl_manager_item).performClick();
        idle();
        ListView periods = (ListView) page.findViewById(1000).findViewById(R.id.lv_content);
        // 二期 is downloaded from the project's detail, and runServices lets the service do the
        // work.
        periods.getChildAt(1).findViewById(R.id.tv_download_click).performClick();
        mTab.runServices();
        waitFor(() -> AcceptanceTabSupport.parsed("二期"));
        toggleNetwork(tab);

        // The acceptance goes into 二期's database under post "4", while the title still names 一期.
        acceptedOffline("二期", "P2", "R3101", "4", true);
        ((TabLayout) tab.getView().findViewById(R.id.tl_title)).getTabAt(0).select();
        // After the first tab is selected, idle lets the measure page appear.
        idle();
        View mesure = AcceptanceTabSupport.mesure(tab).getView();
        // The tree path starts with the project and the period, so the list reads 二期's offline
        // work.
        ListView list = chooseBatches(mesure, new String[]{"滨江花园", "二期", "3栋", "1层"}, "建筑装饰装修", "抹灰工程", "一般抹灰", "一般抹灰");
        waitFor(() -> list.getCount() == 2);
        // Row 0 shows the acceptance kept under 二期 as accepted but not sent.
        assertEquals("已验\n未传", text(row(list, 0), R.id.tv_go_check_click));

        // Back online, then the second tab brings back the manager page whose period list is still
        // held in periods.
        toggleNetwork(tab);
        ((TabLayout) tab.getView().findViewById(R.id.tl_title)).getTabAt(1).select();
        idle();
        // Uploads from 二期's row; the wait ends once the server holds a record for R3101.
        periods.getChildAt(1).findViewById(R.id.tv_upload_click).performClick();
        waitFor(() -> recordOf(mServer.getStore(), "R3101") != null);
    }
}
