/*
 * Getter-only check summary for one location. The number of passes is checkedTimes -
 * checkedFailTimes, and the failure rate is checkedFailTimes / checkedTimes. For example, 10
 * checks with 2 failures gives 8 passes and a 20% rate. Guard against checkedTimes being 0 before
 * dividing.
 */
package com.ellelor.dems.entity.will;

/**
 * 某一部位的实测实量记录汇总：检查次数与不合格次数
 */
public class AcceptanceRecordModel {
    private String id;
    private String periodName;//期名称
    private String buildingName;//楼栋名称
    private String roomName;//层或户名称
    private int checkedTimes;//检查次数
    private int checkedFailTimes;//不合格次数

    public String getId() {
        return id;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getCheckedTimes() {
        return checkedTimes;
    }

    public int getCheckedFailTimes() {
        return checkedFailTimes;
    }
}
