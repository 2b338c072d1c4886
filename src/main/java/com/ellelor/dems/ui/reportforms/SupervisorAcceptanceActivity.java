/*
 * Runs the QualityCheckerAcceptanceActivity screen for post "2" with chart type "supervisor".
 * Because that type is not "quality", the chart and rows show the qualified rate.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;

import com.ellelor.dems.R;

/**
 * 监理报表: the qualified rate of each supervisor (post 2) for the period and dates.
 */
public class SupervisorAcceptanceActivity extends QualityCheckerAcceptanceActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SupervisorAcceptanceActivity.class));
    }

    @Override
    protected String getPostId() {
        return "2";
    }

    @Override
    protected String getChartType() {
        return "supervisor";
    }

    @Override
    protected int getTitleRes() {
        return R.string.report_supervisor_rate;
    }
}
