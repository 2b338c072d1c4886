/*
 * One household on a procedure progress chart. Unlike roomName, the two "0"/"1" flags can be
 * changed through setters. For example, setting constructionInspectorChecked to "1" marks the
 * inspector's acceptance as done for this household.
 */
package com.ellelor.dems.entity.progress.procedureschedule;

/**
 * 工序进度图的一户：质检员/监理验收标记（"0"/"1"）
 */
public class ProcedureRoomInfo {
    private String roomName;
    private String constructionInspectorChecked;//质检员验收
    private String supervisorChecked;//监理验收

    public String getRoomName() {
        return roomName;
    }

    public String getConstructionInspectorChecked() {
        return constructionInspectorChecked;
    }

    public void setConstructionInspectorChecked(String constructionInspectorChecked) {
        this.constructionInspectorChecked = constructionInspectorChecked;
    }

    public String getSupervisorChecked() {
        return supervisorChecked;
    }

    public void setSupervisorChecked(String supervisorChecked) {
        this.supervisorChecked = supervisorChecked;
    }
}
