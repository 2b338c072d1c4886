/*
 * Mutable bean describing one acceptance batch: ids of its procedure, team, supervisor company,
 * contracting party and note, the matching display names, inspection people and time, batch
 * counters, and two lists of check items. Each field is read and written only through its own
 * getter and setter, with no validation or derived values. Object fields start as null and numeric
 * ones as 0 until a setter runs, so code reading dominantItem or generalItem must allow for a null
 * list. Lists are kept by reference, so later changes to a list passed in or handed out show up in
 * this object.
 */
package com.ellelor.dems.entity.acceptance;

import java.util.List;

public class BatchInfo {

    private String id;
    private String procedureId;
    private List<DominantItemInfo> dominantItem;
    private List<GeneralItemInfo> generalItem;
    /**
     * Each *Id field pairs with a name field further down (constructionTeam, supervisorCompany,
     * contractingPro); both are set separately, so nothing here keeps an id and its name in step.
     */
    private String constructionTeamId;
    private String supervisorCompanyId;
    private String contractingProId;
    /**
     * A double here, while GeneralItemInfo holds its minPassRatio as a float, so copying between
     * the two widens or narrows the value.
     */
    private double minPassRatio;
    private String constructionInspector;
    /**
     * batchTimes and batchNo are independent ints, both 0 until their setters are called.
     */
    private int batchTimes;
    private String supervisorCompany;
    private String contractingPro;
    private String constructionTeam;
    private String teamInspector;
    private String regionName;
    private String procedureName;
    /**
     * Kept as plain text, not as a date type, so its format is whatever string the caller stores.
     */
    private String teamInspectorCheckTime;
    private String acceptanceNoteId;
    private int batchNo;

    public String getConstructionTeam() {
        return constructionTeam;
    }

    public void setConstructionTeam(String constructionTeam) {
        this.constructionTeam = constructionTeam;
    }

    public String getTeamInspectorCheckTime() {
        return teamInspectorCheckTime;
    }

    public void setTeamInspectorCheckTime(String teamInspectorCheckTime) {
        this.teamInspectorCheckTime = teamInspectorCheckTime;
    }

    public List<GeneralItemInfo> getGeneralItem() {
        return generalItem;
    }

    /**
     * Stores the caller's list itself, not a copy; setDominantItem below does the same.
     */
    public void setGeneralItem(List<GeneralItemInfo> generalItem) {
        this.generalItem = generalItem;
    }


    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public double getMinPassRatio() {
        return minPassRatio;
    }

    public void setMinPassRatio(double minPassRatio) {
        this.minPassRatio = minPassRatio;
    }

    public String getTeamInspector() {
        return teamInspector;
    }

    public void setTeamInspector(String teamInspector) {
        this.teamInspector = teamInspector;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public String getConstructionTeamId() {
        return constructionTeamId;
    }

    public void setConstructionTeamId(String constructionTeamId) {
        this.constructionTeamId = constructionTeamId;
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

    public List<DominantItemInfo> getDominantItem() {
        return dominantItem;
    }

    public void setDominantItem(List<DominantItemInfo> dominantItem) {
        this.dominantItem = dominantItem;
    }

    public String getConstructionInspector() {
        return constructionInspector;
    }

    public void setConstructionInspector(String constructionInspector) {
        this.constructionInspector = constructionInspector;
    }

    public int getBatchTimes() {
        return batchTimes;
    }

    public void setBatchTimes(int batchTimes) {
        this.batchTimes = batchTimes;
    }

    public String getSupervisorCompany() {
        return supervisorCompany;
    }

    public void setSupervisorCompany(String supervisorCompany) {
        this.supervisorCompany = supervisorCompany;
    }

    public String getContractingPro() {
        return contractingPro;
    }

    public void setContractingPro(String contractingPro) {
        this.contractingPro = contractingPro;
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
}
