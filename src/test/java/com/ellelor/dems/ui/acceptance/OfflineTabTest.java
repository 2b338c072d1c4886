/*
 * Checks the acceptance tab after its network label switches it offline. Period choice, region
 * selection and batch lists then come from the downloaded package instead of the server.
 * checkerWithFirstPeriod logs in as the checker and downloads the first period, and goOffline
 * toggles the tab. The tests reuse the batch chooser and row helpers of BatchListTest. Data added
 * to the server after a download shows that offline lists ignore it, and data added before it
 * shows how the package orders batches.
 */
package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.idle;
import static com.ellelor.dems.ui.acceptance.AcceptanceTabSupport.text;
import static com.ellelor.dems.ui.acceptance.BatchListTest.chooseBatches;
import static com.ellelor.dems.ui.acceptance.BatchListTest.json;
import static com.ellelor.dems.ui.acceptance.BatchListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tab switched offline works from the downloaded package. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTabTest {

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
     * The first period is fetched only once the title shows 一期.
     */
    private AcceptancePageFragment checkerWithFirstPeriod() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        mTab.downloadFirstPeriod(tab);
        return tab;
    }

    private static void goOffline(AcceptancePageFragment tab) {
        // The same label toggles; from the online state one tap turns the tab offline, and idle
        // lets the switch settle.
        tab.getView().findViewById(R.id.tv_home_network).performClick();
        idle();
    }

    @Test
    public void offlineThePeriodsAndBatchesComeFromTheDownload() throws Exception {
        AcceptancePageFragment tab = checkerWithFirstPeriod();
        Store store = mServer.getStore();
        // N2 and BATCH3 reach the store only after the download, so the offline list must not show
        // them.
        store.add("acceptanceNotes", json("{id:'N2',projectPeriodId:'P1',regionType:'4',regionId:'R1102',procedureId:'PC4',batchTimes:1}"));
        store.add("acceptanceBatches", json("{id:'BATCH3',acceptanceNoteId:'N2',batchNo:1,inspectorRole:'3',batchStatus:'0',statementId:'7'}"));
        goOffline(tab);
        assertEquals("离线", text(tab.getView(), R.id.tv_home_network));

        tab.getView().findViewById(R.id.ll_home_title).performClick();
        // Offline, the period popup under the title lists a single entry.
        assertEquals(1, ((ListView) shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView()).getCount());

        View page = AcceptanceTabSupport.mesure(tab).getView();
        ListView list = chooseBatches(page, new String[]{"1栋", "1层"}, "建筑装饰装修", "抹灰工程", "一般抹灰", "一般抹灰");
        // Two rows, and room 102 reads 未验收: BATCH3, which an online list shows as 合格, is absent
        // from the package.
        waitFor(() -> list.getCount() == 2);
        assertEquals("101", text(row(list, 0), R.id.tv_item_house));
        assertEquals("第1批次", text(row(list, 0), R.id.tv_item_batch_number));
        assertEquals("102", text(row(list, 1), R.id.tv_item_house));
        assertEquals("未验收", text(row(list, 1), R.id.tv_item_check_status));
    }

    @Test
    public void withoutADownloadOfflineAsksForOne() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        AcceptancePageFragment tab = mTab.open();
        waitFor(() -> "一期".equals(text(tab.getView(), R.id.tv_home_period)));
        goOffline(tab);
        tab.getView().findViewById(R.id.ll_home_title).performClick();
        // With no package on the device, tapping the title gives the download prompt instead.
        assertEquals(AppContext.mResource.getString(R.string.please_download_data), ShadowToast.getTextOfLatestToast());
        mTab.close();

        AppTestSupport.loginAs("U4", "4", "甲方", "13900000004");
        AcceptancePageFragment treeTab = mTab.open();
        // The new tab opens already offline, so the offline state outlives closing the tab and
        // changing user.
        assertEquals("离线", text(treeTab.getView(), R.id.tv_home_network));
        // Reset so the toast left by the first user cannot satisfy the next check.
        ShadowToast.reset();
        AcceptanceTabSupport.mesure(treeTab).getView().findViewById(R.id.rl_select_location).performClick();
        idle();
        assertEquals(AppContext.mResource.getString(R.string.please_download_data), ShadowToast.getTextOfLatestToast());
        // Besides the prompt, no selector list opens.
        assertNull(AcceptanceTabSupport.selectorList());
    }

    @Test
    public void offlineBatchesOfARegionComeInBatchOrder() throws Exception {
        Store store = mServer.getStore();
        // Added before the download so they go into the package; batch 10 is stored ahead of batch
        // 2.
        store.add("acceptanceNotes", json("{id:'N5',projectPeriodId:'P1',regionType:'3',regionId:'F11',procedureId:'PC2',batchTimes:2}"));
        store.add("acceptanceBatches", json("{id:'B10',acceptanceNoteId:'N5',batchNo:10,inspectorRole:'3',batchStatus:'0',statementId:'5'}"));
        store.add("acceptanceBatches", json("{id:'B2',acceptanceNoteId:'N5',batchNo:2,inspectorRole:'3',batchStatus:'0',statementId:'7'}"));
        AcceptancePageFragment tab = checkerWithFirstPeriod();
        goOffline(tab);

        View page = AcceptanceTabSupport.mesure(tab).getView();
        ListView list = chooseBatches(page, new String[]{"1栋", "1层"}, "主体结构", "混凝土结构", "模板", "模板安装");
        waitFor(() -> list.getCount() == 2);
        // Rows follow the batch number as a number, 2 then 10, though 10 was stored first and "10"
        // would sort before "2" as text.
        assertEquals("第2批次", text(row(list, 0), R.id.tv_item_batch_number));
        assertEquals("第10批次", text(row(list, 1), R.id.tv_item_batch_number));
    }
}
