/*
 * Holds one household-level construction procedure as a mutable record: its identity, name and
 * remark, its type both as an object and as an id, an acceptance note, and lists of dominant
 * items, general items and team procedures. Each getter hands back the stored reference and each
 * setter stores the given one, with no check or copy, so a caller that keeps a list it passed in
 * shares that list with this object.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

/**
 * 户层级工序类
 *
 */
public class HouseholdProcedures
{
    /**
     * Nothing ties procedureType to procedureTypeId; setting one leaves the other as it was, so
     * callers must keep the pair in step themselves.
     */
    private ProcedureType procedureType;
    private AcceptanceNote acceptanceNote;
    private String id;
    private String procedureTypeId;
    private String procedureName;
    private String remark;
    /**
     * Kept as a double and reads 0.0 until its setter runs.
     */
    private double updateTime;
    /**
     * These three lists stay null, not empty, until their setters run, so readers must check for
     * null before iterating.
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
