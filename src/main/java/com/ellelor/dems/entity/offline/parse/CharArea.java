/*
 * Mutable record for one chart area: its id, the ids of its parent chart and chart type, a remark
 * text and an update time, plus the PhotosRecord list attached to it. Accessors assign and return
 * fields directly, with no checks.
 */
package com.ellelor.dems.entity.offline.parse;

import java.util.List;

public class CharArea {

	private String id;
	/**
	 * Links to a Charts record only by this id string, while Charts holds CharArea objects
	 * directly in its charArea list. The code that fills both keeps the two links in step.
	 */
	private String householdChartId; // 形象进度主表id
	private String houseHoldChartTypeId; // 图表类型id
	private String householdAreaInformation; //备注
	private double updateTime; // 修改时间
	/**
	 * Stored by reference and null until set; the setter does not copy the list.
	 */
	private List<PhotosRecord> photosRecord;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHouseholdChartId() {
		return householdChartId;
	}
	public void setHouseholdChartId(String householdChartId) {
		this.householdChartId = householdChartId;
	}
	public String getHouseHoldChartTypeId() {
		return houseHoldChartTypeId;
	}
	public void setHouseHoldChartTypeId(String houseHoldChartTypeId) {
		this.houseHoldChartTypeId = houseHoldChartTypeId;
	}
	public String getHouseholdAreaInformation() {
		return householdAreaInformation;
	}
	public void setHouseholdAreaInformation(String householdAreaInformation) {
		this.householdAreaInformation = householdAreaInformation;
	}
	public double getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(double updateTime) {
		this.updateTime = updateTime;
	}
	public List<PhotosRecord> getPhotosRecord() {
		return photosRecord;
	}
	public void setPhotosRecord(List<PhotosRecord> photosRecord) {
		this.photosRecord = photosRecord;
	}
	
}
