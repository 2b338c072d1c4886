package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.login.LoginInfo;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.entity.reportform.inspector.ReportformParam;
import com.ellelor.dems.entity.reportform.inspector.ReportformParams;
import com.ellelor.dems.http.RequestCode;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检员报表: one bar per person of the post (质检员) for the period and dates, over the persons
 * picked in 筛选: the conform rate (type "quality"). The supervisor and inspector reports are the
 * same screen for another post and rate.
 */
public class QualityCheckerAcceptanceActivity extends ReportBaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, QualityCheckerAcceptanceActivity.class));
    }

    /** The post whose persons the report covers (ResultStatus post ids). */
    protected String getPostId() {
        return "3";
    }

    /** SingleHistogramView's type: "quality" shows the conform rate, others the qualified rate. */
    protected String getChartType() {
        return "quality";
    }

    @Override
    protected int getTitleRes() {
        return R.string.report_quality_rate;
    }

    @Override
    protected int getReportCode() {
        return RequestCode.GET_USER_ACCEPTANCE_STATISTICS_BY_POST;
    }

    @Override
    protected boolean hasChoices() {
        return true;
    }

    @Override
    protected void requestChoices() {
        post(params("projectPeriodId", periodId(), "postId", getPostId()), "client/user/getPostUserList",
                RequestCode.GET_POST_USER_LIST);
    }

    @Override
    protected ArrayList<SelectEntity> parseChoices(String text) {
        List<LoginInfo> users = dataList(text, new TypeToken<BaseListData<LoginInfo>>() {
        });
        ArrayList<SelectEntity> choices = new ArrayList<>();
        for (LoginInfo user : users) {
            choices.add(select(user.getId(), user.getRealName()));
        }
        return choices;
    }

    @Override
    protected void requestReport() {
        ReportformParam param = new ReportformParam();
        param.setProjectPeriodId(periodId());
        param.setBeginTime(mBeginTime);
        param.setEndTime(mEndTime);
        param.setInspectorRole(getPostId());
        param.setUser(chosenIds());
        ReportformParams params = new ReportformParams();
        params.setParams(param);
        post(params, "client/acceptanceNote/getUserAcceptanceStatisticsByPost", getReportCode());
    }

    @Override
    protected void showReport(String text) {
        showUserRates(text, getChartType());
    }
}
