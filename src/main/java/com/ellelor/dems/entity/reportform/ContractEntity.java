/*
 * Holds one company record as fifteen String fields. They cover its own id and tenant, contact
 * details, legal and capital data, a sealed flag, and who last updated it and when. Each getter
 * returns its field as stored, and each setter overwrites it with no checks, so every value, null
 * included, passes through unchanged.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 合作企业
 */
public class ContractEntity {
    private String corporateAddr;
    private String id;
    private String corporatePhone;
    private String corporateName;
    /**
     * isSealed is a String, not a boolean, so any flag value the caller sets is kept as text and
     * nothing here limits it to two states.
     */
    private String isSealed;
    private String corporateLeader;
    private String corporateComment;
    /**
     * tenantId sits beside id, so one record carries both its own key and the tenant it belongs
     * to. Neither is checked for null or blank.
     */
    private String tenantId;
    private String corporateType;
    private String corporateLegalPerson;
    private String updateUserId;
    private String corporateLinker;
    private String corporateCode;
    /**
     * issuedCapitalStock is kept as text, so no numeric range, unit or format is enforced here. A
     * caller that needs a number must parse it.
     */
    private String issuedCapitalStock;
    /**
     * updateTime and updateUserId are plain strings that the setters overwrite. Nothing here
     * stamps them, so the caller must set both on each change.
     */
    private String updateTime;

    public String getIsSealed() {
        return isSealed;
    }

    public void setIsSealed(String isSealed) {
        this.isSealed = isSealed;
    }

    public String getCorporateLeader() {
        return corporateLeader;
    }

    public void setCorporateLeader(String corporateLeader) {
        this.corporateLeader = corporateLeader;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getCorporateLinker() {
        return corporateLinker;
    }

    public void setCorporateLinker(String corporateLinker) {
        this.corporateLinker = corporateLinker;
    }

    public String getCorporateCode() {
        return corporateCode;
    }

    public void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    public String getIssuedCapitalStock() {
        return issuedCapitalStock;
    }

    public void setIssuedCapitalStock(String issuedCapitalStock) {
        this.issuedCapitalStock = issuedCapitalStock;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCorporateAddr() {
        return corporateAddr;
    }

    public void setCorporateAddr(String corporateAddr) {
        this.corporateAddr = corporateAddr;
    }

    public String getCorporatePhone() {
        return corporatePhone;
    }

    public void setCorporatePhone(String corporatePhone) {
        this.corporatePhone = corporatePhone;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getCorporateComment() {
        return corporateComment;
    }

    public void setCorporateComment(String corporateComment) {
        this.corporateComment = corporateComment;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorporateType() {
        return corporateType;
    }

    public void setCorporateType(String corporateType) {
        this.corporateType = corporateType;
    }

    public String getCorporateLegalPerson() {
        return corporateLegalPerson;
    }

    public void setCorporateLegalPerson(String corporateLegalPerson) {
        this.corporateLegalPerson = corporateLegalPerson;
    }
}
