/*
 * Holds one construction procedure as a mutable record, the type the period-level info uses for
 * all four of its procedure lists. Besides identity, name, remark, update time and type fields, it
 * carries a single acceptance note, a list of acceptance notes, and lists of dominant and general
 * items typed with the acceptance package's Info classes. All accessors pass references straight
 * through, with no copy, default or check.
 */
package com.ellelor.dems.entity.offline.parse;

import com.ellelor.dems.entity.acceptance.DominantItemInfo;
import com.ellelor.dems.entity.acceptance.GeneralItemInfo;

import java.util.List;

public class Procedures {
    private String id;
    /**
     * procedureTypeId isn't derived from procedureType; keep both in step when changing either.
     */
    private String procedureTypeId;
    private String procedureName;
    private ProcedureType procedureType;
    private String remark;
    private double updateTime;
    /**
     * acceptanceNote and acceptanceNotes are separate fields; setting the list doesn't fill or
     * clear the single note, and either may be null while the other is set.
     */
    private AcceptanceNote acceptanceNote;
    /**
     * Both item lists stay null until set, so readers must check before iterating.
     */
    private List<DominantItemInfo> dominantItem;
    private List<GeneralItemInfo> generalItem;
    private List<TeamProcedures> teamProcedures;
    private List<AcceptanceNote> acceptanceNotes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcedureTypeId() {
        return procedureTypeId;
    }

    public void setProcedureTypeId(String procedureTypeId) {
        this.procedureTypeId = procedureTypeId;
    }

    public List<AcceptanceNote> getAcceptanceNotes() {
        return acceptanceNotes;
    }

    public void setAcceptanceNotes(List<AcceptanceNote> acceptanceNotes) {
        this.acceptanceNotes = acceptanceNotes;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(double updateTime) {
        this.updateTime = updateTime;
    }

    public ProcedureType getProcedureType() {
        return procedureType;
    }

    public void setProcedureType(ProcedureType procedureType) {
        this.procedureType = procedureType;
    }

    public AcceptanceNote getAcceptanceNote() {
        return acceptanceNote;
    }

    public void setAcceptanceNote(AcceptanceNote acceptanceNote) {
        this.acceptanceNote = acceptanceNote;
    }

    public List<TeamProcedures> getTeamProcedures() {
        return teamProcedures;
    }

    public void setTeamProcedures(List<TeamProcedures> teamProcedures) {
        this.teamProcedures = teamProcedures;
    }

    public List<DominantItemInfo> getDominantItem() {
        return dominantItem;
    }

    public void setDominantItem(List<DominantItemInfo> dominantItem) {
        this.dominantItem = dominantItem;
    }

    public List<GeneralItemInfo> getGeneralItem() {
        return generalItem;
    }

    public void setGeneralItem(List<GeneralItemInfo> generalItem) {
        this.generalItem = generalItem;
    }
}
