/*
 * Request body for the project report, built only through the constructor and with no getters or
 * setters. The dates are plain strings, so nothing here checks their format or that beginTime
 * comes before endTime.
 */
package com.ellelor.dems.entity.reportform.project;

import com.ellelor.dems.entity.reportform.ReportformId;

import java.util.List;

/**
 * 项目报表查询参数：时间段（yyyy-MM-dd，含两端）和验收角色（岗位 id，不传为全部）
 */
public class ProjectParam {
    private String beginTime;
    private String endTime;
    private List<ReportformId> inspectorRole;

    public ProjectParam(String beginTime, String endTime, List<ReportformId> inspectorRole) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.inspectorRole = inspectorRole;
    }
}
