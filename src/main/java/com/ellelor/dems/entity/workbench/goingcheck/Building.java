/*
 * Describes one building as public fields, with a getter and setter for each one. The accessors
 * add no checks, so writing a field directly has the same effect. The floors list links the
 * building to its Floor entries, while toString prints every scalar field but leaves floors out.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

import java.util.List;

public class Building {
    public String buildingName;//楼栋名称
    public String id;//id
    public String buildingManagerId;//楼栋负责人
    /**
     * Areas and heights are floats, so values with many digits lose precision, and an unset value
     * reads 0.0.
     */
    public float commerctalArea;//商业面积
    public float floorHeight;//层高
    public float height;//高度
    public String idTree;
    /**
     * Stored as a String rather than a number or boolean, so comparisons must use the exact text.
     */
    public String isSealed;//-1：未盖章  1：已盖章
    public String nameTree;
    public float officeArea;//办公面积
    public String projectPeriodId;
    public String tenantId;
    public float totalArea;//总面积
    /**
     * Nothing ties this count to the size of floors; the two can disagree, and neither is updated
     * from the other.
     */
    public int totalFloor;//层数
    public String updateTime;//更新时间
    public String updateUserId;//更新id
    public List<Floor> floors;//楼层

    /**
     * Returns the stored list itself, so changes made through it change this building; it is null
     * until setFloors runs or the field is assigned.
     */
    public List<Floor> getFloors() {
        return floors;
    }

    /**
     * Keeps the reference passed in without copying, so the caller and this building share one
     * list.
     */
    public void setFloors(List<Floor> floors) {
        this.floors = floors;
    }

    /**
     * Leaves floors out, so logging a building does not print its Floor entries or call their
     * toString.
     */
    @Override
    public String toString() {
        return "Building{" +
                "buildingName='" + buildingName + '\'' +
                ", id='" + id + '\'' +
                ", buildingManagerId='" + buildingManagerId + '\'' +
                ", commerctalArea=" + commerctalArea +
                ", floorHeight=" + floorHeight +
                ", height=" + height +
                ", idTree='" + idTree + '\'' +
                ", isSealed='" + isSealed + '\'' +
                ", nameTree='" + nameTree + '\'' +
                ", officeArea=" + officeArea +
                ", projectPeriodId='" + projectPeriodId + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", totalArea=" + totalArea +
                ", totalFloor=" + totalFloor +
                ", updateTime='" + updateTime + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                '}';
    }

    public String getBuildingManagerId() {
        return buildingManagerId;
    }

    /**
     * Setters here assign without validation, so null or negative values are accepted as given.
     */
    public void setBuildingManagerId(String buildingManagerId) {
        this.buildingManagerId = buildingManagerId;
    }

    public float getCommerctalArea() {
        return commerctalArea;
    }

    public void setCommerctalArea(float commerctalArea) {
        this.commerctalArea = commerctalArea;
    }

    public float getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(float floorHeight) {
        this.floorHeight = floorHeight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getIdTree() {
        return idTree;
    }

    public void setIdTree(String idTree) {
        this.idTree = idTree;
    }

    public String getIsSealed() {
        return isSealed;
    }

    public void setIsSealed(String isSealed) {
        this.isSealed = isSealed;
    }

    public String getNameTree() {
        return nameTree;
    }

    public void setNameTree(String nameTree) {
        this.nameTree = nameTree;
    }

    public float getOfficeArea() {
        return officeArea;
    }

    public void setOfficeArea(float officeArea) {
        this.officeArea = officeArea;
    }

    public String getProjectPeriodId() {
        return projectPeriodId;
    }

    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public float getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(float totalArea) {
        this.totalArea = totalArea;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
