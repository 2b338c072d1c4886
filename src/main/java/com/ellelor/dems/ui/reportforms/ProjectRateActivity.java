/*
 * Shows the project rate report with no period picker. At start, the post list for 筛选 and the
 * statistics over all roles are requested together. Their answers go to parseChoices and
 * showRates. The post list is kept in mPosts for the ranking screen. Tapping a period's row opens
 * its detail counts for the current dates.
 */
package com.ellelor.dems.ui.reportforms;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.reportform.ReportformRate;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.entity.reportform.TransmitEntity;
import com.ellelor.dems.entity.reportform.project.ProjectParam;
import com.ellelor.dems.entity.reportform.project.ProjectParams;
import com.ellelor.dems.http.RequestCode;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目合格率: qualified and re-acceptance rate per period for the dates, over the checks of the
 * roles picked in 筛选 (all at first). A period's row opens its acceptance detail counts; 排名 the
 * period ranking over the same roles.
 */
public class ProjectRateActivity extends ReportBaseActivity {
    /**
     * Empty until the post list answers; each answer replaces it whole. openRanking passes it on
     * as it stands, even if it is still empty.
     */
    private ArrayList<TransmitEntity> mPosts = new ArrayList<>();

    @Override
    protected int getTitleRes() {
        return R.string.report_project_rate;
    }

    @Override
    protected int getReportCode() {
        return RequestCode.GET_PROJECT_ACCEPTANCE_STATISTICS;
    }

    @Override
    protected boolean hasPeriod() {
        return false;
    }

    @Override
    protected boolean hasChoices() {
        return true;
    }

    @Override
    protected boolean hasRanking() {
        return true;
    }

    @Override
    protected void requestChoices() {
        post(params(), "client/post/getPostInfoList", RequestCode.GET_POST_INFO_LIST);
    }

    @Override
    protected ArrayList<SelectEntity> parseChoices(String text) {
        // The parsed posts become both mPosts and, keeping their ids and names, the 筛选 choices.
        mPosts = new ArrayList<>(dataList(text, new TypeToken<BaseListData<TransmitEntity>>() {
        }));
        ArrayList<SelectEntity> choices = new ArrayList<>();
        for (TransmitEntity post : mPosts) {
            choices.add(select(post.getId(), post.getName()));
        }
        return choices;
    }

    @Override
    protected void requestReport() {
        ProjectParams params = new ProjectParams();
        // chosenIds is null before any pick, which means all roles. An empty pick list never gets
        // here, because loadReport shows no data instead.
        params.setParams(new ProjectParam(mBeginTime, mEndTime, chosenIds()));
        post(params, "client/acceptanceNote/getProjectAcceptanceStatistics", getReportCode());
    }

    @Override
    protected void showReport(String text) {
        showRates(text);
    }

    @Override
    protected void onRateClick(ReportformRate rate) {
        // The rate's id is passed as the period to detail, along with the current dates and that
        // period's name.
        ProjectAcceptanceDetailCountActivity.actionStart(this, rate.getId(), mBeginTime, mEndTime, rate.getPeriodName());
    }

    @Override
    protected void openRanking() {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // The picks come first, then everything offered. If the choices have not loaded yet, an
        // empty list is used. An empty pick list gives empty ids.
        List<SelectEntity> roles = mChosen != null ? mChosen : mChoices;
        for (SelectEntity role : roles == null ? new ArrayList<SelectEntity>() : roles) {
            ids.add(role.getId());
            names.add(role.getName());
        }
        // ids and names are parallel lists, matched by index. Both period arguments are null in
        // "project" mode.
        RankingActivity.startAction(this, ids, names, mPosts, null, null, "project");
    }
}
