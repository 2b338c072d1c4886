/*
 * Exercises the statistics screens as 项目管理员 U6. It covers the rate reports per period, team,
 * contractor, checker, supervisor and inspector, the data-entry report, the ranking with its time
 * tabs and role filter, and a period's detail counts. Each test writes acceptance notes and
 * checked batches straight into the server's store, opens a report from the home page's 统计 tab,
 * and reads the text rows the report adds to ll_report_content. Changing a date, period or filter
 * queries the server again, so rowsAfter clears the shown rows first and then waits for new ones.
 * Stopping the server exercises the failure path.
 */
package com.ellelor.dems.ui.reportforms;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The statistics tab: the seven reports, the ranking and the acceptance detail counts. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsTest {

    /**
     * Today at 10:00, which falls inside the default report range; that range starts on 1 January
     * of this year, as the detail intent shows.
     */
    private static final String TODAY = LocalDate.now() + " 10:00:00";

    private StandInServer mServer;
    /**
     * Counts the batches made by check, so each gets a distinct id: T1, T2 and so on.
     */
    private int mBatches;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
        // Logs in as the 项目管理员 U6, the user whose reports are read.
        AppTestSupport.loginAs("U6", "3", "项目管理员", "13900000006");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** An acceptance note (报验) by 张三 of a procedure in a region of a period. */
    private JsonObject note(String period, String procedureId, String regionType, String regionId) {
        Store store = mServer.getStore();
        synchronized (store) {
            JsonObject note = new JsonObject();
            note.addProperty("id", store.nextId("N"));
            note.addProperty("projectPeriodId", period);
            note.addProperty("procedureId", procedureId);
            note.addProperty("regionType", regionType);
            note.addProperty("regionId", regionId);
            note.addProperty("teamInspectorId", "U1");
            note.addProperty("teamInspector", "张三");
            return store.add("acceptanceNotes", note);
        }
    }

    /** A batch of the note as an acceptance on the workbench leaves it: checked by a role's user. */
    private void check(JsonObject note, int batchNo, String checker, boolean passed, String time,
                       String team, String company, int photos) {
        Store store = mServer.getStore();
        synchronized (store) {
            JsonObject batch = new JsonObject();
            // Every call makes a new batch, even for a batch number that already exists, so two
            // checks of "the same" batch are two records.
            batch.addProperty("id", "T" + (++mBatches));
            batch.addProperty("acceptanceNoteId", note.get("id").getAsString());
            batch.addProperty("batchNo", batchNo);
            store.add("acceptanceBatches", batch);
            JsonObject record = new JsonObject();
            record.addProperty("batchId", batch.get("id").getAsString());
            record.addProperty("acceptanceNoteId", note.get("id").getAsString());
            record.addProperty("acceptedBy", checker);
            record.addProperty("checkTime", time);
            // A result is stored as "1" for passed and "0" for failed.
            record.addProperty("totalCheckResult", passed ? "1" : "0");
            record.addProperty("constructionTeamId", team);
            record.addProperty("contractingProId", company);
            // One attachment per photo; the data-entry report counts these.
            JsonArray attach = new JsonArray();
            for (int i = 0; i < photos; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("attachPath", "p" + i + ".jpg");
                attach.add(photo);
            }
            record.add("acceptanceAttach", attach);
            store.add("acceptanceRecords", record);
        }
    }

    private void checkPlaster(JsonObject note, int batchNo, String checker, boolean passed) {
        check(note, batchNo, checker, passed, TODAY, "TM4", "CO3", 0);
    }

    private static void idle() {
        // Runs the pending main-looper tasks, so tab switches and layouts take effect before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home page as login leaves it, its 统计 tab chosen and the menu row clicked: the screen it opens. */
    private static <T extends Activity> T openFromHome(int rowId, Class<T> type) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tl_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("统计".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the chosen tab's content settle before its menu row is clicked.
        idle();
        home.findViewById(rowId).performClick();
        // The intent is read without waiting, because the row starts its screen as soon as it is
        // clicked.
        return start(shadowOf(home).getNextStartedActivity(), type);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the report's answer: its rows, or [] when the no-data view shows. */
    private static List<String> rows(Activity report) {
        LinearLayout content = (LinearLayout) report.findViewById(R.id.ll_report_content);
        View noData = report.findViewById(R.id.rl_no_data);
        // Ends on either rows or the no-data view; only TextView children count as rows, so
        // children of any other type are left out.
        waitFor(() -> content.getChildCount() > 0 || noData.getVisibility() == View.VISIBLE);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                rows.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        return rows;
    }

    /** Clears the shown rows, then does the action and waits for the new answer. */
    private static List<String> rowsAfter(Activity report, Runnable action) {
        ((LinearLayout) report.findViewById(R.id.ll_report_content)).removeAllViews();
        // Clearing and hiding first means the wait in rows can only end on the new answer, not on
        // the old rows.
        report.findViewById(R.id.rl_no_data).setVisibility(View.GONE);
        action.run();
        return rows(report);
    }

    private static void clickItem(Dialog dialog, int position) {
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void pickDate(Activity report, int viewId, LocalDate day) {
        report.findViewById(viewId).performClick();
        // DatePicker months are 0-based, which is why one is subtracted from the month value.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.myDatePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.findViewById(R.id.tv_date_finish).performClick();
    }

    @Test
    public void projectRateShowsEachPeriodsRatesAndAnAcceptanceChangesThem() {
        JsonObject a = note("P1", "PC4", "4", "R1101");
        JsonObject b = note("P1", "PC2", "3", "F12");
        checkPlaster(a, 1, "U3", true);
        checkPlaster(b, 1, "U3", false);
        checkPlaster(b, 2, "U3", true);
        ProjectRateActivity report = openFromHome(R.id.tv_project_rate, ProjectRateActivity.class);
        assertEquals("项目合格率", ((TextView) report.findViewById(R.id.tv_title)).getText().toString());
        // Three records: a passed once, and b failed then passed in batch 2. Two of three passed
        // gives 66.7%, and the one batch numbered 2 out of three gives the 33.3% re-check rate.
        assertEquals(List.of("一期　合格率：66.7%　复验率：33.3%"), rows(report));

        // A fourth record, U2 failing a's first batch, makes 2 passed of 4 with 1 re-check: 50%
        // and 25%. Picking the end date again runs the query that shows this.
        checkPlaster(a, 1, "U2", false);
        assertEquals(List.of("一期　合格率：50%　复验率：25%"),
                rowsAfter(report, () -> pickDate(report, R.id.tv_report_end, LocalDate.now())));

        // The ranking button needs the report's filter choices, which load separately from the
        // rows.
        waitFor(() -> report.mChoices != null);
        report.findViewById(R.id.tv_report_ranking).performClick();
        RankingActivity ranking = start(shadowOf(report).getNextStartedActivity(), RankingActivity.class);
        TextView first = (TextView) ranking.findViewById(R.id.tv_periodname);
        waitFor(() -> "一期".contentEquals(first.getText()));
        assertEquals("合格率： 50%", ((TextView) ranking.findViewById(R.id.tv_qualifiedrate)).getText().toString());

        ((ViewGroup) report.findViewById(R.id.ll_report_content)).getChildAt(1).performClick();
        // Child 1 is the period's row; tapping it opens the detail counts for P1, starting on 1
        // January of this year.
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals("P1", detail.getStringExtra("projectPeriodId"));
        assertEquals(LocalDate.now().getYear() + "-01-01", detail.getStringExtra("beginTime"));
    }

    @Test
    public void teamContractorCheckerSupervisorAndInspectorReportsShowTheChosenPeriod() {
        JsonObject a = note("P1", "PC4", "4", "R1101");
        checkPlaster(a, 1, "U3", true);
        // U2 fails the same note an hour later, so team and contractor count 1 passed out of 2
        // records, with no batch 2 and so a 0% re-check rate.
        check(a, 1, "U2", false, LocalDate.now() + " 11:00:00", "TM4", "CO3", 0);

        TeamAcceptanceActivity team = openFromHome(R.id.tv_construction_team_rate, TeamAcceptanceActivity.class);
        assertEquals(List.of("抹灰班组　合格率：50%　复验率：0%"), rows(team));
        assertEquals(List.of(), rowsAfter(team, () -> {
            team.findViewById(R.id.tv_report_period).performClick();
            // Item 1 of the period dialog is 二期, which has no records here, so the report goes
            // empty.
            clickItem(ShadowDialog.getLatestDialog(), 1);
        }));
        assertEquals("二期", ((TextView) team.findViewById(R.id.tv_report_period)).getText().toString());

        // Each report below opens from a fresh home page and shows the default period.
        assertEquals(List.of("安信装饰工程有限公司　合格率：50%　复验率：0%"),
                rows(openFromHome(R.id.tv_contractor_rate, ContractAcceptanceActivity.class)));
        assertEquals(List.of("王五（华建总承包有限公司）　符合率：0%"),
                rows(openFromHome(R.id.tv_qualifier_report, QualityCheckerAcceptanceActivity.class)));
        assertEquals(List.of("李四（诚信工程监理有限公司）　合格率：0%"),
                rows(openFromHome(R.id.tv_supervisor_report, SupervisorAcceptanceActivity.class)));
        assertEquals(List.of("张三（华建总承包有限公司）　合格率：50%"),
                rows(openFromHome(R.id.tv_reportor_report, InspectorAcceptanceActivity.class)));
    }

    @Test
    public void dataEntryReportCountsRoomsPeopleAndPhotosPerRole() {
        JsonObject a = note("P1", "PC4", "4", "R1101");
        check(a, 1, "U3", true, TODAY, "TM4", "CO3", 2);
        check(a, 1, "U6", true, TODAY, "TM4", "CO3", 0);
        check(a, 1, "U2", true, TODAY, "TM4", "CO3", 1);
        DataEnterReportActivity report = openFromHome(R.id.tv_entering_report, DataEnterReportActivity.class);
        // Period P1 has one room (R1101) and 2 + 0 + 1 = 3 photos; 二期 has none.
        assertEquals(List.of("一期　房间数：1　照片数：3", "二期　房间数：0　照片数：0"), rows(report));
        LinearLayout content = (LinearLayout) report.findViewById(R.id.ll_report_content);
        // Row 1 holds the role headers, row 2 the distinct checkers per role and row 3 the checks:
        // 项目部自检 has 2 people and 2 checks, 监理 1 and 1.
        assertEquals("角色 项目部自检 监理 甲方 总承包 其他抽查", line(content.getChildAt(1)));
        assertEquals("人数 2 1 0 0 0", line(content.getChildAt(2)));
        assertEquals("验收次数 2 1 0 0 0", line(content.getChildAt(3)));
    }

    /**
     * Joins the six cells of a SixTextViewHorizontal with single spaces; the view passed in must
     * be one.
     */
    private static String line(View six) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(i == 0 ? "" : " ").append(((com.ellelor.dems.widget.SixTextViewHorizontal) six).getTextView(i).getText());
        }
        return sb.toString();
    }

    private static TextView header(RankingActivity ranking, String name) {
        TextView first = (TextView) ranking.findViewById(R.id.tv_periodname);
        // Waits until the ranking's first row names the expected entry, then returns the rate text
        // of that row.
        waitFor(() -> name.contentEquals(first.getText()));
        return (TextView) ranking.findViewById(R.id.tv_qualifiedrate);
    }

    /** In the ranking's SelectProjectDialog: the please-select tab, cleared, then the given rows ticked. */
    private static void pickRoles(RankingActivity ranking, int... rows) {
        ranking.findViewById(R.id.rl_my_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Switches to the please-select tab and clears its ticks before ticking, so only the given
        // rows end up chosen.
        dialog.findViewById(R.id.tv_please_select).performClick();
        dialog.findViewById(R.id.tv_clear).performClick();
        for (int row : rows) {
            clickItem(dialog, row);
        }
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void rankingByMonthQuarterYearWithItsFilterAndTheEmptyView() {
        checkPlaster(note("P1", "PC4", "4", "R1101"), 1, "U3", true);
        check(note("P2", "PC4", "4", "R3101"), 1, "U2", false, TODAY, "TM5", "CO4", 0);
        ProjectRateActivity report = openFromHome(R.id.tv_project_rate, ProjectRateActivity.class);
        rows(report);
        waitFor(() -> report.mChoices != null);
        report.findViewById(R.id.tv_report_ranking).performClick();
        RankingActivity ranking = start(shadowOf(report).getNextStartedActivity(), RankingActivity.class);
        // P1 has one passed check (100%) and P2 one failed, so P1 ranks first.
        assertEquals("合格率： 100%", header(ranking, "一期").getText().toString());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) ranking.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        idle();
        // After layout, the header row is exactly as wide as the list.
        assertEquals(list.getWidth(), ((View) ranking.findViewById(R.id.tv_periodname).getParent()).getWidth());
        // Blanking the first name before each tab makes header wait for the reloaded ranking
        // rather than match the old one.
        for (int tab : new int[]{R.id.tv_season, R.id.tv_year, R.id.tv_month}) {
            ((TextView) ranking.findViewById(R.id.tv_periodname)).setText("");
            ranking.findViewById(tab).performClick();
            assertEquals("合格率： 100%", header(ranking, "一期").getText().toString());
        }

        // Row 2 sets the filter to 监理, which leaves only U2's failed P2 check, so 二期 leads at 0%.
        pickRoles(ranking, 2);
        assertEquals("合格率： 0%", header(ranking, "二期").getText().toString());
        assertEquals("类别筛选结果：监理", ((TextView) ranking.findViewById(R.id.tv_result_post)).getText().toString());
        pickRoles(ranking, 4);
        // With row 4 picked, nothing matches and the empty view shows.
        waitFor(() -> ranking.findViewById(R.id.relative).getVisibility() == View.VISIBLE);

        TeamAcceptanceActivity team = openFromHome(R.id.tv_construction_team_rate, TeamAcceptanceActivity.class);
        rows(team);
        team.findViewById(R.id.tv_report_ranking).performClick();
        RankingActivity teams = start(shadowOf(team).getNextStartedActivity(), RankingActivity.class);
        assertEquals("合格率： 100%", header(teams, "抹灰班组").getText().toString());
        teams.findViewById(R.id.rl_my_download).performClick();
        // For the team ranking, item 1 of the dialog switches to the other team's figures.
        clickItem(ShadowDialog.getLatestDialog(), 1);
        assertEquals("合格率： 0%", header(teams, "防水班组").getText().toString());
    }

    @Test
    public void detailCountsShowTheRoleTablesWithCompaniesMergedOrNoData() {
        JsonObject a = note("P1", "PC4", "4", "R1101");
        checkPlaster(a, 1, "U3", true);
        checkPlaster(note("P1", "PC2", "3", "F12"), 1, "U6", true);
        checkPlaster(a, 1, "U2", true);
        ProjectRateActivity report = openFromHome(R.id.tv_project_rate, ProjectRateActivity.class);
        rows(report);
        ((ViewGroup) report.findViewById(R.id.ll_report_content)).getChildAt(1).performClick();
        ProjectAcceptanceDetailCountActivity detail = start(shadowOf(report).getNextStartedActivity(),
                ProjectAcceptanceDetailCountActivity.class);
        LinearLayout tables = (LinearLayout) detail.findViewById(R.id.include_111);
        // Two tables: one for the 项目部自检 role and one for the supervisor role.
        waitFor(() -> tables.getChildCount() == 2);
        assertEquals("一期", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        com.ellelor.dems.widget.ProjectAcceptanceDetailFormView zj = (com.ellelor.dems.widget.ProjectAcceptanceDetailFormView) tables.getChildAt(0);
        assertEquals("项目部自检统计", zj.getTitleText().getText().toString());
        // One row per checker with counts per column; the two checkers each have one check, in
        // different columns.
        assertEquals("孙八 1 0 1 0 0", line(zj.getSixTextViewHorizontal(0)));
        assertEquals("王五 1 0 0 1 0", line(zj.getSixTextViewHorizontal(1)));
        // a unit's merged cell counts 50dp a row, so each row is 50dp high
        idle();
        assertEquals((int) (50 * detail.getResources().getDisplayMetrics().density),
                zj.getSixTextViewHorizontal(0).getTextView(0).getHeight());
        // the header cells stay level where a title wraps; Robolectric's text measure wraps none, so break it as a phone does
        com.ellelor.dems.widget.SixTextViewHorizontal header = (com.ellelor.dems.widget.SixTextViewHorizontal) zj.findViewById(R.id.stvh_title);
        header.getTextView(2).setText("地基与\n基础");
        header.requestLayout();
        idle();
        for (int i = 1; i < 6; i++) {
            assertEquals(0, header.getTextView(i).getTop());
        }
        LinearLayout companies = (LinearLayout) zj.findViewById(R.id.project_include);
        assertEquals(1, companies.getChildCount());
        // Both checkers belong to one company, so its merged cell spans two rows of 50dp each.
        assertEquals(2 * (int) (50 * detail.getResources().getDisplayMetrics().density),
                companies.getChildAt(0).getLayoutParams().height);
        assertEquals("监理验收统计", ((com.ellelor.dems.widget.ProjectAcceptanceDetailFormView) tables.getChildAt(1)).getTitleText().getText().toString());

        // P2 has no records in this test, so its detail count shows the no-data view.
        ProjectAcceptanceDetailCountActivity.actionStart(report, "P2", "2024-01-01", LocalDate.now().toString(), "二期");
        ProjectAcceptanceDetailCountActivity none = start(shadowOf(report).getNextStartedActivity(),
                ProjectAcceptanceDetailCountActivity.class);
        waitFor(() -> none.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) none.findViewById(R.id.tv_no_data)).getText().toString());
    }

    @Test
    public void datesRefuseABeginAfterTheEndAndNarrowTheReport() {
        checkPlaster(note("P1", "PC4", "4", "R1101"), 1, "U3", true);
        // A failed check on B1 by team TM5, dated 2024-05-06, falls outside the default range, so
        // only the plaster team shows at first.
        check(note("P1", "PC6", "2", "B1"), 1, "U3", false, "2024-05-06 09:30:00", "TM5", "CO4", 0);
        TeamAcceptanceActivity team = openFromHome(R.id.tv_construction_team_rate, TeamAcceptanceActivity.class);
        assertEquals(List.of("抹灰班组　合格率：100%　复验率：0%"), rows(team));

        // A begin date after the end date is refused with a toast, and the date dialog stays open.
        pickDate(team, R.id.tv_report_begin, LocalDate.now().plusDays(1));
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Moving the begin date to 1 January 2024 and then the end date to 31 December 2024 leaves
        // only the May check, the 防水班组 at 0%.
        rowsAfter(team, () -> pickDate(team, R.id.tv_report_begin, LocalDate.of(2024, 1, 1)));
        assertEquals(List.of("防水班组　合格率：0%　复验率：0%"),
                rowsAfter(team, () -> pickDate(team, R.id.tv_report_end, LocalDate.of(2024, 12, 31))));
    }

    @Test
    public void filterPicksNarrowTheReportAndNothingPickedShowsNoData() {
        checkPlaster(note("P1", "PC4", "4", "R1101"), 1, "U3", true);
        check(note("P1", "PC6", "2", "B1"), 1, "U3", false, TODAY, "TM5", "CO4", 0);
        ContractAcceptanceActivity report = openFromHome(R.id.tv_contractor_rate, ContractAcceptanceActivity.class);
        // Two contractors, one for each record.
        assertEquals(2, rows(report).size());
        waitFor(() -> report.mChoices != null);

        // Clearing every pick and confirming leaves nothing to report, so the no-data view shows.
        assertEquals(List.of(), rowsAfter(report, () -> {
            report.findViewById(R.id.rl_my_download).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            filter.findViewById(R.id.tv_clear).performClick();
            filter.findViewById(R.id.tv_finish).performClick();
        }));

        // Reopening the dialog and ticking item 1 alone keeps only that contractor.
        assertEquals(List.of("固邦防水工程有限公司　合格率：0%　复验率：0%"), rowsAfter(report, () -> {
            report.findViewById(R.id.rl_my_download).performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            clickItem(again, 1);
            again.findViewById(R.id.tv_finish).performClick();
        }));
    }

    @Test
    public void aFailedRequestShowsTheNetworkHintAndNoData() {
        // With the server stopped before the screen opens, its first request fails: no rows, plus
        // the network hint toast.
        mServer.stop();
        TeamAcceptanceActivity team = openFromHome(R.id.tv_construction_team_rate, TeamAcceptanceActivity.class);
        assertEquals(List.of(), rows(team));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** Once a role filter is set, the ranking's dialog ticks just the filter's roles. */
    @Test
    public void rankingFilterDialogTicksOnlyThePickedRoles() {
        checkPlaster(note("P1", "PC4", "4", "R1101"), 1, "U3", true);
        ProjectRateActivity report = openFromHome(R.id.tv_project_rate, ProjectRateActivity.class);
        rows(report);
        waitFor(() -> report.mChoices != null);
        rowsAfter(report, () -> {
            report.findViewById(R.id.rl_my_download).performClick();
            Dialog roles = ShadowDialog.getLatestDialog();
            roles.findViewById(R.id.tv_clear).performClick();
            // In the report's own filter dialog, item 2 is 质检员; the ranking opened next carries
            // that choice.
            clickItem(roles, 2);
            roles.findViewById(R.id.tv_finish).performClick();
        });
        report.findViewById(R.id.tv_report_ranking).performClick();
        RankingActivity ranking = start(shadowOf(report).getNextStartedActivity(), RankingActivity.class);
        assertEquals("类别筛选结果：质检员", ((TextView) ranking.findViewById(R.id.tv_result_post)).getText().toString());
        header(ranking, "一期");

        // Picking row 2 on the please-select tab sets the filter to 监理, which has no data here.
        // The reopened dialog then lists only that one ticked role.
        pickRoles(ranking, 2);
        waitFor(() -> ranking.findViewById(R.id.relative).getVisibility() == View.VISIBLE);
        ranking.findViewById(R.id.rl_my_download).performClick();
        ListView ticked = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(1, ticked.getAdapter().getCount());
        assertEquals("监理", ((com.ellelor.dems.entity.reportform.SelectEntity) ticked.getAdapter().getItem(0)).getName());
    }
}
