/*
 * One procedure's per-floor progress. floors is getter-only and null until filled.
 */
package com.ellelor.dems.entity.progress.procedureschedule;

import java.util.List;

/**
 * 一个工序在一栋楼里的进度：各层
 */
public class ProcedureInfo {
    private List<ProcedureFloorInfo> floors;

    public List<ProcedureFloorInfo> getFloors() {
        return floors;
    }
}
