/*
 * Mutable id and name of a project period. goingcheck.ProjectPeriod extends it with buildings, so
 * period lists and the location tree share these two fields.
 */
package com.ellelor.dems.entity.workbench;

/**
 * 项目期（id、名称）
 */
public class ProjectPeroidInfo {
    private String id;
    private String periodName;//期名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }
}
