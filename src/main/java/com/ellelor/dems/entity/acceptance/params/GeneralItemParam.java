/*
 * Describes one general item's check: its id, result, score and rate, the allowed value range and
 * unit, pass ratio, expression, point count and maximum difference, plus the list of measured
 * points. Every limit and count is kept as text and none is parsed or compared here, so rules such
 * as a value falling between minVal and maxVal are applied by other code.
 */
package com.ellelor.dems.entity.acceptance.params;

import java.util.List;

public class GeneralItemParam {

    private String generalItemId;
    private String eligible;
    private String score;
    private String eligibleRate;
    /**
     * minVal and maxVal are independent strings, and nothing here checks that the minimum is not
     * above the maximum.
     */
    private String minVal;
    private String maxVal;
    private String unit;
    private String minPassRatio;
    private String expressionValue;
    /**
     * checkPointSize is a separate string from acceptancePoint, and nothing here keeps it equal to
     * the list's size, so a list of three points may sit beside any count.
     */
    private String checkPointSize;
    private String checkPointMaxDiff;
    private String isSelected;//是否选择该一般项
    /**
     * Null until setAcceptancePoint runs; the setter stores and the getter returns the same list
     * reference, so edits made through either are shared.
     */
    private List<AcceptancePointParam> acceptancePoint;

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

    public String getGeneralItemId() {
        return generalItemId;
    }

    public void setGeneralItemId(String generalItemId) {
        this.generalItemId = generalItemId;
    }

    public String getEligible() {
        return eligible;
    }

    public void setEligible(String eligible) {
        this.eligible = eligible;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMinPassRatio() {
        return minPassRatio;
    }

    public void setMinPassRatio(String minPassRatio) {
        this.minPassRatio = minPassRatio;
    }

    public String getCheckPointSize() {
        return checkPointSize;
    }

    public void setCheckPointSize(String checkPointSize) {
        this.checkPointSize = checkPointSize;
    }

    public String getCheckPointMaxDiff() {
        return checkPointMaxDiff;
    }

    public void setCheckPointMaxDiff(String checkPointMaxDiff) {
        this.checkPointMaxDiff = checkPointMaxDiff;
    }

    public String getEligibleRate() {
        return eligibleRate;
    }

    public void setEligibleRate(String eligibleRate) {
        this.eligibleRate = eligibleRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAcceptancePoint(List<AcceptancePointParam> acceptancePoint) {
        this.acceptancePoint = acceptancePoint;
    }

    public List<AcceptancePointParam> getAcceptancePoint() {
        return acceptancePoint;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
