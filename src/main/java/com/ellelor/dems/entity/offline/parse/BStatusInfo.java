/*
 * Mutable status descriptor: the organisation type and id to notify, a numeric status code next to
 * a string status type, a name, trait and remark, and an id with an update time. Each accessor
 * reads or writes one field directly. Nothing ties statusNum to statusType, so a caller that
 * changes one must update the other itself.
 */
package com.ellelor.dems.entity.offline.parse;

public class BStatusInfo {
	
	private String notifyOrganizationType; // 机构类型
	private String notifyOrganizationId; //根据姓名string类型
	/**
	 * A float, so codes are handled as floating-point numbers; it reads 0.0f when never set, which
	 * is indistinguishable from a real code of zero.
	 */
	private float statusNum;//状态编码
	private String statusType; //状态类型编码string
	
	private String statusName; //状态名称
	private String statusTrait; //状态特征
	private String remark; // 备注
	
	private String id;
	/**
	 * Double with no unit fixed here; it defaults to 0.0.
	 */
	private double updateTime;
	
	public String getStatusType() {
		return statusType;
	}
	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getStatusTrait() {
		return statusTrait;
	}
	public void setStatusTrait(String statusTrait) {
		this.statusTrait = statusTrait;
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNotifyOrganizationType() {
		return notifyOrganizationType;
	}
	public void setNotifyOrganizationType(String notifyOrganizationType) {
		this.notifyOrganizationType = notifyOrganizationType;
	}
	public String getNotifyOrganizationId() {
		return notifyOrganizationId;
	}
	public void setNotifyOrganizationId(String notifyOrganizationId) {
		this.notifyOrganizationId = notifyOrganizationId;
	}
	public float getStatusNum() {
		return statusNum;
	}
	public void setStatusNum(float statusNum) {
		this.statusNum = statusNum;
	}
	
	
	
	
}
