/*
 * Describes one general inspection item. It holds a standard value with allowed minimum and
 * maximum deviation, a unit and a grading standard. Score, eligible rate and minimum pass ratio
 * are floats, and sealing and update metadata are Strings. It also keeps the list of Point
 * measurements taken for the item. Every accessor reads or writes a single field without checks or
 * calculation, so eligible, eligibleRate and score are stored values, not derived from the points.
 * Bounds appear twice, as floats allowMinValue and allowMaxValue and as Strings minVal, maxVal and
 * errorRange, and the two sets are independent.
 */
package com.ellelor.dems.entity.workbench.acceptrecord;

import java.util.List;

public class GeneralItem {

    /**
     * Null until setPoints runs; getPoints returns the same list, so callers that add to it change
     * this item.
     */
    private List<Point> points;

    private String id;

    private float standardVal;//标准值

    private float allowMaxValue;//允许偏差最大值

    private float score;

    /**
     * Held as a String rather than a boolean, so its values are whatever the caller stores;
     * nothing here interprets them.
     */
    private String isSealed;//终结标识

    private String gradingStandard;

    private String unit;

    private String procedureId;

    private String updateTime;

    /**
     * Declared apart from allowMaxValue; as a float it reads 0.0 until set, the same as an
     * explicit zero bound.
     */
    private float allowMinValue;

    /**
     * A String result, stored independently of eligibleRate and of the point values.
     */
    private String eligible;

    private String updateUserId;

    private String tenantId;

    private String remark;

    private String sealedUserId;

    private float eligibleRate;

    private String sealedTime;

    /**
     * checkPointSize is a separate int and is not kept equal to points.size(); an item holding
     * three points still reports 0 until setCheckPointSize runs.
     */
    private int checkPointSize;

    /**
     * minPassRatio and eligibleRate are plain floats with no range check; any comparison between
     * them happens outside this class.
     */
    private float minPassRatio;

    /**
     * calculateType and expressionValue are free-form Strings with no parsing here.
     */
    private String calculateType;

    private String expressionValue;

    /**
     * minVal and maxVal are Strings, unlike allowMinValue and allowMaxValue, so empty or
     * non-numeric text is stored as given.
     */
    private String minVal;

    private String maxVal;

    private String errorRange;

    public String getExpressionValue() {
        return expressionValue;
    }

    public void setExpressionValue(String expressionValue) {
        this.expressionValue = expressionValue;
    }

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

    public String getErrorRange() {
        return errorRange;
    }

    public void setErrorRange(String errorRange) {
        this.errorRange = errorRange;
    }

    public float getEligibleRate() {
        return eligibleRate;
    }

    public void setEligibleRate(float eligibleRate) {
        this.eligibleRate = eligibleRate;
    }

    public String getSealedUserId() {
        return sealedUserId;
    }

    public void setSealedUserId(String sealedUserId) {
        this.sealedUserId = sealedUserId;
    }

    public String getSealedTime() {
        return sealedTime;
    }

    public void setSealedTime(String sealedTime) {
        this.sealedTime = sealedTime;
    }

    public String getGradingStandard() {
        return gradingStandard;
    }

    public void setGradingStandard(String gradingStandard) {
        this.gradingStandard = gradingStandard;
    }

    public String getIsSealed() {
        return isSealed;
    }

    public void setIsSealed(String isSealed) {
        this.isSealed = isSealed;
    }

    public int getCheckPointSize() {
        return checkPointSize;
    }

    public void setCheckPointSize(int checkPointSize) {
        this.checkPointSize = checkPointSize;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public float getMinPassRatio() {
        return minPassRatio;
    }

    public void setMinPassRatio(float minPassRatio) {
        this.minPassRatio = minPassRatio;
    }

    public float getAllowMinValue() {
        return allowMinValue;
    }

    public void setAllowMinValue(float allowMinValue) {
        this.allowMinValue = allowMinValue;
    }

    public String getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getEligible() {
        return eligible;
    }

    public void setEligible(String eligible) {
        this.eligible = eligible;
    }

    public float getAllowMaxValue() {
        return allowMaxValue;
    }

    public void setAllowMaxValue(float allowMaxValue) {
        this.allowMaxValue = allowMaxValue;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public float getStandardVal() {
        return standardVal;
    }

    public void setStandardVal(float standardVal) {
        this.standardVal = standardVal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }
}
