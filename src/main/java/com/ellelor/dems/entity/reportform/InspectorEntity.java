/*
 * Describes one team member by name and id, together with the team name and an int count of times
 * that starts at 0 until set.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 队员实体类数据
 */
public class InspectorEntity {
    private String teamInspector;
    private String teamInspectorId;
    private String teamName;
    /**
     * tatolTimes is a plain int with no lower bound, so the setter accepts negative values and an
     * unset entity reports 0.
     */
    private int tatolTimes;

    public String getTeamInspector() {
        return teamInspector;
    }

    public void setTeamInspector(String teamInspector) {
        this.teamInspector = teamInspector;
    }

    public String getTeamInspectorId() {
        return teamInspectorId;
    }

    public void setTeamInspectorId(String teamInspectorId) {
        this.teamInspectorId = teamInspectorId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTatolTimes() {
        return tatolTimes;
    }

    public void setTatolTimes(int tatolTimes) {
        this.tatolTimes = tatolTimes;
    }
}
