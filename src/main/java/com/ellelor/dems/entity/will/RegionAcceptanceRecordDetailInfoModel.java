/*
 * Gathers the detail of one acceptance record for a region: who checked it and when at each stage,
 * the batch, specialty, team, contact and procedure names, five attachment lists keyed by prefix,
 * and two item lists built from AcceptanceDominantItemListModel and AcceptanceGeneralItemModel.
 * Every field is public and also has a getter and setter, so it can be filled either way. Names,
 * times and dates are all plain strings, with no parsing or validation.
 */
package com.ellelor.dems.entity.will;

import java.util.List;

public class RegionAcceptanceRecordDetailInfoModel {

    public String regionName;// 楼栋单元、月
    public String teamInspector;// 施工队自检人
    /**
     * Check times are strings, so comparing or sorting them depends on the format callers store.
     */
    public String teamInspectorCheckTime; //施工队自检检查时间
    public String constructionInspector; //施工员
    public String constructionInspectorCheckDate; //施工员检查日期
    public String supervisorName; //专业监理工程师
    public String supervisorCheckTime; //监理工程师检查时间
    /**
     * The owner and construction names and their random-check times follow the same name-plus-time
     * pairing as the inspector fields above; each pair is set independently.
     */
    public String projectOwnerName;
    public String projectOwnerRandomTime;
    public String projectConstructionName;
    public String projectConstructionRandomTime;
    /**
     * All five attachment lists use the zjAcceptanceAttachListModel element type whatever their
     * prefix, so one model shape serves every party's attachments.
     */
    public List<zjAcceptanceAttachListModel> jlAcceptanceAttachList;    // 监理负责人抽查
    public List<zjAcceptanceAttachListModel> jfAcceptanceAttachList;    // 业主方抽查
    /**
     * The yf and qt lists, like the others, stay null until they are assigned.
     */
    public List<zjAcceptanceAttachListModel> yfAcceptanceAttachList;
    public List<zjAcceptanceAttachListModel> qtAcceptanceAttachList;
    public List<zjAcceptanceAttachListModel> zjAcceptanceAttachList;
    public String otherInspectorName; //总包负责人
    public String otherInspectorCheckTime; //总包负责人时间
    public String batchNo; // 整板号/轴号
	public String contractingPro;// 专业
	public String teamName; //工队名称 班组名称 公司名称
	public String linker; //联系人 
    public String procedureName; //工序工艺
    /**
     * Each item list reference is stored as passed, so callers that share a list see any later
     * change made to it.
     */
    public List<AcceptanceDominantItemListModel> acceptanceDominantItemList; // 主项；
    public List<AcceptanceGeneralItemModel> acceptanceGeneralItemList; // 一般项；
	/**
	 * Accessors appear in a different order from the fields; each getter simply returns its field,
	 * so direct field access and accessor calls read the same value.
	 */
	public List<AcceptanceGeneralItemModel> getAcceptanceGeneralItemList() {
		return acceptanceGeneralItemList;
	}
	public void setAcceptanceGeneralItemList(List<AcceptanceGeneralItemModel> acceptanceGeneralItemList) {
		this.acceptanceGeneralItemList = acceptanceGeneralItemList;
	}
	public String getProcedureName() {
		return procedureName;
	}
	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public String getContractingPro() {
		return contractingPro;
	}
	public void setContractingPro(String contractingPro) {
		this.contractingPro = contractingPro;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getLinker() {
		return linker;
	}
	public void setLinker(String linker) {
		this.linker = linker;
	}
	/**
	 * Names and times are returned as stored strings; no time zone or format is applied.
	 */
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getTeamInspector() {
		return teamInspector;
	}
	public void setTeamInspector(String teamInspector) {
		this.teamInspector = teamInspector;
	}
	public String getTeamInspectorCheckTime() {
		return teamInspectorCheckTime;
	}
	public void setTeamInspectorCheckTime(String teamInspectorCheckTime) {
		this.teamInspectorCheckTime = teamInspectorCheckTime;
	}
	public String getConstructionInspector() {
		return constructionInspector;
	}
	public void setConstructionInspector(String constructionInspector) {
		this.constructionInspector = constructionInspector;
	}
	public String getConstructionInspectorCheckDate() {
		return constructionInspectorCheckDate;
	}
	public void setConstructionInspectorCheckDate(String constructionInspectorCheckDate) {
		this.constructionInspectorCheckDate = constructionInspectorCheckDate;
	}
	public String getSupervisorName() {
		return supervisorName;
	}
	public void setSupervisorName(String supervisorName) {
		this.supervisorName = supervisorName;
	}
	public String getSupervisorCheckTime() {
		return supervisorCheckTime;
	}
	public void setSupervisorCheckTime(String supervisorCheckTime) {
		this.supervisorCheckTime = supervisorCheckTime;
	}
	public List<AcceptanceDominantItemListModel> getAcceptanceDominantItemList() {
		return acceptanceDominantItemList;
	}
	public void setAcceptanceDominantItemList(List<AcceptanceDominantItemListModel> acceptanceDominantItemList) {
		this.acceptanceDominantItemList = acceptanceDominantItemList;
	}
	/**
	 * Each attachment-list getter returns the list itself, and returns null until the matching
	 * setter or field assignment runs.
	 */
	public List<zjAcceptanceAttachListModel> getJlAcceptanceAttachList() {
		return jlAcceptanceAttachList;
	}
	public void setJlAcceptanceAttachList(List<zjAcceptanceAttachListModel> jlAcceptanceAttachList) {
		this.jlAcceptanceAttachList = jlAcceptanceAttachList;
	}
	public List<zjAcceptanceAttachListModel> getJfAcceptanceAttachList() {
		return jfAcceptanceAttachList;
	}
	public void setJfAcceptanceAttachList(List<zjAcceptanceAttachListModel> jfAcceptanceAttachList) {
		this.jfAcceptanceAttachList = jfAcceptanceAttachList;
	}
	public List<zjAcceptanceAttachListModel> getYfAcceptanceAttachList() {
		return yfAcceptanceAttachList;
	}
	public void setYfAcceptanceAttachList(List<zjAcceptanceAttachListModel> yfAcceptanceAttachList) {
		this.yfAcceptanceAttachList = yfAcceptanceAttachList;
	}
	public List<zjAcceptanceAttachListModel> getQtAcceptanceAttachList() {
		return qtAcceptanceAttachList;
	}
	public void setQtAcceptanceAttachList(List<zjAcceptanceAttachListModel> qtAcceptanceAttachList) {
		this.qtAcceptanceAttachList = qtAcceptanceAttachList;
	}
	public List<zjAcceptanceAttachListModel> getZjAcceptanceAttachList() {
		return zjAcceptanceAttachList;
	}
	public void setZjAcceptanceAttachList(List<zjAcceptanceAttachListModel> zjAcceptanceAttachList) {
		this.zjAcceptanceAttachList = zjAcceptanceAttachList;
	}
	/**
	 * otherInspectorName and otherInspectorCheckTime form another name-plus-time pair, with no
	 * link enforced between the two values.
	 */
	public String getOtherInspectorName() {
		return otherInspectorName;
	}
	public void setOtherInspectorName(String otherInspectorName) {
		this.otherInspectorName = otherInspectorName;
	}
	public String getOtherInspectorCheckTime() {
		return otherInspectorCheckTime;
	}
	public void setOtherInspectorCheckTime(String otherInspectorCheckTime) {
		this.otherInspectorCheckTime = otherInspectorCheckTime;
	}
	/**
	 * The project owner and project construction accessors follow the same pass-through pattern;
	 * no check ties a random-check time to its name field.
	 */
	public String getProjectOwnerName() {
		return projectOwnerName;
	}
	public void setProjectOwnerName(String projectOwnerName) {
		this.projectOwnerName = projectOwnerName;
	}
	public String getProjectOwnerRandomTime() {
		return projectOwnerRandomTime;
	}
	public void setProjectOwnerRandomTime(String projectOwnerRandomTime) {
		this.projectOwnerRandomTime = projectOwnerRandomTime;
	}
	public String getProjectConstructionName() {
		return projectConstructionName;
	}
	public void setProjectConstructionName(String projectConstructionName) {
		this.projectConstructionName = projectConstructionName;
	}
	public String getProjectConstructionRandomTime() {
		return projectConstructionRandomTime;
	}
	public void setProjectConstructionRandomTime(String projectConstructionRandomTime) {
		this.projectConstructionRandomTime = projectConstructionRandomTime;
	}
}
