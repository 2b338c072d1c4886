/*
 * Mutable record for one item of a procedure, keyed by its own id and the procedureId it belongs
 * to, with a remark, a sealed flag, a grading standard and an update time.
 */
package com.ellelor.dems.entity.offline.parse;

public class DominantItem {
	
	private String id;
	private String remark;
	/**
	 * A String, not a boolean, so any text is accepted, and the class does not define which values
	 * mean sealed.
	 */
	private String isSealed; //是否封存
	private String procedureId;
	public String getIsSealed() {
		return isSealed;
	}
	public void setIsSealed(String isSealed) {
		this.isSealed = isSealed;
	}
	/**
	 * Declared after the isSealed accessors; field order in a class has no effect on behaviour.
	 */
	private String gradingStandard;//分级标准
	private double updateTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProcedureId() {
		return procedureId;
	}
	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}
	public String getGradingStandard() {
		return gradingStandard;
	}
	public void setGradingStandard(String gradingStandard) {
		this.gradingStandard = gradingStandard;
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
	
}
