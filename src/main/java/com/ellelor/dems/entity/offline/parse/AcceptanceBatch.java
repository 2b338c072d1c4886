/*
 * Mutable record for one acceptance batch, carrying a note id, a nested StatusInfo object, and a
 * separate batchStatus string with its batchStatusId. Every member is a plain get/set pair over
 * one field. Nothing checks that the nested status object, the status string and the status id
 * agree, so whoever fills the object must keep them consistent.
 */
package com.ellelor.dems.entity.offline.parse;

public class AcceptanceBatch {
	
	private String acceptanceNoteId; //主表id
	/**
	 * Nested object held by reference; it stays null until setStatusInfo is called, so callers
	 * must null-check before reading into it.
	 */
	private StatusInfo statusInfo;
	private String inspectorRole; //验收人角色
	private int batchNo;//批次 1.2.3
	private String acceptancePersonId; //监理验收人身份证
	private String batchStatus;
	/**
	 * Stored as a double, unlike AcceptanceNote.updateTime, which is a String. It reads 0.0 when
	 * never set, and this class fixes no unit or epoch for it.
	 */
	private double updateTime;
	private String id; //当前表记录id
	private String accepter; //验收人（监理）
	private String batchStatusId; //状态id
	public String getBatchStatus() {
		return batchStatus;
	}
	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}
	public String getAcceptancePersonId() {
		return acceptancePersonId;
	}
	public void setAcceptancePersonId(String acceptancePersonId) {
		this.acceptancePersonId = acceptancePersonId;
	}
	public int getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(int batchNo) {
		this.batchNo = batchNo;
	}
	public String getInspectorRole() {
		return inspectorRole;
	}
	public void setInspectorRole(String inspectorRole) {
		this.inspectorRole = inspectorRole;
	}
	public StatusInfo getStatusInfo() {
		return statusInfo;
	}
	public void setStatusInfo(StatusInfo statusInfo) {
		this.statusInfo = statusInfo;
	}
	public String getAcceptanceNoteId() {
		return acceptanceNoteId;
	}
	public void setAcceptanceNoteId(String acceptanceNoteId) {
		this.acceptanceNoteId = acceptanceNoteId;
	}
	public String getBatchStatusId() {
		return batchStatusId;
	}
	public void setBatchStatusId(String batchStatusId) {
		this.batchStatusId = batchStatusId;
	}
	public double getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(double updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAccepter() {
		return accepter;
	}
	public void setAccepter(String accepter) {
		this.accepter = accepter;
	}
	
}
