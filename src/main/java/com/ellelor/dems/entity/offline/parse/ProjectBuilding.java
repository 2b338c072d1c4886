/*
 * Floors and households share the single projectHouseholds list. A caller must filter entries by
 * regionTypeId to get only floors or only households.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

/**
 * 离线包中的一栋楼及其层和户
 */
public class ProjectBuilding {
    private String id;
    private String buildingName;//楼栋名称
    private List<ProjectHouseholds> projectHouseholds;//层（regionTypeId 3）和户（regionTypeId 4）

    public String getId() {
        return id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public List<ProjectHouseholds> getProjectHouseholds() {
        return projectHouseholds;
    }
}
