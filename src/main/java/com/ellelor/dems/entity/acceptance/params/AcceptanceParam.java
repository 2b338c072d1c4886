/*
 * Holds one acceptance record as a flat set of text fields plus three child lists of attachments,
 * dominant items and general items, and is carried inside AcceptanceParams. Each field is read and
 * written only through its getter and setter, and nothing here validates, parses or computes a
 * value. The check results, scores and rate sit as strings beside the item lists, and no code here
 * derives them from those lists, so whoever fills this object has to keep them consistent.
 */
package com.ellelor.dems.entity.acceptance.params;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * the setters one field at a time.
 */
public class AcceptanceParam {

    private String acceptanceType;
    /**
     * batchNo is the only primitive field, so an object whose batch was never set reports 0 rather
     * than null; every other field stays null until set.
     */
    private int batchNo;
    private String projectPeriodId;
    private String procedureId;
    private String supervisorCompanyId;
    private String contractingProId;
    private String constructionTeamId;
    private String inspectorRole;
    /**
     * The dominant and general check results are separate strings from the total result, and
     * setting one does not change the others.
     */
    private String dominantItemCheckResult;
    private String generalItemCheckResult;
    /**
     * Scores and the eligible rate are kept as text, so a value such as "85.5" is passed along
     * unparsed and any arithmetic on it happens outside this class.
     */
    private String generalItemCheckScore;
    private String totalCheckResult;
    private String totalCheckScore;
    private String eligibleRate;
    private String remark;
    private String nfy;
    private String regionType;
    private String regionId;
    private String id;
    /**
     * The three lists are null until their setters run, so callers iterating them must handle null
     * as well as empty.
     */
    private List<AcceptanceAttachParam> acceptanceAttach;
    private List<DominantItemParam> acceptanceDominantItem;
    private List<GeneralItemParam> acceptanceGeneralItem;

    public String getAcceptanceType() {
        return acceptanceType;
    }

    public void setAcceptanceType(String acceptanceType) {
        this.acceptanceType = acceptanceType;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public String getProjectPeriodId() {
        return projectPeriodId;
    }

    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getInspectorRole() {
        return inspectorRole;
    }

    public void setInspectorRole(String inspectorRole) {
        this.inspectorRole = inspectorRole;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupervisorCompanyId() {
        return supervisorCompanyId;
    }

    public void setSupervisorCompanyId(String supervisorCompanyId) {
        this.supervisorCompanyId = supervisorCompanyId;
    }

    public String getContractingProId() {
        return contractingProId;
    }

    public void setContractingProId(String contractingProId) {
        this.contractingProId = contractingProId;
    }

    public String getConstructionTeamId() {
        return constructionTeamId;
    }

    public void setConstructionTeamId(String constructionTeamId) {
        this.constructionTeamId = constructionTeamId;
    }

    public String getDominantItemCheckResult() {
        return dominantItemCheckResult;
    }

    public void setDominantItemCheckResult(String dominantItemCheckResult) {
        this.dominantItemCheckResult = dominantItemCheckResult;
    }

    public String getGeneralItemCheckResult() {
        return generalItemCheckResult;
    }

    public void setGeneralItemCheckResult(String generalItemCheckResult) {
        this.generalItemCheckResult = generalItemCheckResult;
    }

    public String getGeneralItemCheckScore() {
        return generalItemCheckScore;
    }

    public void setGeneralItemCheckScore(String generalItemCheckScore) {
        this.generalItemCheckScore = generalItemCheckScore;
    }

    public String getTotalCheckResult() {
        return totalCheckResult;
    }

    public void setTotalCheckResult(String totalCheckResult) {
        this.totalCheckResult = totalCheckResult;
    }

    public String getTotalCheckScore() {
        return totalCheckScore;
    }

    public void setTotalCheckScore(String totalCheckScore) {
        this.totalCheckScore = totalCheckScore;
    }

    public String getEligibleRate() {
        return eligibleRate;
    }

    public void setEligibleRate(String eligibleRate) {
        this.eligibleRate = eligibleRate;
    }

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes the caller makes to
     * that list show up in this object.
     */
    public void setAcceptanceAttach(List<AcceptanceAttachParam> acceptanceAttach) {
        this.acceptanceAttach = acceptanceAttach;
    }

    public void setAcceptanceDominantItem(List<DominantItemParam> acceptanceDominantItem) {
        this.acceptanceDominantItem = acceptanceDominantItem;
    }

    public void setAcceptanceGeneralItem(List<GeneralItemParam> acceptanceGeneralItem) {
        this.acceptanceGeneralItem = acceptanceGeneralItem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list reference, so adding to the result changes this object's contents.
     */
    public List<AcceptanceAttachParam> getAcceptanceAttach() {
        return acceptanceAttach;
    }

    public List<DominantItemParam> getAcceptanceDominantItem() {
        return acceptanceDominantItem;
    }

    public List<GeneralItemParam> getAcceptanceGeneralItem() {
        return acceptanceGeneralItem;
    }

    public String getNfy() {
        return nfy;
    }

    public void setNfy(String nfy) {
        this.nfy = nfy;
    }
}
