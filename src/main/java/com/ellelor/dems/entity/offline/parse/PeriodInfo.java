/*
 * Holds one construction period of a project: its ids and name, the buildings and charts it
 * contains, four separate lists of procedures for the period, building, floor and household
 * levels, and a link to its project. Each accessor returns or stores the reference as given, so
 * lists are shared with the caller rather than copied.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

/**
 * 分期类
 *
 */
public class PeriodInfo
{
    private String id;
    /**
     * projectId and projectInfo are set independently; neither setter updates the other, so the id
     * and the object can disagree.
     */
    private String projectId;
    private String periodName;
    /**
     * Typed Object, so any value can be stored here and readers must check its runtime type before
     * casting.
     */
    private Object chartAreaTypes;

    /**
     * A plain count that starts at 0; it isn't derived from projectBuilding, so this number and
     * that list's size can differ.
     */
    private int totalBuildings;
    /**
     * Reads 0.0 until set.
     */
    private double updateTime;
    private List<ProjectBuilding> projectBuilding;
    private List<Charts> charts;
    /**
     * All four procedure levels use the shared Procedures type rather than a per-level class such
     * as HouseholdProcedures, so each list holds items typed with DominantItemInfo and
     * GeneralItemInfo, and each stays null until set.
     */
    private List<Procedures> periodProcedures;
    private List<Procedures> buildingProcedures;
    private List<Procedures> floorProcedures;
    private List<Procedures> householdProcedures;
    private ProjectInfo projectInfo;

    public Object getChartAreaTypes()
    {
        return chartAreaTypes;
    }

    public void setChartAreaTypes(Object chartAreaTypes)
    {
        this.chartAreaTypes = chartAreaTypes;
    }

    public ProjectInfo getProjectInfo()
    {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo)
    {
        this.projectInfo = projectInfo;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }

    public String getPeriodName()
    {
        return periodName;
    }

    public void setPeriodName(String periodName)
    {
        this.periodName = periodName;
    }

    public int getTotalBuildings()
    {
        return totalBuildings;
    }

    public void setTotalBuildings(int totalBuildings)
    {
        this.totalBuildings = totalBuildings;
    }

    public double getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(double updateTime)
    {
        this.updateTime = updateTime;
    }

    public List<ProjectBuilding> getProjectBuilding()
    {
        return projectBuilding;
    }

    public void setProjectBuilding(List<ProjectBuilding> projectBuilding)
    {
        this.projectBuilding = projectBuilding;
    }

    public List<Charts> getCharts()
    {
        return charts;
    }

    public void setCharts(List<Charts> charts)
    {
        this.charts = charts;
    }

    public List<Procedures> getPeriodProcedures()
    {
        return periodProcedures;
    }

    public void setPeriodProcedures(List<Procedures> periodProcedures)
    {
        this.periodProcedures = periodProcedures;
    }

    public List<Procedures> getBuildingProcedures()
    {
        return buildingProcedures;
    }

    public void setBuildingProcedures(List<Procedures> buildingProcedures)
    {
        this.buildingProcedures = buildingProcedures;
    }

    public List<Procedures> getFloorProcedures()
    {
        return floorProcedures;
    }

    public void setFloorProcedures(List<Procedures> floorProcedures)
    {
        this.floorProcedures = floorProcedures;
    }

    public List<Procedures> getHouseholdProcedures()
    {
        return householdProcedures;
    }

    public void setHouseholdProcedures(List<Procedures> householdProcedures)
    {
        this.householdProcedures = householdProcedures;
    }
}
