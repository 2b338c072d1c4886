/*
 * Request body for the contractor report, built only through the constructor and with no getters
 * or setters. Its fields are read only by JSON serialization that works on fields, such as Gson.
 */
package com.ellelor.dems.entity.reportform;

import java.util.List;

/**
 * 承包商报表查询参数：项目期、时间段（yyyy-MM-dd，含两端）和承包商（不传为全部）
 */
public class ContractParams {
    private String projectPeriodId;
    private String beginTime;
    private String endTime;
    private List<ReportformId> companyInfo;

    public ContractParams(String projectPeriodId, String beginTime, String endTime, List<ReportformId> companyInfo) {
        this.projectPeriodId = projectPeriodId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.companyInfo = companyInfo;
    }
}
