/*
 * Mutable record for one responsible organisation: type, name, leader, organisation code, address,
 * legal representative, id and update time. It has the same eight fields as GeneralContract, yet
 * the two are unrelated types, so one cannot be passed where the other is expected. Accessors
 * store and return values with no validation.
 */
package com.ellelor.dems.entity.offline.parse;

public class Construction {
	private String id;
	private String corporateType; // 单位类型(责任人主体类型)
	private String corporateName; //姓名
	private String corporateLeader; //负责人
	private String corporateCode;// 机构代码
	private String corporateAddr; //地址
	private String corporateLegalPerson;// 法定代表人
	/**
	 * Double with no unit or epoch fixed here; it reads 0.0 until set.
	 */
	private double updateTime;
	
	
	public String getCorporateLeader() {
		return corporateLeader;
	}
	public void setCorporateLeader(String corporateLeader) {
		this.corporateLeader = corporateLeader;
	}
	public String getCorporateCode() {
		return corporateCode;
	}
	public void setCorporateCode(String corporateCode) {
		this.corporateCode = corporateCode;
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
	public String getCorporateType() {
		return corporateType;
	}
	public void setCorporateType(String corporateType) {
		this.corporateType = corporateType;
	}
	public String getCorporateName() {
		return corporateName;
	}
	public void setCorporateName(String corporateName) {
		this.corporateName = corporateName;
	}
	public String getCorporateAddr() {
		return corporateAddr;
	}
	public void setCorporateAddr(String corporateAddr) {
		this.corporateAddr = corporateAddr;
	}
	public String getCorporateLegalPerson() {
		return corporateLegalPerson;
	}
	public void setCorporateLegalPerson(String corporateLegalPerson) {
		this.corporateLegalPerson = corporateLegalPerson;
	}
	
	
	
	

}
