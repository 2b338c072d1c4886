/*
 * Shows the team rate report for one period. Once the period list answers, the period's teams fill
 * 筛选 and the team statistics are requested. showRates draws them, and 排名 opens the ranking
 * starting at the current period.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.ProjectTeamInfo;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.entity.reportform.TransmitEntity;
import com.ellelor.dems.entity.reportform.inspector.ReportformParam;
import com.ellelor.dems.entity.reportform.inspector.ReportformParams;
import com.ellelor.dems.http.RequestCode;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工班组合格率: qualified and re-acceptance rate per team of the period for the dates, over the
 * teams picked in 筛选; 排名 opens the team ranking of the period.
 */
public class TeamAcceptanceActivity extends ReportBaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, TeamAcceptanceActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.report_team_rate;
    }

    @Override
    protected int getReportCode() {
        // Every other code, including GET_TEAM_LIST_BY_PROJECT, goes to parseChoices in mHandler.
        return RequestCode.GET_TEAM_ACCEPTANCE_STATISTICS;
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
        // periodId() is set here, because the base class calls this only after choosePeriod.
        post(params("projectPeriodId", periodId()), "client/team/getTeamListByProject", RequestCode.GET_TEAM_LIST_BY_PROJECT);
    }

    @Override
    protected ArrayList<SelectEntity> parseChoices(String text) {
        List<ProjectTeamInfo> teams = dataList(text, new TypeToken<BaseListData<ProjectTeamInfo>>() {
        });
        ArrayList<SelectEntity> choices = new ArrayList<>();
        for (ProjectTeamInfo team : teams) {
            // A choice's id is the team id; chosenIds sends it in ReportformId's id field.
            choices.add(select(team.getId(), team.getTeamName()));
        }
        return choices;
    }

    @Override
    protected void requestReport() {
        ReportformParam param = new ReportformParam();
        param.setProjectPeriodId(periodId());
        param.setBeginTime(mBeginTime);
        param.setEndTime(mEndTime);
        // null means all teams. An empty pick list never reaches here.
        param.setTeamInfo(chosenIds());
        ReportformParams params = new ReportformParams();
        params.setParams(param);
        post(params, "client/acceptanceNote/getTeamAcceptanceStatistics", getReportCode());
    }

    @Override
    protected void showReport(String text) {
        showRates(text);
    }

    @Override
    protected void openRanking() {
        // Until a period has loaded, the button does nothing.
        if (mPeriod == null) {
            return;
        }
        List<TransmitEntity> periods = new ArrayList<>();
        for (SelectEntity period : mPeriods) {
            // The base class's periods are converted into TransmitEntity for RankingActivity.
            periods.add(new TransmitEntity(period.getId(), period.getName()));
        }
        // Passes null role lists, all loaded periods, the current period's id and name, and mode
        // "team".
        RankingActivity.startAction(this, null, null, periods, mPeriod.getId(), mPeriod.getName(), "team");
    }
}
