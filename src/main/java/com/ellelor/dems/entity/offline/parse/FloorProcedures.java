/*
 * Mutable procedure record: id, type id, name, remark and update time, plus its ProcedureType,
 * DominantItem and GeneralItem lists, one AcceptanceNote and a TeamProcedures list.
 * BuildingProcedures has the same fields, but no shared supertype links them, so a change to one
 * class is not reflected in the other.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

public class FloorProcedures {

	private String id;
	private String procedureTypeId;
	private String procedureName;
	private String remark;
	private double updateTime;
	/**
	 * Each DominantItem carries its own procedureId, and nothing here compares it with this
	 * record's id.
	 */
	private List<DominantItem> dominantItem;
	private List<GeneralItem> generalItem;
	/**
	 * A single note rather than a list, stored by reference and null until set.
	 */
	private AcceptanceNote acceptanceNote;
	private List<TeamProcedures> teamProcedures;
	/**
	 * Kept alongside procedureTypeId, but each has its own setter, so they can disagree unless the
	 * caller sets both.
	 */
	private ProcedureType procedureType;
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
	public List<DominantItem> getDominantItem() {
		return dominantItem;
	}
	public void setDominantItem(List<DominantItem> dominantItem) {
		this.dominantItem = dominantItem;
	}
	public List<GeneralItem> getGeneralItem() {
		return generalItem;
	}
	public void setGeneralItem(List<GeneralItem> generalItem) {
		this.generalItem = generalItem;
	}
	public List<TeamProcedures> getTeamProcedures() {
		return teamProcedures;
	}
	public void setTeamProcedures(List<TeamProcedures> teamProcedures) {
		this.teamProcedures = teamProcedures;
	}

}
