/*
 * Carries an id and a teamInspectorId, both Strings that are null until set, with no check that
 * either is present.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 变成参数传入的实体类
 */
public class ReportformId {
    private String id;
    private String teamInspectorId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamInspectorId() {
        return teamInspectorId;
    }

    public void setTeamInspectorId(String teamInspectorId) {
        this.teamInspectorId = teamInspectorId;
    }
}
