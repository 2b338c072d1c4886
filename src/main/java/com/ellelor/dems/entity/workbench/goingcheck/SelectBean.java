package com.ellelor.dems.entity.workbench.goingcheck;

import java.io.Serializable;

/**
 * 报验筛选中选中的一项（部位、工序或质检员）；Serializable，存入 ACache
 */
public class SelectBean implements Serializable {
    public String id;
    public String name;
    public String projectPeriodId;//所属期 id
    public String regionTypeId;//区域类型 id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectPeriodId() {
        return projectPeriodId;
    }

    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }

    public void setRegionTypeId(String regionTypeId) {
        this.regionTypeId = regionTypeId;
    }
}
