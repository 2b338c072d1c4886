/*
 * Holds one period-level construction procedure as a mutable record with the same fields as the
 * household-level class: identity, name, remark, update time, type object and type id, an
 * acceptance note, and lists of dominant items, general items and team procedures. Accessors only
 * store and return references, so no copying, defaulting or validation happens here.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

/**
 * 期层级工序类
 *
 */
public class PeriodProcedures
{
    private String id;
    /**
     * procedureTypeId and procedureType are independent fields; changing one through its setter
     * leaves the other unchanged and possibly out of step.
     */
    private String procedureTypeId;
    private ProcedureType procedureType;
    private String procedureName;
    private String remark;
    /**
     * Reads 0.0 until set.
     */
    private double updateTime;
    private AcceptanceNote acceptanceNote;
    /**
     * These lists use this package's DominantItem and GeneralItem, not the Info types used by
     * Procedures, so values can't be moved between the two classes without conversion.
     */
    private List<DominantItem> dominantItem;
    private List<GeneralItem> generalItem;
    private List<TeamProcedures> teamProcedures;

    public ProcedureType getProcedureType()
    {
        return procedureType;
    }

    public void setProcedureType(ProcedureType procedureType)
    {
        this.procedureType = procedureType;
    }

    public AcceptanceNote getAcceptanceNote()
    {
        return acceptanceNote;
    }

    public void setAcceptanceNote(AcceptanceNote acceptanceNote)
    {
        this.acceptanceNote = acceptanceNote;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getProcedureTypeId()
    {
        return procedureTypeId;
    }

    public void setProcedureTypeId(String procedureTypeId)
    {
        this.procedureTypeId = procedureTypeId;
    }

    public String getProcedureName()
    {
        return procedureName;
    }

    public void setProcedureName(String procedureName)
    {
        this.procedureName = procedureName;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public double getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(double updateTime)
    {
        this.updateTime = updateTime;
    }

    public List<DominantItem> getDominantItem()
    {
        return dominantItem;
    }

    public void setDominantItem(List<DominantItem> dominantItem)
    {
        this.dominantItem = dominantItem;
    }

    public List<GeneralItem> getGeneralItem()
    {
        return generalItem;
    }

    public void setGeneralItem(List<GeneralItem> generalItem)
    {
        this.generalItem = generalItem;
    }

    public List<TeamProcedures> getTeamProcedures()
    {
        return teamProcedures;
    }

    public void setTeamProcedures(List<TeamProcedures> teamProcedures)
    {
        this.teamProcedures = teamProcedures;
    }
}
