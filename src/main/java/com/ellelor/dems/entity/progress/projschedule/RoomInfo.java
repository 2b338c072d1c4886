/*
 * Getter-only household entry whose flags are strings. "1".equals(tjSchedule) returns false,
 * rather than throwing, when the flag is null.
 */
package com.ellelor.dems.entity.progress.projschedule;

/**
 * 项目进度中的一户：土建/装修验收标记（"0"/"1"）
 */
public class RoomInfo {
    private String roomName;
    private String tjSchedule;//土建
    private String zxSchedule;//装修

    public String getRoomName() {
        return roomName;
    }

    public String getTjSchedule() {
        return tjSchedule;
    }

    public String getZxSchedule() {
        return zxSchedule;
    }
}
