/*
 * Mutable bean for one check item of a procedure: lower and upper allowed values both as floats
 * and as expression strings, pass and fail texts, unit, error range, grading standard, a standard
 * value and a minimum pass ratio. Each getter and setter only reads or writes its own field;
 * nothing here computes a value, compares a bound with another, or validates input. Fields are
 * declared among the methods rather than at the top, which Java allows because methods may use
 * fields declared anywhere in the class body. Unset strings are null and unset numbers 0.
 */
package com.ellelor.dems.entity.acceptance;

public class GeneralItemInfo {
    private String id;

    /**
     * Flags such as isSealed and isSelected are strings, not booleans, so their meaning rests on
     * whatever text the caller stores.
     */
    private String isSealed;

    private String updateTime;

    /**
     * A float here, while BatchInfo keeps its minPassRatio as a double.
     */
    private float minPassRatio;

    private String procedureId;

    private String updateUserId;

    private String remark;

    private String unit;

    private String isSelected;

    private String tenantId;

    private String calculateType;

    private String errorRange;

    /**
     * allowMaxValue and the allowMaxVal field below are two distinct fields, each with its own
     * getter and setter; writing one leaves the other unchanged.
     */
    private float allowMaxValue;
    private String noPassText;

    public float getAllowMaxVal() {
        return allowMaxVal;
    }

    public void setAllowMaxVal(float allowMaxVal) {
        this.allowMaxVal = allowMaxVal;
    }

    public String getEditH() {
        return editH;
    }

    public void setEditH(String editH) {
        this.editH = editH;
    }

    /**
     * Returns allowMinValue, which is declared further down, and is 0 until setAllowMinValue runs.
     */
    public float getAllowMinValue() {
        return allowMinValue;
    }

    private float allowMaxVal;

    private String passText;
    /**
     * Accessed only through getEditH and setEditH above.
     */
    private String editH;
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

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setAllowMinValue(float allowMinValue) {
        this.allowMinValue = allowMinValue;
    }

    /**
     * Writes only allowMaxValue; setAllowMaxVal is needed to change allowMaxVal.
     */
    public void setAllowMaxValue(float allowMaxValue) {
        this.allowMaxValue = allowMaxValue;
    }

    public float getAllowMaxValue() {
        return allowMaxValue;
    }

    private float allowMinValue;

    /**
     * An int, unlike the float bounds, so a fractional standard value cannot be stored here.
     */
    private int standardVal;

    private String itemCode;

    public String getAllowMaxExpression() {
        return allowMaxExpression;
    }

    public void setAllowMaxExpression(String allowMaxExpression) {
        this.allowMaxExpression = allowMaxExpression;
    }

    public String getAllowMinExpression() {
        return allowMinExpression;
    }

    public void setAllowMinExpression(String allowMinExpression) {
        this.allowMinExpression = allowMinExpression;
    }

    /**
     * Bounds kept as text beside the numeric allowMaxValue and allowMinValue; nothing here
     * evaluates the text or keeps the two forms consistent.
     */
    private String allowMaxExpression;

    private String allowMinExpression;

    private String gradingStandard;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getErrorRange() {
        return errorRange;
    }

    public void setErrorRange(String errorRange) {
        this.errorRange = errorRange;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getStandardVal() {
        return standardVal;
    }

    public void setStandardVal(int standardVal) {
        this.standardVal = standardVal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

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

    public String getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
