/*
 * Fills in ReportBaseActivity for contractor rates: its title, report code and the fact that it
 * offers choices. The choices are the period's companies, fetched by period id and turned into id
 * and name entries. The report request sends the period, begin and end time and the chosen ids,
 * and the response is shown as rates.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.reportform.ContractEntity;
import com.ellelor.dems.entity.reportform.ContractParam;
import com.ellelor.dems.entity.reportform.ContractParams;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.http.RequestCode;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 承包商合格率: qualified and re-acceptance rate per contractor of the period for the dates, over
 * the contractors picked in 筛选.
 */
public class ContractAcceptanceActivity extends ReportBaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ContractAcceptanceActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.report_contract_rate;
    }

    @Override
    protected int getReportCode() {
        return RequestCode.GET_COMPANY_ACCEPTANCE_STATISTICS;
    }

    @Override
    protected boolean hasChoices() {
        return true;
    }

    @Override
    protected void requestChoices() {
        // The companies are answered under GET_COMPANY_LIST, kept apart from the report code.
        post(params("projectPeriodId", periodId()), "client/company/getCompanyList", RequestCode.GET_COMPANY_LIST);
    }

    @Override
    protected ArrayList<SelectEntity> parseChoices(String text) {
        // The TypeToken keeps ContractEntity as the list element type.
        List<ContractEntity> companies = dataList(text, new TypeToken<BaseListData<ContractEntity>>() {
        });
        ArrayList<SelectEntity> choices = new ArrayList<>();
        for (ContractEntity company : companies) {
            // Each company's id and corporate name become one choice, in the order the server sent
            // them.
            choices.add(select(company.getId(), company.getCorporateName()));
        }
        return choices;
    }

    @Override
    protected void requestReport() {
        ContractParam params = new ContractParam();
        // mBeginTime and mEndTime are inherited fields, and chosenIds gives the companies picked
        // in 筛选.
        params.setParams(new ContractParams(periodId(), mBeginTime, mEndTime, chosenIds()));
        post(params, "client/acceptanceNote/getCompanyAcceptanceStatistics", getReportCode());
    }

    @Override
    protected void showReport(String text) {
        showRates(text);
    }
}
