/*
 * Carries the filter criteria for a report query: lists of team and user identifiers, a begin and
 * end time, an inspection type, a check result and a project period id. Values are stored as
 * given; no parsing, range check or default is applied here.
 */
package com.ellelor.dems.entity.reportform.inspector;

import com.ellelor.dems.entity.reportform.ReportformId;

import java.util.List;

public class ReportformParam{

    //包括部门
    private List<ReportformId> teamInfo;
    //包括人
    private List<ReportformId> user;
    //开始时间
    private String beginTime;
    //结束时间
    private String endTime;
    //检查类型：（施工队检查，建设单位检查，监理单位检查）
    private String inspectorRole;
    //检查结果 （合格，不合格，不适用）
    private String checkRole;
    //项目期id
    private String projectPeriodId;
    /**
     * Returns the stored list reference itself, which is null when no team filter was set.
     */
    public List<ReportformId> getTeamInfo() {
        return teamInfo;
    }
    public void setTeamInfo(List<ReportformId> teamInfo) {
        this.teamInfo = teamInfo;
    }
    /**
     * Times are held as plain strings; nothing here checks their format or that the begin time
     * comes before the end time.
     */
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getInspectorRole() {
        return inspectorRole;
    }
    public void setInspectorRole(String inspectorRole) {
        this.inspectorRole = inspectorRole;
    }
    public String getCheckRole() {
        return checkRole;
    }
    public void setCheckRole(String checkRole) {
        this.checkRole = checkRole;
    }
    public String getProjectPeriodId() {
        return projectPeriodId;
    }
    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }
    public List<ReportformId> getUser() {
        return user;
    }
    public void setUser(List<ReportformId> user) {
        this.user = user;
    }
 
   
}
