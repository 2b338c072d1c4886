/*
 * Links procedures to their team. teamInfo is getter-only and may be null.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 离线包中班组与工序的关联
 */
public class TeamProcedures {
    private TeamInfo teamInfo;

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }
}
