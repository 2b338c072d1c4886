/*
 * Mutable procedure record that bundles a procedure's id, type id, name, remark and update time
 * with its ProcedureType object, DominantItem and GeneralItem lists, one AcceptanceNote and a
 * TeamProcedures list. Its fields match FloorProcedures one for one, but the two classes share no
 * supertype, so code handling both needs separate paths or field-by-field copying. Accessors only
 * store and return references.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

public class BuildingProcedures {

	private String id;
	private String procedureTypeId;
	private String procedureName;
	private String remark;
	private double updateTime;
	private ProcedureType procedureType;
	public ProcedureType getProcedureType() {
		return procedureType;
	}

	public void setProcedureType(ProcedureType procedureType) {
		this.procedureType = procedureType;
	}

/**
 * This accessor sits above the acceptanceNote field declaration. Java resolves field names across
 * the whole class, so the order has no effect.
 */
public AcceptanceNote getAcceptanceNote() {
		return acceptanceNote;
	}
	public void setAcceptanceNote(AcceptanceNote acceptanceNote) {
		this.acceptanceNote = acceptanceNote;
	}

	/**
	 * The lists here are held by reference and start as null, so callers must check for null
	 * before iterating.
	 */
	private List<DominantItem> dominantItem;
	private List<GeneralItem> generalItem;
	private AcceptanceNote acceptanceNote;
	private List<TeamProcedures> teamProcedures;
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
