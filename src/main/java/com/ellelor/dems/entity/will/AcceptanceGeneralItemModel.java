/*
 * Describes one general acceptance item with measured check points. Five prefixes (yf, jf, zj, jl,
 * qt) share a set of parallel fields: an eligibility rate, a check-point count, a maximum
 * difference, a score and a list of PointModel entries. The item also carries an item code,
 * grading standard, remark, min and max value, error range and two eligibility results, which
 * exist only for zj and jl. Every number-like value, including rates, counts and scores, is held
 * as a String, and nothing in this class computes or parses them.
 */
package com.ellelor.dems.entity.will;

import java.util.List;

public class AcceptanceGeneralItemModel {
    /**
     * The rate, size and max-difference fields come in five groups with the same prefixes; adding
     * a prefix needs a field and an accessor pair in each group to keep them aligned.
     */
    private String yfEligibleRate;
    private String jfEligibleRate;
    private String zjEligibleRate;
    private String jlEligibleRate;
    private String qtEligibleRate;

    private String qtCheckPointSize;
    private String jfCheckPointSize;
    private String yfCheckPointSize;
    private String zjCheckPointSize;
    private String jlCheckPointSize;

    private String qtCheckPointMaxDiff;
    private String jfCheckPointMaxDiff;
    private String yfCheckPointMaxDiff;
    private String zjCheckPointMaxDiff;
    private String jlCheckPointMaxDiff;
	/**
	 * 条款编号.施工质量验收统一标准
	 */
	private String itemCode;
	/**
	 * 等级划分标准
	 */
	private String gradingStandard;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 总监代表：合格  不合格  不适用
	 */
    private String zjEligible;
    private String jlEligible;
	
	/**
	 * 最大值
	 */
	private String maxVal;
	/**
	 * 最小值
	 */
	private String minVal;

    /**
     * errorRange, maxVal and minVal are separate strings; nothing here checks that minVal is at
     * most maxVal or that the error range agrees with them.
     */
    private String errorRange;
    private String zjScore;
    /**
     * The point lists are stored as given, so each stays null until its setter is called, and a
     * caller must handle a null list as well as an empty one.
     */
    private List<PointModel> zjPointList;
    //监理单位
    private List<PointModel> jlPointList;
    //建设单位
    private List<PointModel> jfPointList;
    //农民工
    private List<PointModel> yfPointList;
    //其他
    private List<PointModel> qtPointList;

    /**
     * Scores are held as strings like the rates; the class keeps no total and no link between a
     * score and its point list.
     */
    private String jlScore;
    private String jfScore;
    private String yfScore;
    private String qtScore;
    
	/**
	 * List getters return the stored list itself, so changes made through a returned list show up
	 * in this object.
	 */
	public List<PointModel> getJlPointList() {
		return jlPointList;
	}
	public void setJlPointList(List<PointModel> jlPointList) {
		this.jlPointList = jlPointList;
	}
	public List<PointModel> getJfPointList() {
		return jfPointList;
	}
	public void setJfPointList(List<PointModel> jfPointList) {
		this.jfPointList = jfPointList;
	}
	public List<PointModel> getYfPointList() {
		return yfPointList;
	}
	public void setYfPointList(List<PointModel> yfPointList) {
		this.yfPointList = yfPointList;
	}
	public List<PointModel> getQtPointList() {
		return qtPointList;
	}
	public void setQtPointList(List<PointModel> qtPointList) {
		this.qtPointList = qtPointList;
	}

	public String getJlScore() {
		return jlScore;
	}
	public void setJlScore(String jlScore) {
		this.jlScore = jlScore;
	}
	public String getJfScore() {
		return jfScore;
	}
	public void setJfScore(String jfScore) {
		this.jfScore = jfScore;
	}
	public String getYfScore() {
		return yfScore;
	}
	public void setYfScore(String yfScore) {
		this.yfScore = yfScore;
	}
	public String getQtScore() {
		return qtScore;
	}
	public void setQtScore(String qtScore) {
		this.qtScore = qtScore;
	}
	public String getQtEligibleRate() {
		return qtEligibleRate;
	}
	public void setQtEligibleRate(String qtEligibleRate) {
		this.qtEligibleRate = qtEligibleRate;
	}
	public String getQtCheckPointSize() {
		return qtCheckPointSize;
	}
	public void setQtCheckPointSize(String qtCheckPointSize) {
		this.qtCheckPointSize = qtCheckPointSize;
	}
	public String getQtCheckPointMaxDiff() {
		return qtCheckPointMaxDiff;
	}
	public void setQtCheckPointMaxDiff(String qtCheckPointMaxDiff) {
		this.qtCheckPointMaxDiff = qtCheckPointMaxDiff;
	}
    /**
     * zjScore and zjPointList are paired by prefix only; setting one does not update the other.
     */
    public String getZjScore() {
        return zjScore;
    }
    public void setZjScore(String zjScore) {
        this.zjScore = zjScore;
    }
    public List<PointModel> getZjPointList() {
        return zjPointList;
    }
    public void setZjPointList(List<PointModel> zjPointList) {
        this.zjPointList = zjPointList;
    }
    public String getYfCheckPointMaxDiff() {
		return yfCheckPointMaxDiff;
	}
	public void setYfCheckPointMaxDiff(String yfCheckPointMaxDiff) {
		this.yfCheckPointMaxDiff = yfCheckPointMaxDiff;
	}
	public String getYfEligibleRate() {
		return yfEligibleRate;
	}
	public void setYfEligibleRate(String yfEligibleRate) {
		this.yfEligibleRate = yfEligibleRate;
	}
	public String getYfCheckPointSize() {
		return yfCheckPointSize;
	}
	public void setYfCheckPointSize(String yfCheckPointSize) {
		this.yfCheckPointSize = yfCheckPointSize;
	}
	public String getJfCheckPointMaxDiff() {
		return jfCheckPointMaxDiff;
	}
	public void setJfCheckPointMaxDiff(String jfCheckPointMaxDiff) {
		this.jfCheckPointMaxDiff = jfCheckPointMaxDiff;
	}
	public String getJfEligibleRate() {
		return jfEligibleRate;
	}
	public void setJfEligibleRate(String jfEligibleRate) {
		this.jfEligibleRate = jfEligibleRate;
	}
	public String getJfCheckPointSize() {
		return jfCheckPointSize;
	}
	public void setJfCheckPointSize(String jfCheckPointSize) {
		this.jfCheckPointSize = jfCheckPointSize;
	}
	public String getJlEligibleRate() {
		return jlEligibleRate;
	}
	public void setJlEligibleRate(String jlEligibleRate) {
		this.jlEligibleRate = jlEligibleRate;
	}
	public String getZjCheckPointMaxDiff() {
		return zjCheckPointMaxDiff;
	}
	public void setZjCheckPointMaxDiff(String zjCheckPointMaxDiff) {
		this.zjCheckPointMaxDiff = zjCheckPointMaxDiff;
	}
	public String getZjEligibleRate() {
		return zjEligibleRate;
	}
	public void setZjEligibleRate(String zjEligibleRate) {
		this.zjEligibleRate = zjEligibleRate;
	}
	public String getErrorRange() {
        return errorRange;
    }
    public void setErrorRange(String errorRange) {
        this.errorRange = errorRange;
    }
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
	/**
	 * maxVal and minVal are returned as stored strings. A caller comparing them must parse them
	 * first, because string order differs from numeric order: for example, "10" sorts before "9".
	 */
	public String getMaxVal() {
		return maxVal;
	}
	public void setMaxVal(String maxVal) {
		this.maxVal = maxVal;
	}
	public String getMinVal() {
		return minVal;
	}
	public void setMinVal(String minVal) {
		this.minVal = minVal;
	}
	public String getZjCheckPointSize() {
		return zjCheckPointSize;
	}
	public void setZjCheckPointSize(String zjCheckPointSize) {
		this.zjCheckPointSize = zjCheckPointSize;
	}
	public String getJlCheckPointSize() {
		return jlCheckPointSize;
	}
	public void setJlCheckPointSize(String jlCheckPointSize) {
		this.jlCheckPointSize = jlCheckPointSize;
	}

	public String getJlCheckPointMaxDiff() {
		return jlCheckPointMaxDiff;
	}
	public void setJlCheckPointMaxDiff(String jlCheckPointMaxDiff) {
		this.jlCheckPointMaxDiff = jlCheckPointMaxDiff;
	}
}
