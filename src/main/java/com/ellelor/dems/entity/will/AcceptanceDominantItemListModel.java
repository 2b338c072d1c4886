/*
 * Describes one acceptance item: its tenant and procedure references, last-update details, two
 * flags, pass and fail text, an eligibility result for each of five prefixes, an item code, a
 * grading standard and a remark. Every value is a String, including the flags and the update time.
 * Every field is public, so callers can read or write it directly as well as through the accessor
 * pairs.
 */
package com.ellelor.dems.entity.will;

/**
 * @ClassName: AcceptanceDominantItemListModel 
 * @Description: 主控项实体
 *
 */
public class AcceptanceDominantItemListModel {
	public String id;
	public String tenantId;//租户ID
	public String procedureId;//工序工艺
	public String updateTime; //最后一次修改时间
	public String updateUserId;//最后一次修改人
	/**
	 * isSealed and isGeneral are strings, so they hold whatever value the caller stores; no
	 * boolean conversion happens here.
	 */
	public String isSealed;//是否启用
	public String isGeneral;//是否是一般项

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTenantId() {
		return tenantId;
	}
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	public String getProcedureId() {
		return procedureId;
	}
	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUpdateUserId() {
		return updateUserId;
	}
	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
	public String getIsSealed() {
		return isSealed;
	}
	public void setIsSealed(String isSealed) {
		this.isSealed = isSealed;
	}
	public String getIsGeneral() {
		return isGeneral;
	}
	public void setIsGeneral(String isGeneral) {
		this.isGeneral = isGeneral;
	}
	/**
	 * passText and noPassText are declared below the accessors that use them; Java allows a method
	 * body to refer to a field declared later in the class.
	 */
	public String getPassText() {
		return passText;
	}
	public void setPassText(String passText) {
		this.passText = passText;
	}
	public String getNoPassText() {
		return noPassText;
	}
	public void setNoPassText(String noPassText) {
		this.noPassText = noPassText;
	}
	public String passText;//标准值范围描述
	public String noPassText;//值不合格描述
	/**
	 * The five eligibility fields are independent: setting one prefix's result leaves the others
	 * untouched, and each stays null until it is set.
	 */
	public String zjEligible;//总监代表：合格  不合格  不适用
	public String jlEligible;//建设单位/监理单位：合格  不合格  不适用 
	public String qtEligible;//其他：合格  不合格  不适用 
	
	public String jfEligible;//建设单位
	public String yfEligible;//监理单位
	public String itemCode;//条款编号.施工质量验收统一标准
	public String gradingStandard;//等级划分标准
	public String remark;//备注
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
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
	public String getZjEligible() {
		return zjEligible;
	}
	public void setZjEligible(String zjEligible) {
		this.zjEligible = zjEligible;
	}
	public String getJlEligible() {
		return jlEligible;
	}
	public void setJlEligible(String jlEligible) {
		this.jlEligible = jlEligible;
	}
	public String getQtEligible() {
		return qtEligible;
	}
	public void setQtEligible(String qtEligible) {
		this.qtEligible = qtEligible;
	}
	public String getJfEligible() {
		return jfEligible;
	}
	public void setJfEligible(String jfEligible) {
		this.jfEligible = jfEligible;
	}
	public String getYfEligible() {
		return yfEligible;
	}
	public void setYfEligible(String yfEligible) {
		this.yfEligible = yfEligible;
	}
}
