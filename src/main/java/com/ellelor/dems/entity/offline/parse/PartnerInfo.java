/*
 * Wraps the contractor company of a team. It is getter-only and null until filled.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 离线包中班组所属的合作单位
 */
public class PartnerInfo {
    private PartnerCompany partnerCompany;//承包商

    public PartnerCompany getPartnerCompany() {
        return partnerCompany;
    }
}
