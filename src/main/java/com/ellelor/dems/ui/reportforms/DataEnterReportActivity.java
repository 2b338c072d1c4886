/*
 * Shows acceptance counts for the chosen dates with no period picker. With hasPeriod false and no
 * 筛选, the base class sends requestReport as soon as the screen loads. The answer is a list of
 * periods, and each one is drawn as a heading row followed by a three-line table: the roles, the
 * persons who checked, and the checks.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.reportform.DataEnterEntity;
import com.ellelor.dems.entity.reportform.project.ProjectParam;
import com.ellelor.dems.entity.reportform.project.ProjectParams;
import com.ellelor.dems.http.RequestCode;
import com.ellelor.dems.widget.SixTextViewHorizontal;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 数据录入报表: per period for the dates, the rooms and photos entered, and per role (项目部自检,
 * 监理, 甲方, 总承包, 其他抽查) the persons who checked and their checks.
 */
public class DataEnterReportActivity extends ReportBaseActivity {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, DataEnterReportActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.report_data_enter;
    }

    @Override
    protected int getReportCode() {
        // mHandler compares each answer's code with this value to route it to showReport.
        return RequestCode.GET_PROJECT_ACCEPTANCE_COUNT;
    }

    @Override
    protected boolean hasPeriod() {
        // Without a period, initWebData skips the period list and requests the report right away.
        return false;
    }

    @Override
    protected void requestReport() {
        ProjectParams params = new ProjectParams();
        // The third value is null where ProjectRateActivity passes its picked roles, which is the
        // same as sending no picks.
        params.setParams(new ProjectParam(mBeginTime, mEndTime, null));
        post(params, "client/acceptanceNote/getProjectAcceptanceCount", getReportCode());
    }

    @Override
    protected void showReport(String text) {
        List<DataEnterEntity> periods = dataList(text, new TypeToken<BaseListData<DataEnterEntity>>() {
        });
        // On an empty or missing list, startContent has already shown the no-data view.
        if (!startContent(periods)) {
            return;
        }
        // The header line: the role names from the array, one per cell.
        String[] roles = getResources().getStringArray(R.array.report_roles);
        for (DataEnterEntity period : periods) {
            addRow(getString(R.string.report_data_enter_row, period.getPeriodName(), period.getRoomTotal(), period.getPhotoTotal()));
            addLine(roles);
            // The label goes in cell 0 and the five role totals follow, so each total sits under
            // the header cell with the same index.
            addLine(getString(R.string.report_persons), period.getZjPersonTotal(), period.getJlPersonTotal(),
                    period.getJfPersonTotal(), period.getYfPersonTotal(), period.getQtPersonTotal());
            addLine(getString(R.string.report_checks), period.getZjCheckedTotal(), period.getJlCheckedTotal(),
                    period.getJfCheckedTotal(), period.getYfCheckedTotal(), period.getQtCheckedTotal());
        }
    }

    private void addLine(Object... cells) {
        // Each line gets its own six-cell view, and cell i is written to text view i. Text views
        // past the cells given keep their layout text.
        SixTextViewHorizontal line = new SixTextViewHorizontal(this);
        for (int i = 0; i < cells.length; i++) {
            // String.valueOf turns both labels and numbers into text; a null cell shows as "null".
            line.getTextView(i).setText(String.valueOf(cells[i]));
        }
        mContent.addView(line);
    }
}
