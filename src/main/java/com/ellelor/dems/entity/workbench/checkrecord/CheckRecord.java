/*
 * Holds one check record as plain public fields. Only the region name, the team inspector check
 * time and the procedure name have accessors, so every other field is read and written directly,
 * with no checks.
 */
package com.ellelor.dems.entity.workbench.checkrecord;

public class CheckRecord {

    public String id;//id
    public String teamInspector;//班组长
    public String constructionInspector;//施工员
    public String isSealed;//是否盖章  -1：未盖章  1：已盖章
    public String statementId;//所属声明
    public String updateUserId;
    /**
     * An int, so an unset batch reads 0 and cannot be told apart from a real zero; the same holds
     * for checkTimes.
     */
    public int batchTimes;//批次
    public int checkTimes;//检查次数
    public String procedureId;//所属工序
    public String regionId;
    public String teamInspectorId;//所属班组长
    public String tenantId;
    /**
     * Times are kept as Strings, so no format is enforced here and callers must parse them.
     */
    public String updateTime;//更新时间
    public String constructionInspectorChecked;
    public String teamInspectorChecked;
    public String constructionInspectorId;
    public String regionIdTree;
    public String projectPeriodId;
    public String regionType;
    public String regionName;//所属区域名称
    public String regionNameTree;
    public String teamInspectorCheckTime;//班组长检查时间
    public String procedureName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTeamInspectorCheckTime() {
        return teamInspectorCheckTime;
    }

    public void setTeamInspectorCheckTime(String teamInspectorCheckTime) {
        this.teamInspectorCheckTime = teamInspectorCheckTime;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }
}
