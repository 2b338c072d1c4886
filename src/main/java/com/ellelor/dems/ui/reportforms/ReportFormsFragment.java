/*
 * Statistics menu screen that sets its title and opens one report activity for each of seven
 * entries. initView wires every entry to this fragment as click listener, and onClick maps the
 * clicked view id to the activity to launch.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;

public class ReportFormsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached in onCreate for building the Intent of the project rate entry.
     */
    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    protected void initView(View v) {
        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.statistics);
        TextView tv_project = (TextView) v.findViewById(R.id.tv_project_rate);
        tv_project.setOnClickListener(this);
        TextView tv_construction_team = (TextView) v.findViewById(R.id.tv_construction_team_rate);
        tv_construction_team.setOnClickListener(this);
        TextView tv_contractor = (TextView) v.findViewById(R.id.tv_contractor_rate);
        tv_contractor.setOnClickListener(this);
        TextView tv_qualifier = (TextView) v.findViewById(R.id.tv_qualifier_report);
        tv_qualifier.setOnClickListener(this);
        TextView tv_supervisor = (TextView) v.findViewById(R.id.tv_supervisor_report);
        tv_supervisor.setOnClickListener(this);
        TextView tv_reportor = (TextView) v.findViewById(R.id.tv_reportor_report);
        tv_reportor.setOnClickListener(this);
        TextView tv_entering = (TextView) v.findViewById(R.id.tv_entering_report);
        tv_entering.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reportforms;
    }

    /**
     * Only the project rate entry builds its Intent here. The other six call each activity's
     * static launcher with getActivity(), and ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_project_rate:
                Intent intent = new Intent(activity, ProjectRateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_construction_team_rate:
                TeamAcceptanceActivity.actionStart(getActivity());
                break;
            case R.id.tv_contractor_rate:
                ContractAcceptanceActivity.actionStart(getActivity());
                break;
            case R.id.tv_qualifier_report:
                QualityCheckerAcceptanceActivity.actionStart(getActivity());
                break;
            case R.id.tv_supervisor_report:
                SupervisorAcceptanceActivity.actionStart(getActivity());
                break;
            case R.id.tv_reportor_report:
                InspectorAcceptanceActivity.actionStart(getActivity());
                break;
            case R.id.tv_entering_report:
                DataEnterReportActivity.startAction(getActivity());
                break;
        }
    }
}
