/*
 * Floor node of the location tree. Its fields are public and also have getters and setters, so it
 * can be read or written either way. rooms holds Room entries, a type that ProjectHouseholds also
 * extends.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

import java.util.List;

/**
 * 部位树中的一层及其各户
 */
public class Floor {
    public String id;//id
    public String roomName;//楼层名称
    public List<Room> rooms;//户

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

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }
}
