/*
 * Carries one acceptance record as mutable state. It holds three lists (attached images, general
 * items, dominant items) and the names of the region, contracting project, supervisor company,
 * team and procedure, plus ids for all but the region. It also holds inspector names, per-part
 * check results, and numeric batch and score values. Each accessor reads or writes one field with
 * no checks. List setters keep the caller's list reference, and the getters hand that same list
 * back. Some ids are declared beside their accessors further down rather than with the other
 * fields.
 */
package com.ellelor.dems.entity.workbench.acceptrecord;

import java.util.List;

/**
 * With no constructor declared, the implicit no-argument one gives null lists and strings, 0 for
 * the ints and 0.0 for the floats.
 */
public class AcceptRecordInfo {
    /**
     * Null until setAcceptanceAttach runs; the getter returns the stored list itself, so changes
     * made through it alter this record.
     */
    private List<AcceptanceImage> acceptanceAttach;
    /**
     * Each GeneralItem in this list carries its own list of Point measurements.
     */
    private List<GeneralItem> generalItem;
    /**
     * Stored and returned independently of generalItem; filling one list never touches the other.
     */
    private List<DominantItem> dominantItem;

    private String acceptanceNoteId;
    private String contractingPro;
    private String regionName;
    private String supervisorCompany;

    /**
     * Check results are free text; nothing ties dominantItemCheckResult or generalItemCheckResult
     * to the contents of the item lists.
     */
    private String dominantItemCheckResult;
    private String constructionTeam;
    private String procedureName;
    private String supervisorName;
    /**
     * constructionInspector and teamInspector are separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    private String constructionInspector;
    private String teamInspector;
    private String teamInspectorCheckTime;
    private String totalCheckResult;
    private String generalItemCheckResult;
    private String remark;


    /**
     * batchNo and batchTimes are primitive ints, so an unset value reads as 0.
     */
    private int batchNo;
    private int batchTimes;
    /**
     * totalCheckScore is a float while totalCheckResult stays a String; neither is computed from
     * the other or from the item lists.
     */
    private float totalCheckScore;
    private float generalItemCheckSocre;

    public List<AcceptanceImage> getAcceptanceAttach() {
        return acceptanceAttach;
    }

    public void setAcceptanceAttach(List<AcceptanceImage> acceptanceAttach) {
        this.acceptanceAttach = acceptanceAttach;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getAcceptanceNoteId() {
        return acceptanceNoteId;
    }

    public void setAcceptanceNoteId(String acceptanceNoteId) {
        this.acceptanceNoteId = acceptanceNoteId;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public String getContractingPro() {
        return contractingPro;
    }

    public void setContractingPro(String contractingPro) {
        this.contractingPro = contractingPro;
    }

    public String getSupervisorCompany() {
        return supervisorCompany;
    }

    public void setSupervisorCompany(String supervisorCompany) {
        this.supervisorCompany = supervisorCompany;
    }

    public String getTotalCheckResult() {
        return totalCheckResult;
    }

    public void setTotalCheckResult(String totalCheckResult) {
        this.totalCheckResult = totalCheckResult;
    }

    public String getConstructionTeam() {
        return constructionTeam;
    }

    public void setConstructionTeam(String constructionTeam) {
        this.constructionTeam = constructionTeam;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getBatchTimes() {
        return batchTimes;
    }

    public void setBatchTimes(int batchTimes) {
        this.batchTimes = batchTimes;
    }

    public String getTeamInspector() {
        return teamInspector;
    }

    public void setTeamInspector(String teamInspector) {
        this.teamInspector = teamInspector;
    }

    public String getConstructionInspector() {
        return constructionInspector;
    }

    public void setConstructionInspector(String constructionInspector) {
        this.constructionInspector = constructionInspector;
    }

    /**
     * Declared among the methods rather than with the other fields; it sits beside procedureName,
     * but nothing keeps the two consistent.
     */
    private String procedureId;

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    /**
     * These ids match the name fields constructionTeam, contractingPro and supervisorCompany;
     * setting a name never updates its id, or the reverse.
     */
    private String constructionTeamId;
    private String contractingProId;
    private String supervisorCompanyId;

    public String getConstructionTeamId() {
        return constructionTeamId;
    }

    public void setConstructionTeamId(String constructionTeamId) {
        this.constructionTeamId = constructionTeamId;
    }

    public float getTotalCheckScore() {
        return totalCheckScore;
    }

    public void setTotalCheckScore(float totalCheckScore) {
        this.totalCheckScore = totalCheckScore;
    }

    public String getTeamInspectorCheckTime() {
        return teamInspectorCheckTime;
    }

    public void setTeamInspectorCheckTime(String teamInspectorCheckTime) {
        this.teamInspectorCheckTime = teamInspectorCheckTime;
    }

    public String getContractingProId() {
        return contractingProId;
    }

    public void setContractingProId(String contractingProId) {
        this.contractingProId = contractingProId;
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

    public float getGeneralItemCheckSocre() {
        return generalItemCheckSocre;
    }

    public void setGeneralItemCheckSocre(float generalItemCheckSocre) {
        this.generalItemCheckSocre = generalItemCheckSocre;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getSupervisorCompanyId() {
        return supervisorCompanyId;
    }

    public void setSupervisorCompanyId(String supervisorCompanyId) {
        this.supervisorCompanyId = supervisorCompanyId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The record's own id, separate from acceptanceNoteId; both are plain Strings that stay null
     * until set.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<GeneralItem> getGeneralItem() {
        return generalItem;
    }

    /**
     * Replaces the list reference; passing null makes getGeneralItem return null rather than an
     * empty list.
     */
    public void setGeneralItem(List<GeneralItem> generalItem) {
        this.generalItem = generalItem;
    }

    public List<DominantItem> getDominantItem() {
        return dominantItem;
    }

    public void setDominantItem(List<DominantItem> dominantItem) {
        this.dominantItem = dominantItem;
    }
}
