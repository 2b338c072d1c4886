/*
 * Ties a procedure id and a batch number to a status object and a statement id, with an update
 * time, as a mutable record whose accessors store and return values unchanged.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 施工进度状态
 *
 */
public class ProcedureBatchStatus
{
    private String id;
    private String procedureId;
    /**
     * Starts at 0 when unset; nothing here enforces that batchNo is unique for a given
     * procedureId.
     */
    private int batchNo;
    private BStatusInfo bStatusInfo;
    private String statementId;
    private double updateTime;

    public int getBatchNo()
    {
        return batchNo;
    }

    public void setBatchNo(int batchNo)
    {
        this.batchNo = batchNo;
    }

    /**
     * With the lowercase b, java.beans naming derives the property name bStatusInfo from this
     * getter, matching the field; renaming it to getBStatusInfo would derive BStatusInfo instead.
     */
    public BStatusInfo getbStatusInfo()
    {
        return bStatusInfo;
    }

    public void setbStatusInfo(BStatusInfo bStatusInfo)
    {
        this.bStatusInfo = bStatusInfo;
    }

    public String getStatementId()
    {
        return statementId;
    }

    public void setStatementId(String statementId)
    {
        this.statementId = statementId;
    }

    public double getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(double updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getProcedureId()
    {
        return procedureId;
    }

    public void setProcedureId(String procedureId)
    {
        this.procedureId = procedureId;
    }
}
