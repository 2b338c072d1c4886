/*
 * One floor of a procedure progress chart. It carries its own floor-wide inspector and supervisor
 * flags, and rooms holds the per-household flags. The flags are strings, so "1".equals(flag) reads
 * a done state. Only rooms has a setter, so the list can be replaced while the floor number, name
 * and flags stay as received.
 */
package com.ellelor.dems.entity.progress.procedureschedule;

import java.util.List;

/**
 * 工序进度图的一层：层号、各户，以及整层的质检员/监理验收标记（"0"/"1"）
 */
public class ProcedureFloorInfo {
    private int floor;//层号
    private String roomName;//层名称
    private String constructionInspectorChecked;//质检员验收
    private String supervisorChecked;//监理验收
    private List<ProcedureRoomInfo> rooms;

    public int getFloor() {
        return floor;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getConstructionInspectorChecked() {
        return constructionInspectorChecked;
    }

    public String getSupervisorChecked() {
        return supervisorChecked;
    }

    public List<ProcedureRoomInfo> getRooms() {
        return rooms;
    }

    public void setRooms(List<ProcedureRoomInfo> rooms) {
        this.rooms = rooms;
    }
}
