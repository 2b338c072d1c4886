/*
 * Holds six mutable fields for one task: a batch number, an acceptance note id, region, procedure
 * and project names, and the task's own id. Each getter returns its field and each setter
 * overwrites it with no checks, so every String stays null until assigned.
 */
package com.ellelor.dems.entity.myinfo;

public class Task {
	
	/**
	 * A primitive int, so an unset batch number reads as 0 rather than null and cannot be told
	 * apart from an explicit 0.
	 */
	private int batchNo;

	private String acceptanceNoteId;
	
	private String regionName;
	
	private String procedureName;
	
	private String id;
	
	private String projectName;
	
	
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

	public String getProcedureName() {
		return procedureName;
	}

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	
	
	
}
