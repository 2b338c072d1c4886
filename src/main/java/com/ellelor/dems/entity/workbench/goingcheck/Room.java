/*
 * Describes one room as a serializable record. Most fields are public, while number and
 * householdChartId are private and reachable only through their accessors. Getters and setters
 * assign and return values with no checks. toString prints the public fields except regionTypeId,
 * and leaves out both private fields.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming a
 * field changes it, and rooms serialized before the change then fail to load.
 */
public class Room implements Serializable{

    public String id ;//	id
    public String roomName;//	部位名称
    public String buildingId;//所属楼栋id
    public String floorId;//所属楼栋楼层id
    /**
     * Areas are floats, so an unset area reads 0.0 and large values lose precision.
     */
    public float constractionArea;//	建筑面积
    /**
     * The int floor and the floorId string are set separately, and nothing checks that they point
     * to the same floor.
     */
    public int floor;//所属楼栋楼层
    public String idTree;//所属id树
    /**
     * Text, not a number, so callers must compare the exact string.
     */
    public String isSealed;//是否盖章 -1未盖章1已盖章
    public String tenantId;//	所属租户
    public String updateTime;//	更新时间
    public String updateUserId;//更新人id
    public float usableArea;//	使用面积
    public String nameTree;//名字树
    public String roomFullName;//全名

    public String regionTypeId;//区域类型id

    public String getRegionTypeId() {
        return regionTypeId;
    }

    public void setRegionTypeId(String regionTypeId) {
        this.regionTypeId = regionTypeId;
    }

    /**
     * Omits regionTypeId, number and householdChartId, so two rooms that differ only there print
     * the same.
     */
    @Override
    public String toString() {
        return "Room{" +
                "id='" + id + '\'' +
                ", roomName='" + roomName + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", constractionArea=" + constractionArea +
                ", floor=" + floor +
                ", idTree='" + idTree + '\'' +
                ", isSealed='" + isSealed + '\'' +
                ", nameTree='" + nameTree + '\'' +
                ", roomFullName='" + roomFullName + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                ", usableArea=" + usableArea +
                ", floorId='" + floorId + '\'' +
                '}';
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    /**
     * Returns null until setNumber runs, as no default is assigned.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Private, unlike the other fields, so code that reads public fields directly must use
     * getNumber instead; it is still serialized since it is not transient.
     */
    private String number;//户号


    public String getHouseholdChartId() {
        return householdChartId;
    }

    public void setHouseholdChartId(String householdChartId) {
        this.householdChartId = householdChartId;
    }

    /**
     * Also private and non-transient, so it is written with the rest of the room when serialized.
     */
    private String householdChartId;//户型id

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public float getConstractionArea() {
        return constractionArea;
    }

    public void setConstractionArea(float constractionArea) {
        this.constractionArea = constractionArea;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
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

    public float getUsableArea() {
        return usableArea;
    }

    public void setUsableArea(float usableArea) {
        this.usableArea = usableArea;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
