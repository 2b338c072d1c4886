/*
 * Groups a project's identity and descriptive fields with its construction and general-contract
 * parties, each held both as an id string and as a Construction or GeneralContract object, plus a
 * list of ManagerPeriodInfo periods. Values are stored and returned as given; nothing here keeps
 * an id field in step with its matching object.
 */
package com.ellelor.dems.entity.will;

import com.ellelor.dems.entity.offline.parse.Construction;
import com.ellelor.dems.entity.offline.parse.GeneralContract;

import java.util.List;

public class ManagerProjectInfo {
	/**
	 * id
	 */
	private String id;
	/**
	 * The update time is a primitive double rather than a string or date, so an instance that was
	 * never given a value reports 0.0.
	 */
	private double updateTime; //最后一次修改时间
	/**
	 * 建设单位
	 */
	private String constructionId;
	/**
	 * 工程名称
	 */
	private String projectName;
	/**
	 * 项目地址
	 */
	private String ownerUnit;
	/**
	 * 工程类型
	 */
	private String projectType;
	/**
	 * 总包单位
	 */
	private String generalContractId;
	/**
	 * periods stays null until set, and the getter returns the stored list itself.
	 */
	private List<ManagerPeriodInfo> periods;
	
	/**
	 * 项目详细信息
	 */
	private Construction construction;
	
	/**
	 * generalContract and generalContractId are set independently, and so are construction and
	 * constructionId.
	 */
	private GeneralContract generalContract;
	
	
	public List<ManagerPeriodInfo> getPeriods() {
		return periods;
	}
	public void setPeriods(List<ManagerPeriodInfo> periods) {
		this.periods = periods;
	}
	public String getProjectType() {
		return projectType;
	}
	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}
	public String getOwnerUnit() {
		return ownerUnit;
	}
	public void setOwnerUnit(String ownerUnit) {
		this.ownerUnit = ownerUnit;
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
	public String getConstructionId() {
		return constructionId;
	}
	public void setConstructionId(String constructionId) {
		this.constructionId = constructionId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getGeneralContractId() {
		return generalContractId;
	}
	public void setGeneralContractId(String generalContractId) {
		this.generalContractId = generalContractId;
	}
	public Construction getConstruction() {
		return construction;
	}
	public void setConstruction(Construction construction) {
		this.construction = construction;
	}
	public GeneralContract getGeneralContract() {
		return generalContract;
	}
	public void setGeneralContract(GeneralContract generalContract) {
		this.generalContract = generalContract;
	}
}
