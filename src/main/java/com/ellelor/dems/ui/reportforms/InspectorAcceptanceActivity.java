/*
 * Runs the QualityCheckerAcceptanceActivity screen for post "1", changing only the hooks it
 * overrides. 筛选 is filled from the period's team inspector list rather than the post's users. The
 * picks are sent as team inspector ids in the user field of that class's request.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.reportform.InspectorEntity;
import com.ellelor.dems.entity.reportform.ReportformId;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.http.RequestCode;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 报验员报表: the qualified rate of the batches each inspector (报验员, post 1) reported, for the
 * period and dates; 筛选 offers the period's inspectors.
 */
public class InspectorAcceptanceActivity extends QualityCheckerAcceptanceActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, InspectorAcceptanceActivity.class));
    }

    @Override
    protected String getPostId() {
        return "1";
    }

    @Override
    protected String getChartType() {
        // Any type other than "quality" makes showUserRates draw and list the qualified rate.
        return "inspector";
    }

    @Override
    protected int getTitleRes() {
        return R.string.report_inspector_rate;
    }

    @Override
    protected void requestChoices() {
        // GET_TEAM_INSPECTOR_LIST is neither the period-list code nor the report code, so mHandler
        // passes its answer to parseChoices.
        post(params("projectPeriodId", periodId()), "client/acceptanceNote/getTeamInspectorList",
                RequestCode.GET_TEAM_INSPECTOR_LIST);
    }

    @Override
    protected ArrayList<SelectEntity> parseChoices(String text) {
        List<InspectorEntity> inspectors = dataList(text, new TypeToken<BaseListData<InspectorEntity>>() {
        });
        ArrayList<SelectEntity> choices = new ArrayList<>();
        for (InspectorEntity inspector : inspectors) {
            // The choice's id is the team inspector id, and that id later becomes the
            // ReportformId.
            choices.add(select(inspector.getTeamInspectorId(), inspector.getTeamInspector()));
        }
        return choices;
    }

    @Override
    protected ReportformId reportformId(String id) {
        ReportformId reportformId = new ReportformId();
        // The id goes in teamInspectorId instead of the base class's id field. chosenIds calls
        // this once for each pick.
        reportformId.setTeamInspectorId(id);
        return reportformId;
    }
}
