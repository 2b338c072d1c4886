package com.ellelor.dems.entity.workbench.goingcheck;

import com.ellelor.dems.entity.workbench.ProjectPeroidInfo;

import java.util.List;

/**
 * A project period of the location tree: a ProjectPeroidInfo (id, periodName) with its buildings.
 */
public class ProjectPeriod extends ProjectPeroidInfo {
    public List<Building> buildings;

    public List<Building> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<Building> buildings) {
        this.buildings = buildings;
    }
}
