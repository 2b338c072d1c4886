/*
 * Mutable organisation record with id, type, name, leader, code, address, legal representative and
 * update time, each reached through a plain getter and setter. Its fields mirror Construction, but
 * the two are distinct classes, so converting between them means copying field by field.
 */
package com.ellelor.dems.entity.offline.parse;

public class GeneralContract {
	
	
	private String id;
	private String corporateType;
	private String corporateName; 
	private String corporateLeader;
	private String corporateCode; //统一信用代码
	private String corporateAddr;
	private String corporateLegalPerson;
	/**
	 * Double defaulting to 0.0, so an unset time cannot be told apart from an explicit zero.
	 */
	private double updateTime;
	public String getCorporateName() {
		return corporateName;
	}
	public void setCorporateName(String corporateName) {
		this.corporateName = corporateName;
	}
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
