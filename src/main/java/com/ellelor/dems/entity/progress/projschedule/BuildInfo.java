/*
 * Getter-only building in project progress. floors holds projschedule.FloorInfo entries and is
 * null until filled.
 */
package com.ellelor.dems.entity.progress.projschedule;

import java.util.List;

/**
 * 项目进度中的一栋楼及其各层
 */
public class BuildInfo {
    private String buildingName;//楼栋名称
    private List<FloorInfo> floors;

    public String getBuildingName() {
        return buildingName;
    }

    public List<FloorInfo> getFloors() {
        return floors;
    }
}
