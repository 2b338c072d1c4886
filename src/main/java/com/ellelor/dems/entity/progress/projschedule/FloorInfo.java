/*
 * One floor in project progress, getter-only. The floor's civil-works and decoration flags are
 * kept apart from the flags of its households in rooms. procedureschedule.FloorInfo extends this
 * class, so any change here reaches both packages.
 */
package com.ellelor.dems.entity.progress.projschedule;

import java.util.List;

/**
 * 项目进度中的一层：层号、各户，以及土建/装修验收标记（"0"/"1"）
 */
public class FloorInfo {
    private String buildingId;//所属楼栋 id
    private int floor;//层号
    private String roomName;//层名称
    private String tjSchedule;//土建
    private String zxSchedule;//装修
    private List<RoomInfo> rooms;

    public String getBuildingId() {
        return buildingId;
    }

    public int getFloor() {
        return floor;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTjSchedule() {
        return tjSchedule;
    }

    public String getZxSchedule() {
        return zxSchedule;
    }

    public List<RoomInfo> getRooms() {
        return rooms;
    }
}
