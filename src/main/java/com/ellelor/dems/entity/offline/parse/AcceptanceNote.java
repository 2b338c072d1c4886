/*
 * Mutable record for one acceptance note: ids of the responsible parties, the project, region and
 * procedure it concerns, two inspection counters, the sign-off fields of the construction side and
 * the team, and two child lists. The acceptanceBatch list holds AcceptanceBatch records, each of
 * which carries its own acceptanceNoteId field. The procedureBatchStatus list holds
 * ProcedureBatchStatus entries. Getters and setters read and write fields directly, with no
 * validation, defaults or derived values, so each field keeps its Java default (null, 0 or 0.0)
 * until a setter assigns it.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

public class AcceptanceNote {
	
	private String id;
	private String supervisorCompanyId;//责任主体id(监理)
	private String contractingProId;//(建设id)
	private String constructionTeamId;//责任主体id(施工)
	private String constructionTeam;//责任主体名称(施工)
	/**
	 * The property name follows the getter/setter pair exactly as spelled, perjectPeriodId, so any
	 * code that matches properties by name must use that spelling.
	 */
	private String perjectPeriodId;//项目节点id
	private String projectName;
	private String regionId; //区域id
	private String regionName; //区域名称
	private String regionType; //区域类型
	/**
	 * The same applies here: the JavaBean property is regioinIdTree, spelled as the accessors
	 * spell it.
	 */
	private String regioinIdTree;
	private String regionNameTree;// 全名name
	private String procedureName;// 工序名称
	private String procedureId; //工序id
	private String statementId;
	/**
	 * Plain int with no range check, so 0 means either never set or a literal zero; the same holds
	 * for checkTimes below.
	 */
	private int batchTimes;//验收次数
	private int checkTimes;// 本次验收批次
	private String constructionInspector; //施工方检查验收人（意见）
	private String constructionInspectorChecked; //施工方检查验收人身份证
	/**
	 * Kept as a float rather than a string or enum. The class gives its values no meaning and
	 * defaults it to 0.0f.
	 */
	private float constructionInspectorCheckResult; //施工方验收结论
	/**
	 * Dates here are doubles that default to 0.0, with no unit or epoch fixed by this class;
	 * teamInspectorCheckTime follows the same pattern.
	 */
	private double constructionInspectorCheckDate;  //施工方验收日期
	private String teamInspector; //施工班组检查验收人（意见）（责任主体人名）
	private String teamInspectorChecked;// 施工班组检查验收人身份证
	private double teamInspectorCheckTime; //施工检查验收日期
	/**
	 * Unlike the double timestamps in this class and in AcceptanceBatch, this one is text, and no
	 * parsing or format check is done on it.
	 */
	private String updateTime; //更新时间
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getAcceptanceBatch. The field is null, not empty, until set.
	 */
	private List<AcceptanceBatch> acceptanceBatch;
	/**
	 * Held by reference like acceptanceBatch, and null until setProcedureBatchStatus is called.
	 */
	private List<ProcedureBatchStatus> procedureBatchStatus;
	/**
	 * A note-level status string kept apart from each AcceptanceBatch's own batchStatus. Neither
	 * value is derived from the other.
	 */
	private String batchStatus;
	public String getBatchStatus() {
		return batchStatus;
	}
	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}
	public List<AcceptanceBatch> getAcceptanceBatch() {
		return acceptanceBatch;
	}
	public void setAcceptanceBatch(List<AcceptanceBatch> acceptanceBatch) {
		this.acceptanceBatch = acceptanceBatch;
	}
	public List<ProcedureBatchStatus> getProcedureBatchStatus() {
		return procedureBatchStatus;
	}
	public void setProcedureBatchStatus(List<ProcedureBatchStatus> procedureBatchStatus) {
		this.procedureBatchStatus = procedureBatchStatus;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getConstructionTeamId() {
		return constructionTeamId;
	}
	public void setConstructionTeamId(String constructionTeamId) {
		this.constructionTeamId = constructionTeamId;
	}
	public String getConstructionTeam() {
		return constructionTeam;
	}
	public void setConstructionTeam(String constructionTeam) {
		this.constructionTeam = constructionTeam;
	}
	public String getPerjectPeriodId() {
		return perjectPeriodId;
	}
	public void setPerjectPeriodId(String perjectPeriodId) {
		this.perjectPeriodId = perjectPeriodId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getRegionType() {
		return regionType;
	}
	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}
	public String getRegioinIdTree() {
		return regioinIdTree;
	}
	public void setRegioinIdTree(String regioinIdTree) {
		this.regioinIdTree = regioinIdTree;
	}
	public String getRegionNameTree() {
		return regionNameTree;
	}
	public void setRegionNameTree(String regionNameTree) {
		this.regionNameTree = regionNameTree;
	}
	public String getProcedureId() {
		return procedureId;
	}
	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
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
	public int getBatchTimes() {
		return batchTimes;
	}
	public void setBatchTimes(int batchTimes) {
		this.batchTimes = batchTimes;
	}
	public int getCheckTimes() {
		return checkTimes;
	}
	public void setCheckTimes(int checkTimes) {
		this.checkTimes = checkTimes;
	}
	public String getConstructionInspector() {
		return constructionInspector;
	}
	public void setConstructionInspector(String constructionInspector) {
		this.constructionInspector = constructionInspector;
	}
	public String getConstructionInspectorChecked() {
		return constructionInspectorChecked;
	}
	public void setConstructionInspectorChecked(String constructionInspectorChecked) {
		this.constructionInspectorChecked = constructionInspectorChecked;
	}
	public float getConstructionInspectorCheckResult() {
		return constructionInspectorCheckResult;
	}
	public void setConstructionInspectorCheckResult(float constructionInspectorCheckResult) {
		this.constructionInspectorCheckResult = constructionInspectorCheckResult;
	}
	public double getConstructionInspectorCheckDate() {
		return constructionInspectorCheckDate;
	}
	public void setConstructionInspectorCheckDate(double constructionInspectorCheckDate) {
		this.constructionInspectorCheckDate = constructionInspectorCheckDate;
	}
	public String getTeamInspector() {
		return teamInspector;
	}
	public void setTeamInspector(String teamInspector) {
		this.teamInspector = teamInspector;
	}
	public String getTeamInspectorChecked() {
		return teamInspectorChecked;
	}
	public void setTeamInspectorChecked(String teamInspectorChecked) {
		this.teamInspectorChecked = teamInspectorChecked;
	}
	public double getTeamInspectorCheckTime() {
		return teamInspectorCheckTime;
	}
	public void setTeamInspectorCheckTime(double teamInspectorCheckTime) {
		this.teamInspectorCheckTime = teamInspectorCheckTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
