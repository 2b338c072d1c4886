/*
 * Pairs a building id with a list of IdInfo entries for procedures, as plain get/set state with no
 * checks.
 */
package com.ellelor.dems.entity.progress.procedureschedule;

import com.ellelor.dems.entity.progress.IdInfo;

import java.util.List;

public class ProcedureScheduleInfo {
    private String buildingId;
    /**
     * The field is null until set, and the setter keeps the caller's list reference.
     */
    private List<IdInfo> procedureInfo;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public List<IdInfo> getProcedureInfo() {
        return procedureInfo;
    }

    public void setProcedureInfo(List<IdInfo> procedureInfo) {
        this.procedureInfo = procedureInfo;
    }
}
