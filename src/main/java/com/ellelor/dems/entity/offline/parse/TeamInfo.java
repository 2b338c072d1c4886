/*
 * Getter-only team record. The contractor is reached through getPartnerInfo() and then
 * getPartnerCompany(), and either step may return null.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 离线包中的施工班组
 */
public class TeamInfo {
    private String id;
    private String teamName;//班组名称
    private PartnerInfo partnerInfo;

    public String getId() {
        return id;
    }

    public String getTeamName() {
        return teamName;
    }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }
}
