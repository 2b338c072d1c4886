package com.ellelor.dems.entity.offline.parse;

import com.ellelor.dems.entity.workbench.goingcheck.Room;

/**
 * 离线包中的层或户：与 Room 是同一个东西（id、roomName、floor、regionTypeId、householdChartId）
 */
public class ProjectHouseholds extends Room {
}
