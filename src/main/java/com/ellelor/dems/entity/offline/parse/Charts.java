/*
 * Mutable record for one chart: id, type id, remark, image path, name and update time, with its
 * CharArea children nested directly. Accessors only assign and return, so each field keeps its
 * Java default until set.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

/**
 *	离线端json解析
 */
public class Charts {

	private String id;
	private String householdTypeId; // 类型
	private String householdRemark;  //备注
	/**
	 * A plain string; nothing checks that the path exists or is well formed.
	 */
	private String unitChartImagePath; // 图片路径
	private String householdName; // 形象进度名称	
	private double updateTime; // 更新时间
	/**
	 * Held by reference and null until set. Each CharArea also repeats a parent id in
	 * householdChartId, which this class does not fill in.
	 */
	private List<CharArea> charArea;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHouseholdName() {
		return householdName;
	}
	public void setHouseholdName(String householdName) {
		this.householdName = householdName;
	}
	public String getHouseholdTypeId() {
		return householdTypeId;
	}
	public void setHouseholdTypeId(String householdTypeId) {
		this.householdTypeId = householdTypeId;
	}
	public String getUnitChartImagePath() {
		return unitChartImagePath;
	}
	public void setUnitChartImagePath(String unitChartImagePath) {
		this.unitChartImagePath = unitChartImagePath;
	}
	public String getHouseholdRemark() {
		return householdRemark;
	}
	public void setHouseholdRemark(String householdRemark) {
		this.householdRemark = householdRemark;
	}
	public double getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(double updateTime) {
		this.updateTime = updateTime;
	}
	public List<CharArea> getCharArea() {
		return charArea;
	}
	public void setCharArea(List<CharArea> charArea) {
		this.charArea = charArea;
	}
	
	
}
