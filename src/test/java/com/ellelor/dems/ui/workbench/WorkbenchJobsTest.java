package com.ellelor.dems.ui.workbench;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.U3;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.allowTap;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.answer;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.clickInDialog;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.idle;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.layout;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.next;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.nextIntent;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.pickFor;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.tapRow;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.touch;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.openWorkbench;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.showPage;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.string;
import static com.ellelor.dems.ui.workbench.WorkbenchScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;

import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.entity.workbench.unacceptance.SupervisorInfo;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.ui.workbench.unacceptance.CheckDesActivity;
import com.ellelor.dems.ui.workbench.unacceptance.ConstructionTeamSelectActivity;
import com.ellelor.dems.ui.workbench.unacceptance.ContractingSelectActivity;
import com.ellelor.dems.ui.workbench.unacceptance.SelectSurveyActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.ellelor.dems.widget.galleryFinal.GalleryFinalActivity;
import com.google.gson.JsonObject;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The jobs of the workbench tab, each from the home page as login leaves it. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobsTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void batchesAwaitingAcceptanceShowAndPullToRefreshReloadsThem() {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        ListView list = (ListView) page.getView().findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("待验收(1)", ((android.support.design.widget.TabLayout) workbench.getView()
                .findViewById(R.id.tl_title)).getTabAt(1).getText().toString());

        // Accepted elsewhere meanwhile: the pull reloads the page without it.
        synchronized (mServer.getStore()) {
            mServer.getStore().find("acceptanceBatches", "BATCH1").addProperty("statementId", "7");
        }
        pullToRefresh((SwipeRefreshLayout) page.getView().findViewById(R.id.srl1));
        waitFor(() -> list.getAdapter().getCount() == 0
                && page.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.unacceptance_no_data), text(page.getView(), R.id.tv_no_data));
    }

    @Test
    public void acceptingABatchUploadsPhotoAndRecordAndLeadsToTheSupervisor() {
        WorkbenchFragment workbench = openWorkbench(U3);
        UnacceptanceFragment page = showPage(workbench, WorkbenchFragment.PAGE_UNACCEPTANCE);
        tapRow((ListView) page.getView().findViewById(R.id.lv_content), "一期>1栋>1层>101");
        UnacceptanceAcceptActivity accept = next(workbench.getActivity(), UnacceptanceAcceptActivity.class);
        fillAcceptance(accept, "2", "3");
        commit(accept);

        Intent notice = nextIntent(accept, SelectSurveyActivity.class);
        ArrayList<SupervisorInfo> supervisors = notice.getParcelableArrayListExtra("list");
        assertEquals("李四", supervisors.get(0).getRealName());
        assertEquals("BATCH1", notice.getStringExtra("batchId"));
        synchronized (mServer.getStore()) {
            assertEquals("7", Store.str(mServer.getStore().find("acceptanceBatches", "BATCH1"), "statementId"));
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

    /**
     * Team and contractors from their pickers, a description, all dominant items qualified, one
     * measured point per general item typed on the keypad, and a photo.
     */
    static void fillAcceptance(UnacceptanceAcceptActivity accept, String... points) {
        waitFor(() -> "一期>1栋>1层>101".equals(text(accept.getWindow().getDecorView(), R.id.tv_regionname)));
        pickFor(accept, R.id.ll_construction_team, ConstructionTeamSelectActivity.class, "抹灰班组");
        pickFor(accept, R.id.ll_general_contract, ContractingSelectActivity.class, "华建总承包有限公司");
        pickFor(accept, R.id.ll_special_contract, ContractingSelectActivity.class, "安信装饰工程有限公司");

        accept.findViewById(R.id.ll_acceptance_describing).performClick();
        Intent describe = nextIntent(accept, CheckDesActivity.class);
        CheckDesActivity des = Robolectric.buildActivity(CheckDesActivity.class, describe).setup().get();
        ((EditText) des.findViewById(R.id.et_check_content)).setText("墙面平整");
        des.findViewById(R.id.btn_submit).performClick();
        answer(accept, describe, des);
        assertEquals(string(R.string.writed), text(accept.getWindow().getDecorView(), R.id.tv_describe));

        accept.findViewById(R.id.ll_dominant_item_sel).performClick();
        accept.findViewById(R.id.btn_key_qualified).performClick();

        accept.findViewById(R.id.ll_general_item_sel).performClick();
        layout(accept);
        for (int i = 0; i < points.length; i++) {
            GridView cells = (GridView) accept.findViewById(1000 + i).findViewById(R.id.gv_offset);
            touch(cells.getChildAt(0).findViewById(R.id.et_offset));
            View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            keys.findViewById(KEYS[Integer.parseInt(points[i])]).performClick();
            keys.findViewById(R.id.tv_finish).performClick();
            idle();
        }

        GridView photos = (GridView) accept.findViewById(R.id.gv_photo);
        layout(accept);
        photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Intent pick = nextIntent(accept, GalleryFinalActivity.class);
        GalleryFinalActivity gallery = Robolectric.buildActivity(GalleryFinalActivity.class, pick).setup().get();
        gallery.findViewById(R.id.take_photo).performClick();
        answer(accept, pick, gallery);
        layout(accept);
        waitFor(() -> photos.getAdapter().getCount() == 2);
    }

    private static final int[] KEYS = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};

    /** 提交 and its confirmation. */
    static void commit(UnacceptanceAcceptActivity accept) {
        allowTap();
        accept.findViewById(R.id.bt_commit).performClick();
        idle();
        clickInDialog(R.id.confirm_inspect);
    }

    /**
     * The pull gesture ends in the layout's refresh listener once its spinner animation has run;
     * views are not drawn here, so the listener is called as the animation's end would.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
