/*
 * Serializable bean for one inspection operation entry, carrying region, procedure, statement,
 * batch and note identifiers, region and procedure names, a status string and a number text.
 * Besides plain getters and setters, its one behaviour is compareTo, which orders entries by the
 * integer value of number, so a list of them can be sorted with Collections.sort. As Serializable
 * it writes every field when serialized; with no serialVersionUID declared, the JVM derives one
 * from the class shape, so adding or removing fields can stop older serialized instances from
 * being read back.
 */
package com.ellelor.dems.entity.acceptance;

import java.io.Serializable;

public class OperationInfo implements Serializable,Comparable{

    private String regionId;
    private String projectPeriodId;
    private String procedureId;
    /**
     * stateId and isAlready are strings, not enums or booleans, so their meaning depends on the
     * text stored.
     */
    private String stateId;
    private String isAlready;
    private String statementId;
    private String inspectorRole;
    private String id;

    public String getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    private String batchStatus;
    private int batchTimes;
    /**
     * Text that compareTo parses as a decimal int; a null, empty or non-numeric value makes
     * compareTo throw NumberFormatException.
     */
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIsAlready() {
        return isAlready;
    }

    public void setIsAlready(String isAlready) {
        this.isAlready = isAlready;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    private String regionName;
    private String procedureName;

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public String getProjectPeriodId() {
        return projectPeriodId;
    }

    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    private String regionType;
    private int batchNo;
    private String acceptanceNoteId;


    public int getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public String getAcceptanceNoteId() {
        return acceptanceNoteId;
    }

    public void setAcceptanceNoteId(String acceptanceNoteId) {
        this.acceptanceNoteId = acceptanceNoteId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionMinName() {
        return regionMinName;
    }

    public void setRegionMinName(String regionMinName) {
        this.regionMinName = regionMinName;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getStatementId() {
        return statementId;
    }

    public void setStatementId(String statementId) {
        this.statementId = statementId;
    }

    private String regionMinName;

    public int getBatchTimes() {
        return batchTimes;
    }

    public void setBatchTimes(int batchTimes) {
        this.batchTimes = batchTimes;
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

    @Override
    public int compareTo(Object o) {
        // Passing anything other than an OperationInfo throws ClassCastException. Numbers (batch
        // numbers, room positions) compare as numbers, so batch 2 comes before batch 10.
        OperationInfo operationInfo=(OperationInfo)o;
       // Both this number and the other entry's must parse; leading zeros are accepted, since "07"
       // parses to 7 and compares equal to "7".
       String curNo= operationInfo.getNumber();
        // Integer.compare avoids the overflow a subtraction could hit; equal numbers give 0, so a
        // stable sort such as Collections.sort keeps such entries in their original order.
        return Integer.compare(Integer.parseInt(number), Integer.parseInt(curNo));
    }
}
